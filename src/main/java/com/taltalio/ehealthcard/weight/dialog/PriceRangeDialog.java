/*
 * A centered dialog with a range slider for choosing a minimum and a maximum price. setupContent
 * finds the slider, gives it a default range of 0 to 10000, and copies each slider change into the
 * min and max labels. The select button then reports those label texts, not the slider values, to
 * the PriceSelectListener and dismisses the dialog. The dialog cannot be cancelled by an outside
 * touch or the normal cancel path, and back presses go to an optional parent handler.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;

public class PriceRangeDialog extends BaseDialog{
    public interface PriceSelectListener{
        void onPriceSelected(String min,String max);
    }

    private PriceSelectListener listener;

    public PriceSelectListener getListener() {
        return listener;
    }

    public void setListener(PriceSelectListener listener) {
        this.listener = listener;
    }

    private MaterialRangeSlider slider;
    private TextView minPriceView;
    private TextView maxPriceView;

    public PriceRangeDialog(Context context) {
        this(context, 0);
    }

    public PriceRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.dialog_price_range, null);
    }

    /**
     * Posts the dismiss to the main thread and prints, rather than rethrows, a BaseException.
     */
    public void dismissSafely(){
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PriceRangeDialog.this.dismiss();
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing until setupContent has found the slider, so a call before then is lost.
     */
    public void setPriceRange(int min,int max){
        if(slider != null)
            slider.setRange(min, max);
    }

    /**
     * Works like dismissSafely, but a BaseException from show is swallowed silently.
     */
    public void showSafely(){
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    PriceRangeDialog.this.show();
                }catch (BaseException e){

                }
            }
        });
    }

    /**
     * When set, a back press is handed to this instead of closing the dialog.
     */
    private BackPressListener parentDialog;

    public void setParentDialog(BackPressListener parentDialog) {
        this.parentDialog = parentDialog;
    }

    /**
     * Overriding this keeps back working even though setupContent makes the dialog non-cancelable;
     * without a parent handler it simply dismisses.
     */
    @Override
    public void onBackPressed() {
        if(parentDialog != null)
            parentDialog.onBack();
        else
            dismiss();
    }

    @Override
    public void setupContent() {
        setFeatureDrawableAlpha(0, 0);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        getWindow().setDimAmount(0.5f);

        slider = findViewById(R.id.price_slider);
        minPriceView = findViewById(R.id.min_price_txt);
        maxPriceView = findViewById(R.id.max_price_txt);

        // Sets the default 0 to 10000 range after the slider is found; a caller's setPriceRange
        // must come after setupContent.
        setPriceRange(0, 10000);

        slider.setRangeSliderListener(new MaterialRangeSlider.RangeSliderListener() {
            @Override
            public void onMaxChanged(int max) {
                // The labels carry a yen sign, so 500 shows as "¥500", and that text is what the
                // select button reports.
                maxPriceView.setText("¥" + max);
            }

            @Override
            public void onMinChanged(int min) {
                minPriceView.setText("¥" + min);
            }
        });

        findViewById(R.id.price_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any slider change the labels still hold the layout's initial text, and
                // that text is what gets reported.
                if(listener != null)
                    listener.onPriceSelected(minPriceView.getText().toString(),
                            maxPriceView.getText().toString());

                dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the display width, so 1080 pixels gives 864.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8); //设置宽度
        getWindow().setAttributes(lp);
    }

    public interface BackPressListener{
        void onBack();
    }
}
