/*
 * A ClickableSpan that paints its text range in a fixed colour and forwards taps to a listener.
 * The TextView needs a link movement method for taps to reach onClick.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable agreement link inside a text, drawn in the given colour without underline; a tap is
 * passed to the listener.
 */
public class AgreementSpan extends ClickableSpan {

    private final OnTextClickListener mListener;
    private final int mColor;

    public AgreementSpan(OnTextClickListener listener, int color) {
        mListener = listener;
        mColor = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null listener leaves the span coloured but without effect on tap.
        if (mListener != null) {
            mListener.onTextClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Replaces ClickableSpan's default link colour and underline.
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }

    public interface OnTextClickListener {
        void onTextClick(View view);
    }
}
