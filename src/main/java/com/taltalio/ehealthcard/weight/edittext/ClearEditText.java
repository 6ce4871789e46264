/*
 * Registers itself as its own TextWatcher and focus listener. Every focus change and text change
 * recomputes whether the right compound-drawable slot holds the clear icon, leaving the other
 * three slots alone. A touch release inside that slot empties the text, and onTextChanged then
 * hides the icon. The three TextWatcher calls are forwarded unchanged to the optional
 * TextChangeListener.
 */
package com.taltalio.ehealthcard.weight.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a clear icon at its right end while it has focus and text; a tap on the icon
 * empties it. Text changes are also reported to an optional TextChangeListener.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    /**
     * A plain grey circle drawn in code. Compound drawables need explicit bounds, so the
     * constructor sets them to 16 dp square.
     */
    private final GradientDrawable mClearIcon = new GradientDrawable();
    private boolean mClearIconEnabled = true;
    private TextChangeListener mTextChangeListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearIcon.setShape(GradientDrawable.OVAL);
        mClearIcon.setColor(Color.LTGRAY);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mClearIcon.setBounds(0, 0, size, size);
        // The icon follows focus through this listener; a caller's own setOnFocusChangeListener
        // replaces it, after which the icon changes only on text edits.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(this);
        updateClearIcon();
    }

    /** false hides the clear icon for good (a read-only looking field). */
    public void setClearIconVisible(boolean visible) {
        mClearIconEnabled = visible;
        updateClearIcon();
    }

    public void setTextChangeListener(TextChangeListener listener) {
        mTextChangeListener = listener;
    }

    private void updateClearIcon() {
        boolean show = mClearIconEnabled && hasFocus() && getText() != null && getText().length() > 0;
        // Only slot 2 (right) changes. Left, top and bottom are read back so drawables set in the
        // layout stay in place.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], show ? mClearIcon : null, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the horizontal band where the right drawable sits, between width minus
        // the total right padding and width minus the plain right padding. The y position is not
        // checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // setText("") goes through the TextWatcher, so the listener hears the clear and the
            // icon hides. Returning true keeps the tap from reaching the normal text handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mTextChangeListener != null) {
            mTextChangeListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearIcon();
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mTextChangeListener != null) {
            mTextChangeListener.afterTextChanged(s);
        }
    }

    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
