/*
 * Read by reflection at run time by AbstractCommand, which searches the class and its superclasses
 * for it because it is not inherited; continued defaults to Void.class, meaning there is no
 * separate class for progress replies.
 */
package com.newland.mtypex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a device command: its two-byte code, the class its final reply is read into and, for
 * commands that report progress, the class of the intermediate ("continued") replies.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Command {
    byte[] code();

    Class<?> response();

    Class<?> continued() default Void.class;
}
