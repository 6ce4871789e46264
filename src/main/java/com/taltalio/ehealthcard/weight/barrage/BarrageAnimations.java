/*
 * Builds property animators for barrage views. Each method configures an animator or set on the
 * given view and returns it without starting it, leaving the caller to start it and listen for its
 * end. The move methods animate translationY between the given start and end offsets in pixels.
 * The others scale, fade or bob the view.
 */
package com.taltalio.ehealthcard.weight.barrage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class BarrageAnimations {
    /**
     * Moves the view from startY to endY at constant speed over the full duration. Over the first
     * third it also shrinks from 1.2x to 0.9x, so 5000 ms gives 1666 ms of scaling. The view stays
     * at 0.9x for the rest of the move.
     */
    public static AnimatorSet createMoveScale(View view, long duration, int startY, int endY) {
        AnimatorSet set = new AnimatorSet(); // 动画集合
        // 创建移动动画
        ObjectAnimator move = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
        // 创建缩放动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 0.9f);
        long mhalfDuration = duration / 3;
        // 缩放动画时长是移动的 1/3
        scaleX.setDuration(mhalfDuration);
        scaleY.setDuration(mhalfDuration);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());

        move.setDuration(duration);
        // 使用线性插值器
        move.setInterpolator(new LinearInterpolator());
        // 将移动和缩放动画组合在一起播放
        set.play(move).with(scaleX).with(scaleY);
        return set;
    }
    /**
     * Shrinks the view to 0.2x over a quarter of duration while fading alpha from 0.8 to 0 over a
     * third. For 1000 ms that is 250 ms of scaling and 333 ms of fade, so the set lasts as long as
     * the fade.
     */
    public static AnimatorSet createShrink(View view, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // 缩小动画
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.2f);
        long mhalfDuration = duration / 4;
        scaleX1.setDuration(mhalfDuration);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.2f);
        scaleY1.setDuration(mhalfDuration);
        // 恢复动画
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1.0f);
        scaleX2.setDuration(mhalfDuration);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1.0f);
        scaleY2.setDuration(mhalfDuration);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.2f);
        scaleX3.setDuration(duration - duration / 2);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.2f);
        scaleY3.setDuration(duration - duration / 2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.8f, 0.0f);
        alpha.setDuration(duration / 3);
        // 将动画组合在一起
        animatorSet.playTogether(scaleX1,  scaleY1, alpha);
        return animatorSet;
    }
    /**
     * Starts 400 ms after start() is called and eases in and out, unlike the linear move in
     * createMoveScale.
     */
    public static ObjectAnimator createDelayedMove(View view, long duration, int startY, int endY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
        animator.setDuration(duration);
        animator.setStartDelay(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }
    /**
     * Moving and fading share the same duration and easing, so the view reaches endY exactly as it
     * becomes invisible.
     */
    public static AnimatorSet createMoveFade(View view, long duration, int startY, int endY) {
        AnimatorSet animatorSet = new AnimatorSet();
        // 向上移动动画
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
        moveAnim.setDuration(duration);
        moveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // 淡出动画（与移动同步）
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.0f);
        fadeAnim.setDuration(duration);
        fadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // 组合动画
        animatorSet.playTogether(moveAnim, fadeAnim);
        return animatorSet;

    }
    /**
     * After a 400 ms delay the view bobs between its rest position and 10px down, reversing each
     * time. One down-and-up cycle takes twice duration, and the animation ends only when
     * cancelled.
     */
    public static ObjectAnimator createPulse(View view, long duration) {
        ObjectAnimator pulseAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, 10f);
        pulseAnim.setDuration(duration);
        pulseAnim.setStartDelay(400);
        pulseAnim.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnim.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        return pulseAnim;
    }
    /**
     * 创建延迟淡入淡出动画
     *
     * @param view          目标视图
     * @param startDelay    延迟时间
     * @param duration      持续时间
     * @param startValue    起始值
     * @param endValue     结束值
     * @return 淡入淡出动画
     */
    public static ObjectAnimator createDelayedFade(View view, long startDelay, long duration, int startValue,int endValue) {
        // startValue and endValue are ints, so only whole alpha values can be passed: (0, 1) fades
        // in and (1, 0) fades out.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, startValue, endValue);
        anim.setDuration(duration);
        anim.setStartDelay(startDelay);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }
}
