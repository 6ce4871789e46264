/*
 * A PopupWindow that dims its host activity's window while it is shown and restores it on dismiss.
 * Every constructor ends in initPopup, which registers the restoring dismiss listener, makes the
 * popup focusable, touchable and outside-touchable, and installs a background plus a touch
 * interceptor that dismisses on outside touches. The showAsDropDown overloads funnel into the
 * four-argument one, and it and showAtLocation apply dimAlpha right before showing. Call setDim
 * before showing for it to take effect. When dimming is on, the context must be an Activity, since
 * applyWindowAlpha casts it.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class WPopupWindow  extends PopupWindow {
    private Context context;
    /**
     * Dimming is on by default at 0.5; setDim changes both for the next show.
     */
    private boolean dimEnabled = true;
    private float dimAlpha=0.5f;

    public WPopupWindow(Context context) {
        this(context, null);
    }

    public WPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Kept only so applyWindowAlpha can reach the activity window.
        this.context = context;
        initPopup();
    }


    public WPopupWindow(View contentView) {
        // Defaults to full width, content height and not focusable, though initPopup then sets
        // focusable to true anyway.
        this(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public WPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public WPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        // The context comes from the content view, so that view must belong to an Activity when
        // dimming is on.
        this.context = contentView.getContext();
        initPopup();
    }
    public void initPopup() {
        // PopupWindow holds a single dismiss listener, so a caller's later setOnDismissListener
        // replaces this one and the window is no longer restored.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses dimEnabled as it is at dismiss time; if setDim(false) is called while the
                // popup is open, the activity stays dimmed.
                applyWindowAlpha(dimEnabled,1.0f);
            }
        });
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setDrawBackground(true);
    }

    public void setDim(boolean dimEnabled,float alpha){
        this.dimEnabled = dimEnabled;
        this.dimAlpha = alpha;
    }


    /**
     * True sets an empty BitmapDrawable background and dismisses on ACTION_OUTSIDE. False clears
     * the background and passes every touch on.
     */
    public void setDrawBackground(boolean drawBackground) {
        if(drawBackground){
            setBackgroundDrawable(new BitmapDrawable());
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                        dismiss();
                        // Consuming the outside event stops further handling once the popup has
                        // been dismissed; any other event returns false so the popup's normal
                        // handling runs.
                        return true;
                    }else {
                        return false;
                    }
                }
            });
        }else {
            setBackgroundDrawable(null);
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    public  void applyWindowAlpha(boolean dimEnabled, float value) {
        // With dimming off, neither showing nor dismissing touches the activity window.
        if (dimEnabled) {
            WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
            // The same value goes to alpha and dimAmount. The default 0.5 makes the activity half
            // transparent, and the dismiss call with 1.0 brings it back to full opacity.
            lp.alpha = value; //0.0f,1.0f
            lp.dimAmount = value;
            ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity)context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Routing through the four-argument overload keeps the dimming step in one place.
        // TOP|START is the gravity used when none is given.
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Dimming comes before super's show so the activity changes as the popup appears.
        applyWindowAlpha(dimEnabled,dimAlpha);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyWindowAlpha(dimEnabled,dimAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }
}
