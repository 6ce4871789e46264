/*
 * Common type for plan list rows; subclasses report TYPE_GROUP or TYPE_CHILD, the only two values
 * the @IntRange on getItemType allows.
 */
package com.valterio.plugin.medicineRemind.entity;

import androidx.annotation.IntRange;

import java.io.Serializable;

public abstract class DrugPlanBaseEntity implements Serializable {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;

    @IntRange(from = 1, to = 2)
    public abstract int getItemType();
}
