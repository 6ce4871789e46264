/*
 * The helper registers itself on the activity's decor view tree when it is constructed. On every
 * layout pass it compares the visible display frame with the root view height. Only a change in
 * the inferred shown/hidden state reaches the listener, with the keyboard height on show and 0 on
 * hide. release() detaches the layout listener and drops the callback, and is needed once the
 * activity is finished with the helper.
 */
package com.taltalio.ehealthcard.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing on an activity, judged from how much of the
 * window's height the visible frame loses (more than a quarter counts as the keyboard).
 */
public class KeyboardChangeHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private OnKeyboardChangeListener mListener;
    /**
     * The last reported state. It starts false, so a first layout with the keyboard already open
     * is reported once.
     */
    private boolean mShowing;

    public KeyboardChangeHelper(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mContentView.getWindowVisibleDisplayFrame(frame);
        int height = mContentView.getRootView().getHeight();
        // Height lost below the visible frame. With a 2000 px root and frame.bottom 1200, 800 >
        // 500 counts as shown; a 100 px bar at the bottom stays under the quarter.
        int keyboardHeight = height - frame.bottom;
        // A root that is not yet measured (height 0) never counts as shown.
        boolean showing = height > 0 && keyboardHeight > height / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    public void release() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mListener = null;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
