/*
 * Interpolates integers and sets each intermediate value as the view's layout height, so an
 * animator driving this evaluator resizes the view at every frame.
 */
package app.animation;

import android.animation.IntEvaluator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class HeightEvaluator extends IntEvaluator {

    private View view;

    public HeightEvaluator(@NonNull View view) {
        this.view = view;
    }

    @Override
    @NonNull
    public Integer evaluate(float fraction, Integer startInt, Integer endInt) {
        int value = super.evaluate(fraction, startInt, endInt);
        // A view with no layout params returns null here, so the view needs params before the
        // animation starts; setting them back requests a new layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
        return value;
    }
}
