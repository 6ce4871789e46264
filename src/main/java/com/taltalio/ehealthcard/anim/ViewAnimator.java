package com.taltalio.ehealthcard.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation played on a target; subclasses add their animators in prepare.
 */
public abstract class ViewAnimator {

    public interface AnimationListener extends Animator.AnimatorListener {
    }

    private AnimationListener listener;

    protected long duration = 300;

    protected abstract void prepare(AnimatorSet set, View target);

    public ViewAnimator setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View target) {
        reset(target);
        AnimatorSet set = new AnimatorSet();
        prepare(set, target);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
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
