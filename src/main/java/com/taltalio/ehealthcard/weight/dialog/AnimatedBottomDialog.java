/*
 * Bottom-anchored animated dialog. The constructor builds tween animations that slide the content
 * layout up from one full height below its resting place and back down again. onStart stretches
 * the outer layout over the window, aligns it and the window to the bottom, and applies the
 * padding stored by setPadding. Attaching to the window starts the show animation, and dismiss
 * goes through the hide animation. When a content view was given, the base class also plays scale
 * animators on it: enter goes from 1 to 0.9 and exit from 0.9 back to 1, each built once and
 * reused.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.taltalio.ehealthcard.anim.ViewAnimator;

/**
 * 从底部弹出的动画Dialog
 */
public abstract class AnimatedBottomDialog<T extends AnimatedBottomDialog<T>> extends AnimatedDialog<T> {
    /**
     * Cached because the base class calls the create method twice for each show or hide, so both
     * calls return the same animator and repeated shows allocate nothing new.
     */
    private ViewAnimator cachedEnterAnimator;
    private ViewAnimator cachedExitAnimator;

    public AnimatedBottomDialog(Context context) {
        this(context, null);
    }

    public AnimatedBottomDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // Y is relative to the layout's own height, from 1 to 0: a 400 px tall layout starts 400
        // px lower and ends at its normal position.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // Mirror of the show tween, from 0 to one own height down, so the panel leaves by sliding
        // off the bottom edge.
        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started here because the content layout is attached only at this point, and the slide
        // must begin as soon as the dialog appears.
        startShowAnimation();
    }

    /**
     * Does not call the base dismiss directly; the hide animation ends in dismissNow(), or calls
     * it at once when there is no hide animation.
     */
    @Override
    public void dismiss() {
        startHideAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The outer layout must fill the window so that the bottom gravity below has room to push
        // the content down to the edge.
        outerLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 默认底部对齐
        outerLayout.setGravity(Gravity.BOTTOM);
        getWindow().setGravity(Gravity.BOTTOM);
        // 设置边距
        outerLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected ViewAnimator createEnterAnimator() {
        if (cachedEnterAnimator == null) {
            cachedEnterAnimator = new EnterAnimator();
        }
        return cachedEnterAnimator;
    }

    @Override
    protected ViewAnimator createExitAnimator() {
        if (cachedExitAnimator == null) {
            cachedExitAnimator = new ExitAnimator();
        }
        return cachedExitAnimator;
    }

    private class EnterAnimator extends ViewAnimator {

        @Override
        public void setupAnimation(View view) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, .9f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, .9f);
            // Both axes shrink together to 90 percent over the duration that the base class sets
            // before playOn.
            animatorSet.playTogether(animatorX, animatorY);
        }
    }

    private class ExitAnimator extends ViewAnimator {

        @Override
        public void setupAnimation(View view) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", .9f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", .9f, 1f);
            animatorSet.playTogether(animatorX, animatorY);
        }
    }
}
