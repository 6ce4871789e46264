/*
 * Base for dialogs that wrap a subclass-built view in a centered layout and add optional show and
 * dismiss animations, auto-dismiss and chained setters. The constructor drops the title and
 * background, then nests the view from createView inside contentLayout inside outerLayout, all
 * before any subclass constructor body runs. Each time the dialog attaches, setupContent fills in
 * the view and the show animation plays, with auto-dismiss scheduled when it ends. dismiss plays
 * the dismiss animation first and only then closes through dismissNow. The animating and
 * dismissing flags, set by the animation listeners, make touches and back presses be ignored while
 * an animation runs.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.anim.ViewAnimator;
import com.lorvivan.ehui.utils.ScreenUtils2;

/**
 * T is the concrete subclass itself, so the setters can return (T) this and a chain such as
 * setScale(...).setAutoDismiss(true) keeps the subclass type.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * 屏幕尺寸的缩放比例
     */
    protected float scale = 1;
    /**
     * 宽度缩放比例
     */
    protected float widthRatio;
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 点击屏幕以外部分是否消失(默认true)
     */
    protected boolean canceledOnOutside;
    /**
     * 窗口所占最大高度
     */
    protected float maxHeight;
    /**
     * 展示窗口时逻辑
     */
    private ViewAnimator showAnimator;
    /**
     * 消失窗口逻辑
     */
    private ViewAnimator dismissAnimator;
    /**
     * 设置话界面尺寸参考
     */
    protected DisplayMetrics metrics;
    /**
     * 外部布局
     */
    protected LinearLayout outerLayout;
    /**
     * 中心弹窗布局
     */
    protected LinearLayout contentLayout;
    /**
     * 真正显示的窗口
     */
    protected View contentView;
    /**
     * 是否正在动画中
     */
    private boolean animating;
    /**
     * 是否正在关闭弹窗
     */
    private boolean dismissing;
    protected String tag;
    private boolean autoDismiss;
    /**
     * Delay in milliseconds before the automatic dismiss; zero or a negative value turns the timer
     * off even when autoDismiss is set.
     */
    private long autoDismissDelay = 1500;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread whatever thread
     * started it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean customPosition;

    /**
     * 构建一个窗口默认和屏幕大小切除窗口部分一致
     * 1.设置主题
     * 2.构建外部布局
     * 3.中心布局本身
     * 4.设置点击屏幕以外部分是否消失(默认true)
     * 5.调用个子类自定义逻辑
     * 6.设置点击中心区域不消失
     */
    public BaseDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // setupWindow must come first because requestWindowFeature only works before content is
        // added, and init reaches setContentView through setupLayout.
        setupWindow();
        init(context);
    }

    public BaseDialog(Context context, boolean customPosition) {
        this(context);
        this.customPosition = customPosition;
    }

    private void startAutoDismiss() {
        // Posts a single dismiss; with the default 1500 ms the dialog closes 1.5 s after the show
        // animation ends, or 1.5 s after attach when there is no show animation.
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    private void init(Context context) {
        // context is assigned before setupLayout runs, since createView implementations read it
        // from this field.
        this.context = context;
        this.tag = this.getClass().getSimpleName();
        // Goes through the override below, so canceledOnOutside also starts as true.
        setCanceledOnTouchOutside(true);

        setupLayout();
    }

    // 加载布局
    private void setupLayout() {
        metrics = context.getResources().getDisplayMetrics();
        // Usable height is the screen height minus the status bar, e.g. 2340 px minus 80 px gives
        // 2260 px.
        maxHeight = metrics.heightPixels - ScreenUtils2.getStatusBarHeight();

        outerLayout = new LinearLayout(context);
        outerLayout.setGravity(Gravity.CENTER);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // createView runs inside the BaseDialog constructor, so subclass instance fields still
        // hold their defaults when it is called.
        contentView = createView();
        contentLayout.addView(contentView);
        outerLayout.addView(contentLayout);

        // Subclass hook; at this point the view sits inside both layouts but the dialog content is
        // not set yet.
        onContentViewCreated(contentView);
        if (customPosition) {
            setContentView(outerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(outerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // outerLayout covers the area around the content, so a tap there dismisses only while
        // canceledOnOutside is true.
        outerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canceledOnOutside) {
                    dismiss();
                }
            }
        });
        // Making the content clickable means taps on it are consumed there and never reach
        // outerLayout's dismiss listener.
        contentView.setClickable(true);
    }

    // 设置dialog的参数
    private void setupWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏默认的 dialog 顶部的 Title
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置 Dialog 默认是有颜色的，并且四个角也是有弧度的；需要将其设置为透明颜色
    }

    /**
     * 开始关闭的动画
     */
    @Override
    public void dismiss() {
        // With a dismiss animator, closing waits for the animation; end and cancel both lead to
        // dismissNow, so the window still closes if the animation is interrupted.
        if (dismissAnimator != null) {
            dismissAnimator.setListener(new ViewAnimator.AnimationListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    dismissing = false;
                    dismissNow();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissing = false;
                    dismissNow();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    dismissing = true;
                }
            }).playOn(contentLayout);
        } else {
            dismissNow();
        }
    }

    /**
     * Returning true consumes the event without passing it on, so with autoDismiss set the dialog
     * ignores touches for as long as it is shown, not only during animation.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //动画中或自动消失时拦截所有事件
        return dismissing || animating || autoDismiss || super.dispatchTouchEvent(ev);
    }

    /**
     * 设置背景阴影
     */
    public T setDimBehind(boolean dimBehind) {
        if (dimBehind) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The unchecked cast holds only when a subclass declares itself as T.
        return (T) this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupContent runs on every attach, so whatever it sets is redone each time the dialog is
        // shown again.
        setupContent();
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        if (showAnimator != null) {
            showAnimator.setListener(new ViewAnimator.AnimationListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // Auto-dismiss is scheduled only after the show animation ends; a cancelled
                    // show animation clears animating but schedules nothing.
                    startAutoDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }
            }).playOn(contentLayout);
        } else {
            // Without a show animator the layout is passed to ViewAnimator.reset and the timer
            // starts right away.
            ViewAnimator.reset(contentLayout);
            startAutoDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while animating, while dismissing or in auto-dismiss mode, matching the
        // touch blocking above.
        if (!dismissing && !animating && !autoDismiss) {
            super.onBackPressed();
        }
    }

    /**
     * 带动画弹出
     */
    public void showWithAnimation(int animType) {
        // animType is a window animation style resource run by the system, separate from the
        // ViewAnimator set through setShowAnimation.
        getWindow().setWindowAnimations(animType);
        show();
    }

    /**
     * 展示生成场景
     */
    public abstract View createView();

    /**
     * 设置场景内容和参数
     */
    public abstract void setupContent();

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        // An exception from showing is printed and not rethrown, so the caller gets no sign that
        // the dialog did not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带偏移量的形式弹出
     */
    public void showAt(int gravity, int xOffset, int yOffset) {
        // Gravity and offsets are written only for dialogs flagged customPosition; otherwise this
        // is a plain show.
        if (customPosition){
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(gravity);
            params.x = xOffset;
            params.y = yOffset;
        }
        show();
    }

    public void showAtTopLeft(int x, int y) {
        showAt(Gravity.TOP | Gravity.LEFT, x, y);
    }

    public void dismissNow() {
        // Closes the window directly without the dismiss animation; both dismiss-animation
        // listeners end here.
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    protected int dp(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public T setShowAnimation(ViewAnimator showAnimation) {
        this.showAnimator = showAnimation;
        return (T) this;
    }

    public T setDismissAnimation(ViewAnimator dismissAnimation) {
        this.dismissAnimator = dismissAnimation;
        return (T) this;
    }

    public T setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return (T) this;
    }

    public T setScale(float scale) {
        this.scale = scale;
        return (T) this;
    }

    public View getContentView() {
        return contentView;
    }

    public T setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    public T setAutoDismissDelay(long autoDismissDelay) {
        this.autoDismissDelay = autoDismissDelay;
        return (T) this;
    }

    public void onContentViewCreated(View contentView) {
        // nothing to do
    }
}
