/*
 * Whether a font setting applies to Chinese or to Western characters.
 */
package com.newland.mtype.module.common.printer;

/**
 * Character set the font applies to.
 */
public enum LiteralType {
    CHINESE, WESTERN
}
