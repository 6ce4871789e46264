/*
 * Draws a pulsing dot: a fixed inner circle in endColor over a ring in startColor that grows and
 * fades as a ValueAnimator runs from 0 to 1. start() posts breatheTask on the view's Handler, and
 * the task restarts the animation and reposts itself every interval milliseconds until stop()
 * removes it. onAnimationUpdate only stores progress, while onDraw reads it and requests the next
 * frame. The overridden invalidate lets redraws through only while the window has focus. The
 * setters return this so calls can be chained.
 */
package com.taltalio.ehealthcard.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.taltalio.ehealthcard.R;

public class BreatheView extends View implements ValueAnimator.AnimatorUpdateListener{
    private float centerX;
    private float centerY;
    private Paint paint;

    private int startColor = Color.parseColor("");
    private int endColor = Color.parseColor("");

    private float minRadius = 30f;
    private float maxRadius = 40f;
    private int maxAlpha = 255;

    /**
     * Set by startAnimation and cleared by stop; while false, onDraw draws nothing.
     */
    private boolean breathing = false;
    /**
     * The latest animated value in 0..1, written by onAnimationUpdate and read by onDraw.
     */
    private float progress;
    private ValueAnimator animator;
    /**
     * Length of one pulse in ms, taken from the styleable attribute at index 0 or 2000. It reaches
     * the animator only in init.
     */
    private int duration = 2000;
    private Handler handler;
    /**
     * Delay between pulse restarts. With the defaults, duration and interval are both 2000, so
     * each pulse starts as the previous one ends.
     */
    private long interval = 2000;

    /**
     * Restarts the pulse and then reschedules itself, running until stop() or start() removes it
     * from the handler.
     */
    private Runnable breatheTask = new Runnable() {
        @Override
        public void run() {
            startAnimation();
            handler.postDelayed(this, interval);
        }
    };


    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);

    }

    private void init(AttributeSet attrs, Context context) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BreatheView);
        if (a != null) {
            duration = a.getInt(0, 2000);
            a.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        // handler has no initializer and init runs once from the constructor, so a Handler is
        // always created here, bound to the constructing thread's looper.
        if (handler == null){
            handler = new Handler();
        }

    }

    public void startAnimation(){
        breathing = true;
        animator.start();
        invalidate();
    }
    public BreatheView start(){
        // Removing the task first keeps repeated start() calls from stacking several
        // self-reposting tasks.
        handler.removeCallbacks(breatheTask);
        handler.post(breatheTask);
        return this;
    }
    /**
     * Only cancels future restarts. A running animator keeps going, but nothing is drawn once
     * breathing is false.
     */
    public void stop(){
        breathing = false;
        handler.removeCallbacks(breatheTask);
    }
    public BreatheView setCenter(float x, float y){
        this.centerX = x;
        this.centerY = y;
        return this;
    }
    @Override
    public void invalidate(){
        // Without window focus redraws are skipped, which halts the onDraw-to-invalidate loop
        // while the window is in the background.
        if (hasWindowFocus()){
            super.invalidate();
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (breathing) {
            paint.setColor(startColor);
            // The ring's alpha and radius follow progress. At 0.5, alpha is (int)(255 - 127.5) =
            // 127 and the radius is 30 + 40*0.5 = 50; at 1 the ring is fully transparent at a
            // radius of 70.
            paint.setAlpha((int) (maxAlpha - maxAlpha * progress));
            canvas.drawCircle(centerX, centerY, minRadius + maxRadius * progress,paint);
            paint.setAntiAlias(true);
            paint.setAlpha(0xFF);
            paint.setColor(endColor);
            canvas.drawCircle(centerX, centerY, minRadius, paint);
        }
        // Every draw requests another frame, which keeps the animation moving, because
        // onAnimationUpdate never invalidates.
        invalidate();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-centres the dot whenever the size changes, replacing any earlier setCenter values.
        // Integer division drops the half pixel for odd sizes.
        centerX = w/2;
        centerY = h/2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Restarts the redraw loop that invalidate stopped when focus was lost.
        if (hasWindowFocus){
            invalidate();
        }
    }
    public BreatheView setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    public BreatheView setMinRadius(float minRadius) {
        this.minRadius = minRadius;
        return this;
    }



    public BreatheView setStartColor(int startColor) {
        this.startColor = startColor;
        return this;
    }

    public BreatheView setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        return this;
    }

    public BreatheView setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
