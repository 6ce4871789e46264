/*
 * Drives how AbstractCommand packs and reads each annotated field, sorted by index across the
 * class and its superclasses; minLen matters only in whether it equals maxLen.
 */
package com.newland.mtypex;

import com.newland.mtypex.status.Direction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import serializer.ValueType;

/**
 * One field of a command or reply: its place (index), its length bounds and its codec. A field
 * whose minLen equals maxLen has a fixed width; a shorter value is filled with the padding byte
 * on the side given by align (NONE: right). Any other field is variable and goes on the wire
 * behind a two-byte big-endian length.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CommandField {
    String name() default "";

    int index();

    /**
     * pack throws IllegalArgumentException when the serialized value is longer than this; a value
     * of exactly this length is allowed.
     */
    int maxLen();

    int minLen() default 0;

    Class<? extends ValueType> type();

    /**
     * In pad, LEFT and NONE put the value first with padding after it, while RIGHT puts the
     * padding first: the value 12 34 in four bytes with padding 0x30 gives 30 30 12 34 under RIGHT
     * and 12 34 30 30 otherwise.
     */
    Direction align() default Direction.NONE;

    /**
     * Only the low byte is used, since pad casts it to byte.
     */
    int padding() default 0;
}
