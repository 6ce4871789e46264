/*
 * Whether a font setting changes the height, the width or both.
 */
package com.newland.mtype.module.common.printer;

/**
 * Font setting scope.
 */
public enum FontSettingScope {
    HEIGHT, WIDTH, HEIGHT_AND_WIDTH
}
