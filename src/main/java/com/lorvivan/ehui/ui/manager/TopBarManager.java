/*
 * Configures a title bar inside a given root view: a left icon, a close icon, a middle area, a
 * right icon or text, and split and bottom lines. The Builder records options. The private
 * constructor copies them, then initViews finds the views and applies visibility, drawables,
 * background and right text, and bindListeners attaches click handlers and a detach listener. A
 * click on the left icon runs the supplied listener, or, when none was given and the context is an
 * Activity, finishes that activity. When the root view detaches, release drops the stored
 * listeners and unregisters the detach listener.
 */
package com.lorvivan.ehui.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvivan.ehui.base_ui.R;

public class TopBarManager implements View.OnAttachStateChangeListener, View.OnClickListener {
    private boolean hideLeftIcon;
    private boolean hideMiddle;
    private boolean alwaysShowRight;
    /**
     * 是否隐藏Close
     */
    private boolean closeIconHidden;

    private boolean hideSplit;
    private boolean hideLine;
    /**
     * A color resource id; 0 or less selects R.color.theme in initViews.
     */
    private int bgColor;

    private ImageView leftIcon;
    private ImageView closeIcon;
    private View splitLine;
    private View titleLine;
    private View rootView;
    private View centerView;

    private ImageView rightIcon;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private RelativeLayout middleLayout;
    private RelativeLayout titleBarLayout;
    private FrameLayout rightContainer;

    private Context context;
    /**
     * 右边的文字
     */
    public String title;
    /**
     * 右边
     */
    private TextView rightTitle;
    /**
     * 文字颜色
     */
    public int titleColorRes;
    /**
     * 右边的图标
     */
    private int rightIconRes;
    /**
     * 左边图标
     */
    private int leftIconRes;
    /**
     * bindListeners attaches this to the close icon.
     */
    private View.OnClickListener rightIconClickListener;

