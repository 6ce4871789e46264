// Stand-in for BasePopup 2.x (com.github.razerdp:BasePopup, not served by the registry): an
// android.widget.PopupWindow around the view that onCreateContentView() builds (it is called from
// the constructor), with optional show and dismiss animations on that view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final View contentView;
    private final PopupWindow popup;

    public BasePopupWindow(Context context) {
        this.context = context;
        this.contentView = onCreateContentView();
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background here is fully transparent, whereas BasePopup dims the screen behind the
        // popup with a translucent black background by default.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        popup.setOutsideTouchable(allow);
        popup.setFocusable(allow);
        return this;
    }

    /** The back key closes the popup (a focusable PopupWindow already does). */
    public BasePopupWindow setBackPressEnable(boolean enable) {
        // The argument is ignored here, so back still closes the popup whenever it is focusable.
        // In BasePopup, passing false keeps the popup open on back.
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        popup.setWidth(width);
        return this;
    }

    public void showPopupWindow() {
        View root = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : contentView;
        popup.showAtLocation(root, Gravity.CENTER, 0, 0);
        animateIn();
    }

    public void showPopupWindow(View anchor) {
        popup.showAsDropDown(anchor);
        animateIn();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animate) {
        Animation out = animate ? onCreateDismissAnimation() : null;
        if (out == null || !popup.isShowing()) {
            popup.dismiss();
            return;
        }
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(out);
    }

    private void animateIn() {
        Animation in = onCreateShowAnimation();
        if (in != null) {
            contentView.startAnimation(in);
        }
    }
}
