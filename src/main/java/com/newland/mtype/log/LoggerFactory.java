/*
 * Tags each Logger with the class's simple name cut to its first 23 characters, the longest tag
 * that Log.isLoggable accepts on older Android releases.
 */
package com.newland.mtype.log;

/**
 * Hands out a Logger per class.
 */
public class LoggerFactory {
    public static Logger getLogger(Class<?> clazz) {
        String tag = clazz.getSimpleName();
        return new Logger(tag.length() > 23 ? tag.substring(0, 23) : tag);
    }
}