    /**
     * 获取关闭ICon
     */
    public ImageView getCloseIcon() {
        return closeIcon;
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    /**
     * 返回中间区域
     */
    public RelativeLayout getMiddleLayout() {
        return middleLayout;
    }

    /**
     * 返回中间自定置
     */
    public <T extends View> T getCenterView(Class<T> clz) {
        // The class argument only fixes T. The cast is unchecked, so a wrong type fails where the
        // caller uses the result.
        return centerView == null ? null : (T) centerView;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public FrameLayout getRightContainer() {
        return rightContainer;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        release();
    }

    private void bindListeners() {
        // The left icon always goes through onClick, which picks the external listener or the
        // default finish.
        leftIcon.setOnClickListener(this);
        if (rightClickListener != null) {
            rightContainer.setOnClickListener(rightClickListener);
        }
        if (rightIconClickListener != null) {
            closeIcon.setOnClickListener(rightIconClickListener);
        }
        if (rootView != null) {
            rootView.addOnAttachStateChangeListener(this);
        }
    }

    private void initViews() {
        titleBarLayout = rootView.findViewById(R.id.rl_common_title_bar);
        leftIcon = titleBarLayout.findViewById(R.id.iv_title_left);
        closeIcon = titleBarLayout.findViewById(R.id.iv_title_close);
        rightIcon = titleBarLayout.findViewById(R.id.iv_title_right);
        rightContainer = titleBarLayout.findViewById(R.id.fl_title_right);
        rightTitle = titleBarLayout.findViewById(R.id.tv_title_right);
        middleLayout = titleBarLayout.findViewById(R.id.rl_title_middle);
        splitLine = titleBarLayout.findViewById(R.id.splite);
        titleLine = titleBarLayout.findViewById(R.id.title_line);

        leftIcon.setVisibility(hideLeftIcon ? View.GONE : View.VISIBLE);
        // The right container is VISIBLE when forced, or when a right icon or right text is set.
        // Otherwise INVISIBLE keeps its space in the layout.
        if (alwaysShowRight || rightIconRes > 0 || !TextUtils.isEmpty(title)) {
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.INVISIBLE);
        }
        // closeIconHidden defaults to true in the Builder, so the close icon is GONE unless
        // setCloseIconHidden(false) was called.
        closeIcon.setVisibility(closeIconHidden ? View.GONE : View.VISIBLE);

        middleLayout.setVisibility(hideMiddle ? View.GONE : View.VISIBLE);
        splitLine.setVisibility(hideSplit ? View.GONE : View.VISIBLE);
        titleLine.setVisibility(hideLine ? View.GONE : View.VISIBLE);

        if (centerView != null) {
            // The center view is added alongside any children the middle layout already has.
            middleLayout.addView(centerView);
        }
        // Icon ids of 0 or less fall back to the back-arrow and search drawables. bgColor falls
        // back to R.color.theme and is otherwise read as a color resource.
        leftIcon.setImageDrawable(context.getResources().getDrawable(leftIconRes > 0 ? leftIconRes : R.drawable.fast_droid_arrow_white_left));
        rightIcon.setImageDrawable(context.getResources().getDrawable(rightIconRes > 0 ? rightIconRes : R.drawable.fast_droid_search));
        titleBarLayout.setBackgroundColor(context.getResources().getColor(bgColor <= 0 ? R.color.theme : bgColor));
        // Right text wins: when a title is set, the right icon is GONE. With neither text nor
        // icon, the icon keeps the layout's visibility.
        if (!TextUtils.isEmpty(title)) {
            rightIcon.setVisibility(View.GONE);
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText(title);
            if (titleColorRes > 0) {
                rightTitle.setTextColor(context.getResources().getColor(titleColorRes));
            }
        } else if (rightIconRes > 0) {
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
    }

    public void show() {
        titleBarLayout.setVisibility(View.VISIBLE);
    }

    public void release() {
        // Clears the stored listener fields and removes the detach registration. Repeated calls do
        // no harm.
        this.rightIconClickListener = null;
        this.leftClickListener = null;
        this.rightClickListener = null;
        if (rootView != null) {
            rootView.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * @param bgColor RES ID
     */
    public void setBackgroundColor(int bgColor) {
        // Takes a color resource id; 0 or less is ignored. A value above 0 that is not a resource
        // makes getColor throw.
        if (bgColor > 0) {
            titleBarLayout.setBackgroundColor(context.getResources().getColor(bgColor));
        }
    }

    public void setTitleColor(int color) {
        // color must be a color resource id.
        rightTitle.setTextColor(context.getResources().getColor(color));
    }

    public void setTitle(String title) {
        rightTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the left icon is registered with this handler; the id check keeps any other view
        // from running it.
        if (v.getId() == R.id.iv_title_left) {
            // 如果外界实现了此接口，则交给外界处理
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Defaults: everything is shown except the close icon, and no icons or colors are set, so
     * initViews applies its fallbacks.
     */
    public static final class Builder {
        private int bgColor;
        private boolean hideLeftIcon = false;
        private boolean hideMiddle = false;
        private boolean alwaysShowRight = false;
        /**
         * 是否隐藏Close
         */
        private boolean closeIconHidden = true;
        private boolean hideSplit = false;
        private boolean hideLine = false;
        private Context context;
        private View centerView;
        private int rightIconRes;
        private int leftIconRes;
        private View rootView;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        public String title;
        public int titleColorRes;
        public View.OnClickListener rightIconClickListener;

        /**
         * The root view must be non-null. Its context is used for resources and for the default
         * left-click finish.
         */
        public Builder(View rootView) {
            this.rootView = rootView;
            this.context = rootView.getContext();
        }

        public Builder setTitleWithColor(String title, int titleColorRes) {
            this.title = title;
            this.titleColorRes = titleColorRes;
            return this;
        }

        public Builder setRightIconRes(int rightIconRes) {
            this.rightIconRes = rightIconRes;
            return this;
        }

        public Builder setTitle(String title) {
            return setTitleWithColor(title, 0);
        }

        /**
         * Keeps the right container visible even when no right icon or text is set.
         */
        public Builder setAlwaysShowRight() {
            this.alwaysShowRight = true;
            return this;
        }

        public TopBarManager build() {
            return new TopBarManager(this);
        }

        public Builder setCloseIconHidden(boolean closeIconHidden) {
            this.closeIconHidden = closeIconHidden;
            return this;
        }

        public Builder hideLeftIcon() {
            hideLeftIcon = true;
            return this;
        }

        public Builder hideMiddle() {
            hideMiddle = true;
            return this;
        }

        public Builder hideSplit() {
            this.hideSplit = true;
            return this;
        }

        public Builder hideLine() {
            this.hideLine = true;
            return this;
        }

        /**
         * initViews uses this value as a color resource id.
         */
        public Builder setBackgroundColor(int backgroundRes) {
            this.bgColor = backgroundRes;
            return this;
        }

        public Builder setRightIconClickListener(View.OnClickListener rightIconClickListener) {
            this.rightIconClickListener = rightIconClickListener;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public Builder setLeftIconRes(int leftIconRes) {
            this.leftIconRes = leftIconRes;
            return this;
        }

        public <T extends View> Builder setCenterView(T centerView) {
            this.centerView = centerView;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }
    }

    /**
     * Options are copied before initViews reads them. bindListeners runs after it because it needs
     * the views initViews found.
     */
    private TopBarManager(Builder builder) {
        hideLeftIcon = builder.hideLeftIcon;
        hideMiddle = builder.hideMiddle;
        alwaysShowRight = builder.alwaysShowRight;
        closeIconHidden = builder.closeIconHidden;

        hideSplit = builder.hideSplit;
        hideLine = builder.hideLine;
        context = builder.context;
        centerView = builder.centerView;
        leftClickListener = builder.leftClickListener;
        rightClickListener = builder.rightClickListener;
        rightIconClickListener = builder.rightIconClickListener;

        rootView = builder.rootView;
        bgColor = builder.bgColor;
        leftIconRes = builder.leftIconRes;
        rightIconRes = builder.rightIconRes;
        title = builder.title;
        titleColorRes = builder.titleColorRes;

        initViews();
        bindListeners();
    }
}
