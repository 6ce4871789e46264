/*
 * Interpolates ARGB colors as its parent does, and also writes each intermediate color to the
 * given view's background, so an animator using it recolors the view with no update listener.
 */
package app.animation;

import android.animation.ArgbEvaluator;
import android.view.View;

import androidx.annotation.NonNull;

public class BackgroundColorEvaluator extends ArgbEvaluator {

    private View view;

    public BackgroundColorEvaluator(@NonNull View view) {
        this.view = view;
    }

    @Override
    @NonNull
    public Object evaluate(float fraction, Object color1, Object color2) {
        // The cast holds because ArgbEvaluator returns a boxed int color for integer endpoints.
        Integer value = (Integer) super.evaluate(fraction, color1, color2);
        view.setBackgroundColor(value);
        return value;
    }
}
