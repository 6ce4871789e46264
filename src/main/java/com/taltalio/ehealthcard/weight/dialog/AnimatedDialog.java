/*
 * Base for dialogs that animate in and out. Subclasses put showAnim and hideAnim tweens on the
 * content layout and supply ViewAnimator sets for the optional contentView. startShowAnimation and
 * startHideAnimation apply the shared duration, attach listeners that set and clear animatingIn
 * and animatingOut, and start both kinds of animation together. While either flag is set, touch
 * events are swallowed and back presses are ignored, so the dialog can't be used or closed
 * mid-animation. The hide path always ends in dismissNow, either when the tween finishes or at
 * once when there is no hideAnim.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.taltalio.ehealthcard.anim.ViewAnimator;

/**
 * 支持动画的Dialog
 */
public abstract class AnimatedDialog<T extends AnimatedDialog<T>> extends BaseDialog<T> {
    /**
     * 改变dialog边距
     */
    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * contentView一般是弹出Dialog的内容区
     */
    protected View contentView;
    /**
     * 显示与退出的动画是[进入动画对象]和[退出动画对象]组成的
     */
    private ViewAnimator enterAnimator, exitAnimator;
    /**
     * 补间动画
     */
    protected Animation showAnim, hideAnim;

    /**
     * 动画时间
     */
    protected long duration = 350;

    /**
     * 正在弹入
     */
    protected boolean animatingIn;
    /**
     * 正在弹出
     */
    protected boolean animatingOut;

    public AnimatedDialog(Context context) {
        super(context);
    }

    /**
     * 设置Dialog边距
     */
    @SuppressWarnings("unchecked")
    public T setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        // The unchecked cast holds because the generic bound makes T the concrete subclass, so
        // chained calls keep the subclass type.
        return (T) this;
    }

    /**
     * 开始弹入动画
     */
    protected void startShowAnimation() {
        if (showAnim != null) {
            showAnim.setDuration(duration);
            // A new listener replaces the old one on each call; the flag is true from the first
            // frame until the tween ends.
            showAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animatingIn = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingIn = false;
                }
            });
            contentLayout.startAnimation(showAnim);
        }

        if (contentView != null) {
            // The factory is called twice here; subclasses that cache, as the bottom dialog does,
            // return the same instance both times.
            if (createEnterAnimator() != null) {
                enterAnimator = createEnterAnimator();
            }
            // Uses the same duration as the tween (350 ms unless changed), so the scale and the
            // slide finish together.
            enterAnimator.setDuration(duration).playOn(contentView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no child view sees touches while either animation
        // runs.
        if (animatingOut || animatingIn) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored rather than queued, so a press during an animation is simply lost.
        if (!animatingOut && !animatingIn) {
            super.onBackPressed();
        }
    }

    /**
     * 开始弹出动画
     */
    protected void startHideAnimation() {
        if (hideAnim != null) {
            hideAnim.setDuration(duration);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animatingOut = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is cleared before dismissNow, so the dialog accepts input again if
                    // it is shown later.
                    animatingOut = false;
                    dismissNow();
                }
            });
            contentLayout.startAnimation(hideAnim);
        } else {
            // With no hide tween, the dialog is dismissed at once, while the exit animator below
            // still starts on contentView.
            dismissNow();
        }
        if (contentView != null) {
            if (createExitAnimator() != null) {
                exitAnimator = createExitAnimator();
            }
            exitAnimator.setDuration(duration).playOn(contentView);
        }
    }

    /**
     * @return [进入动画]动画集合
     */
    protected abstract ViewAnimator createEnterAnimator();

    /**
     * @return [退出动画]动画集合
     */
    protected abstract ViewAnimator createExitAnimator();

    /**
     * 提供自定义动画时长方法
     */
    @SuppressWarnings("unchecked")
    public T setDuration(long duration) {
        this.duration = duration;
        return (T) this;
    }
}
