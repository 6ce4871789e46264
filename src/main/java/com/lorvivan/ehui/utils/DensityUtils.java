/*
 * Converts dp to whole pixels with the system display density.
 */
package com.lorvivan.ehui.utils;

import android.content.res.Resources;

/**
 * dp to pixels with the display density.
 */
public class DensityUtils {

    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, which gives 39.
        return (int) (dpValue * density + 0.5f);
    }
}
