/*
 * Interpolates ARGB colors as its parent does, and also applies each intermediate color to the
 * given text view's text, so an animator fades the text color directly.
 */
package app.animation;

import android.animation.ArgbEvaluator;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextColorEvaluator extends ArgbEvaluator {

    private TextView textView;

    public TextColorEvaluator(@NonNull TextView textView) {
        this.textView = textView;
    }

    @Override
    @NonNull
    public Object evaluate(float fraction, Object color1, Object color2) {
        Integer value = (Integer) super.evaluate(fraction, color1, color2);
        textView.setTextColor(value);
        return value;
    }
}
