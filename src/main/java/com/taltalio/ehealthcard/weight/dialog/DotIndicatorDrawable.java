/*
 * Draws a row of pulsing dots for a loading indicator, one dot per entry in colors.
 * createAnimators builds one looping scale animation per dot; each writes its value into scales
 * and invalidates the drawable. drawIndicator then paints every dot at its current scale.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.taltalio.ehealthcard.R;

import java.util.ArrayList;

public class DotIndicatorDrawable extends AnimatedIndicatorDrawable {
    public static final float DEFAULT_SCALE = 1f;
    float spacing = 4f;
    /**
     * circleRadius, startX and centerY are computed on the first draw and cached. 0 means not yet
     * computed, so they keep their first values even if the bounds change later.
     */
    float circleRadius;
    float startX;
    float centerY;

    //动画缩放比
    private float[] scales = {DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE};

    private int[] colors;

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        // With 100x60 bounds the radius is (60 - 8) / 6 ≈ 8.67. Three diameters plus two 4-unit
        // gaps then equal the shorter side exactly: 3 × 17.33 + 8 = 60.
        if (circleRadius == 0) {
            //根据控件尺寸计算圆点半径
            circleRadius = (Math.min(getBoundsWidth(), getBoundsHeight()) - spacing * 2) / 6f;
        }
        // startX is the first dot's center: half the width, minus one diameter and one gap, which
        // puts the middle dot at the horizontal center. With width 100 and radius 8.67 it is 50 -
        // 21.33 = 28.67.
        if (startX == 0) {
            //设置第一个圆点坐标，保证圆点组和控件居中
            startX = getBoundsWidth() / 2 - (circleRadius * 2 + spacing);
        }
        if (centerY == 0) {
            //设置所有圆点的Y坐标，保证圆点和控件垂直居中
            centerY = getBoundsHeight() / 2;
        }
        // The loop runs over colors, but scales and delays hold three entries each, so the color
        // array may hold at most three colors.
        for (int i = 0; i < colors.length; i++) {
            //设置画笔颜色
            paint.setColor(colors[i]);
            // save and restore keep each dot's translate and scale separate, so every dot starts
            // from the untransformed canvas.
            canvas.save();
            //平移画布
            canvas.translate(startX + circleRadius * 2 * i + spacing * i, centerY);
            //缩放画布
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, circleRadius, paint); //画圆点
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>(colors.length);
        // Starting the dots 120 ms apart makes the shrink move across them as a wave.
        int[] delays = new int[]{0, 120, 240};
        for (int i = 0; i < colors.length; i++) {
            // Each cycle shrinks the dot to 30% and back over 750 ms, repeating without end.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            final int index = i;
            setUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateIndicator();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }



    public DotIndicatorDrawable(Context context) {
        // The number of dots drawn and animated follows the length of this resource array.
        colors = context.getResources().getIntArray(R.array.indicatorColorArr);
    }

    public DotIndicatorDrawable() {
    }
}
