/*
 * Wraps a fresh PickerOptions on the options layout: each setter writes one field and returns the
 * builder for chaining, and build folds in the text scale before handing the options to a new
 * view.
 */
package picker;

import android.content.Context;

import com.valterio.plugin.medicineRemind.widget.pickerView.view.OptionsPickerView;

import app.view.listeners.IntsViewListener;
import options.PickerOptions;

/**
 * Builds an OptionsPickerView; the listener gets the chosen indexes when the user confirms.
 */
public class OptionsPickerBuilder {

    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, IntsViewListener listener) {
        options = new PickerOptions(context, PickerOptions.OPTIONS_LAYOUT);
        options.selectListener = listener;
    }

    /** Dims the screen around the picker: 0 clear, 1 black. */
    public OptionsPickerBuilder setBackgroundAlpha(float alpha) {
        // The alpha becomes the top byte of a black ARGB colour: 0.5 rounds 127.5 to 128, giving
        // 0x80000000.
        options.outerBackgroundColor = Math.round(alpha * 255) << 24;
        return this;
    }

    /** Scales the content text size. */
    public OptionsPickerBuilder setTextScale(float scale) {
        options.textScale = scale;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        options.titleText = title;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.textSize = size;
        return this;
    }

    public OptionsPickerBuilder setLineSpacing(float multiplier) {
        options.lineSpacing = multiplier;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        // Scaling happens here, so setter order does not matter: size 18 with scale 1.2 gives
        // 21.6, rounded to 22.
        options.textSize = Math.round(options.textSize * options.textScale);
        return new OptionsPickerView<T>(options);
    }
}
