/*
 * Marks a field with the EMV tag number it holds. RUNTIME retention lets TlvEntity.collectTags
 * read it by reflection.
 */
package com.newland.mtype.module.common.emv;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EmvTag {

    int tag();
}
