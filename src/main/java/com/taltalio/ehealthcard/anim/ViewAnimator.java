/*
 * Plays a property animation on a view. playOn resets the view's alpha, scale, translation and
 * rotation, builds a fresh AnimatorSet, lets the subclass fill it through setupAnimation, then
 * applies the shared duration and optional listener and starts it. Setters return this, so
 * configuration can be chained before playOn.
 */
package com.taltalio.ehealthcard.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation played on a target; subclasses add their animators to animatorSet in
 * setupAnimation.
 */
public abstract class ViewAnimator {

    public interface AnimationListener extends Animator.AnimatorListener {
    }

    private AnimationListener listener;

    /**
     * Milliseconds; stays 300 unless setDuration is called before playOn.
     */
    protected long duration = 300;

    /** The set being built for the current play. */
    protected AnimatorSet animatorSet;

    protected abstract void setupAnimation(View target);

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View target) {
        reset(target);
        animatorSet = new AnimatorSet();
        setupAnimation(target);
        // Called after setupAnimation, so this one value replaces whatever durations the subclass
        // gave its child animators.
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /** Puts the target back to its plain state. */
    public static void reset(View target) {
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
    }
}
