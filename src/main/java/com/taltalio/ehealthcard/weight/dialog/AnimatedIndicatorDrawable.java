package com.taltalio.ehealthcard.weight.dialog;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for animated indicators; subclasses supply the animators and the drawing, and this class
 * starts and stops them.
 */
public abstract class AnimatedIndicatorDrawable extends Drawable implements Animatable {

    // Misc - Static
    private static final Rect EMPTY_BOUNDS = new Rect();



    // Misc - Instance Variables
    private ArrayList<ValueAnimator> animators;
    /**
     * Update listeners are kept here and attached only on start, because stop removes every update
     * listener from its animator.
     */
    private HashMap<ValueAnimator, AnimatorUpdateListener> updateListeners = new HashMap<>();
    private Paint paint = new Paint();
    private int alpha = 255;

    protected Rect bounds = EMPTY_BOUNDS;
    protected int intrinsicWidth;
    protected int intrinsicHeight;

    private boolean animatorsCreated;




    // Misc - Constructors & Init Methods

    public AnimatedIndicatorDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }


    /**
     * Animators are created once; later start calls reuse the same list.
     */
    private void ensureAnimators() {
        if(!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    /**
     * Only the first animator is checked; the rest are assumed to be in the same state.
     */
    private boolean isFirstAnimatorStarted() {
        for(ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    private void startAnimators() {
        for(int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            AnimatorUpdateListener listener = updateListeners.get(animator);
            if(listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if(animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }


    /**
     * Calling this before start returns false, because animators is still null then.
     */
    @Override
    public boolean isRunning() {
        if(animators == null) return false;
        for(ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBounds(bounds);
    }

    /**
     * Applies the given rectangle as the drawing bounds of the indicator.
     *
     * @param bounds Drawable Bounds
     */
    public void applyBounds(Rect bounds) {
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }



    /**
     * The first non-empty bounds become the intrinsic size; later resizes do not change it.
     */
    public void updateBounds(int left, int top, int right, int bottom) {
        bounds = new Rect(left, top, right, bottom);
        if(intrinsicWidth == 0) intrinsicWidth = bounds.width();
        if(intrinsicHeight == 0) intrinsicHeight = bounds.height();
    }

    @Override
    public void start() {
        ensureAnimators();

        if(animators == null) return;
        // Stops a second start from re-adding the listeners and restarting animators that are
        // already running.
        if(isFirstAnimatorStarted()) return;

        startAnimators();
        invalidateSelf();
    }

    public void setUpdateListener(ValueAnimator animator, AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }



    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }


    // Drawing - Abstract methods

    /**
     * Draws the indicator.
     *
     * @param canvas The canvas on which the indicator most be drawn
     * @param paint The paint that must be used to draw the indicator
     */
    public abstract void drawIndicator(Canvas canvas, Paint paint);

    /**
     * @return The x-coordinate of the center of the associated drawable
     */
    public int getCenterX() {
        return bounds.centerX();
    }

    /**
     * @return The y-coordinate of the center of the associated drawable
     */
    public int getCenterY() {
        return bounds.centerY();
    }



    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * Always reports the drawable as opaque, whatever the alpha or paint color.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }



    // Getters List

    /**
     * @return The exact x-coordinate of the center of the associated drawable
     */
    public float getExactCenterX() {
        return bounds.exactCenterX();
    }

    /**
     * @return The exact y-coordinate of the center of the associated drawable
     */
    public float getExactCenterY() {
        return bounds.exactCenterY();
    }

    /**
     * @return The primary color of this indicator
     */
    public int getPaintColor() {
        return paint.getColor();
    }

    /**
     * @return The bounds of the drawable
     */
    public Rect getDrawBounds() {
        return bounds;
    }

    /**
     * @return The height of the drawable
     */
    public int getBoundsHeight() {
        return bounds.height();
    }

    /**
     * @return The width of the drawable
     */
    public int getBoundsWidth() {
        return bounds.width();
    }

    /**
     * Create the animators for this drawable. Method will be called only once during the
     * lifetime of a drawable. Subsequent calls to start or stop the animation will use the
     * animators created by this method.
     *
     * @return List of animators that will control the animation
     */
    public abstract ArrayList<ValueAnimator> createAnimators();

    public void invalidateIndicator() {
        invalidateSelf();
    }



    // Setters List

    /**
     * Set a new color to indicator paint
     *
     * @param color The new color
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * The stored alpha is returned by getAlpha but is never applied to the paint.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }


    @Override
    public void stop() {
        stopAnimators();
    }

}
