/*
 * Configures a GradientDrawable once, in its constructor: a rectangle with the same radius on all
 * four corners and a single fill colour given as an ARGB int.
 */
package com.taltalio.ehealthcard.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A solid colour with rounded corners (radius in pixels), e.g. the background of a bank card row.
 */
public class RoundedColorDrawable extends GradientDrawable {

    public RoundedColorDrawable(Context context, float radius, int color) {
        setShape(RECTANGLE);
        setCornerRadius(radius);
        setColor(color);
    }
}
