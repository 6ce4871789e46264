/*
 * Shows barrage messages as bold text views that rise from above the bottom edge to above the top
 * edge while shrinking, and removes each one when its animation ends. Items are kept in a list. A
 * Handler re-posts itself every intervalMillis, and each tick shows the next item in round-robin
 * order, so messages repeat until the ticks stop. addBarrage shows an item at once and starts the
 * ticks. When maxCount views are on screen and overlap is off, a new message is dropped and the
 * ticks stop. clear() stops the ticks and empties the views, items and animator records.
 */
package com.taltalio.ehealthcard.weight.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕
 */

public class BarrageView extends RelativeLayout {

    private final int defaultMaxCount = 10; // 弹幕最大显示个数
    private final int defaultTextSize = 20; // 弹幕文字大小
    private final int defaultSubTextSize = 14; // 弹幕副文字大小
    private final int defaultIconSize = 24; // 弹幕icon的大小
    private final int defaultTextColor = Color.BLACK; // 弹幕文字颜色
    private final int defaultDuration = 5 * 1000; // 动画时长
    private final boolean defaultLoop = false; // 默认是否允许超出最大显示数量
    /**
     * Created on the constructing thread's looper. Each message it handles shows one item and
     * sends message 0 again, so the loop ends only when stopScrolling removes that message.
     */
    Handler scrollHandler;
    /**
     * 最大弹幕显示数量
     */
    private int maxCount;
    private int textSize, subTextSize, iconSize;
    private int textColor;
    /**
     * When true, showBarrage skips the maxCount limit.
     */
    private boolean allowOverlap;

    /**
     * 轮询时间间隔.
     */
    private int intervalMillis = 1500;

    /**
     * 50dp converted to pixels. It sets both the start point above the bottom edge and the end
     * point above the top edge.
     */
    private int bottomOffset;
    private long duration;
    /**
     * Filled in lazily by showBarrage, because the height is 0 until the view is measured.
     */
    private int startY;
    private int endY;
    /**
     * Sets still playing. Each set's end listener removes its own entry.
     */
    private List<AnimatorSet> runningAnimators;
    private List<BarrageItem> barrageItems = new ArrayList<>();
    /**
     * Index of the item showNext will display next. It wraps back to 0.
     */
    private int currentIndex;

    public BarrageView(Context context) {
        this(context, null);
    }
    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showNext();
                // Re-posting after showNext keeps a fixed pause between items.
                this.sendEmptyMessageDelayed(0, intervalMillis);
            }
        };
        //初始化默认值
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BarrageView, 0, 0);
        try {
            // Each value falls back to its default constant when the attribute is absent. The text
            // sizes are read as plain ints.
            maxCount = a.getInt(6, defaultMaxCount);
            textSize = a.getInt(3, defaultTextSize);
            subTextSize = a.getInt(4,defaultSubTextSize);
            iconSize = a.getDimensionPixelSize(2, DensityUtils.dp2px(defaultIconSize));
            textColor = a.getColor(1, defaultTextColor);
            allowOverlap = a.getBoolean(0,  defaultLoop);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
        initialize(context);
    }
    private void initialize(Context context) {
        runningAnimators = new ArrayList<>();
        bottomOffset = DensityUtils.dp2px(50);
        // A negative translation moves the text above its laid-out position at the top, so it
        // exits past the top edge.
        endY = -bottomOffset; // 终点Y
        duration = defaultDuration; // 设置默认动画时长
    }
    //显示单条弹幕
    private void showBarrage(final BarrageItem barrageItem) {
        // 检查弹幕数量
        if (getChildCount() >= maxCount && !allowOverlap) {
            // Every message still animating is a child view, so the count covers all of them. When
            // the view is full, the ticks stop and this item is dropped rather than queued.
            stopScrolling(); // 如果超过最大数量，停止滚动
            return;
        }
        // Computed once, at the first shown item. Example: with a 600px view height and a 150px
        // offset (50dp at 3x), startY is 450 and endY is -150. If the view is not yet measured or
        // not taller than the offset, startY is 0 or less and is recomputed next time.
        if(startY <= 0){
            //起点Y，只计算一次
            startY = getMeasuredHeight() - bottomOffset;
        }
        // 创建 文本 View
        final TextView textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setText(barrageItem.getText());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // textColor holds a colour resource ID, which is resolved here.
        textView.setTextColor(getResources().getColor(barrageItem.getTextColor()));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(barrageItem.getBackgroundRes());
        //设置layoutParams
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(params);
        // 创建移动+缩放动画
        AnimatorSet animatorSet = BarrageAnimations.createMoveScale(textView, duration, startY, endY);
        // 记录动画
        runningAnimators.add(animatorSet);
        // 监听动画结束
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when its set ends also frees a slot under maxCount.
                removeView(textView); // 移除 View
                // 从集合移除动画
                runningAnimators.remove(animatorSet);
            }
        });
        // 开始动画
        animatorSet.start();
        // 显示弹幕
        addView(textView);
    }
    public void addBarrage(BarrageItem item) {
        // BarrageItem does not override equals, so only the very same object is skipped. A new
        // item with the same text is added again.
        if (!barrageItems.contains(item)) {
            barrageItems.add(item);
        }
        //立即显示该条弹幕
        showBarrage(item);
        // Starts the ticks only if none is pending, so repeated calls don't reset the interval.
        if (!scrollHandler.hasMessages(0)) {
            startScrolling();
        }
    }
    public void showNext(){
        if (barrageItems == null || barrageItems.size() == 0){
            return;
        }
        // 列表被清空或替换后下标可能越界
        if (currentIndex >= barrageItems.size()) {
            currentIndex = 0;
        }
        BarrageItem barrageItem= barrageItems.get(currentIndex++);
        // Advances with wraparound: with 3 items, showing index 2 makes currentIndex 3, which
        // wraps to 0.
        if(currentIndex>barrageItems.size()-1){
            currentIndex = 0;
        }
        showBarrage(barrageItem);
    }
    public void clear() {
        stopScrolling();
        if (getChildCount() > 0) {
            removeAllViews();
        }
        barrageItems.clear();
        runningAnimators.clear();
    }
    private void stopScrolling() {
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
    }
    /**
     * 启动轮询.
     */
    public void startScrolling() {
        // Clears any pending tick first, so only one message 0 is queued. The next item appears
        // after intervalMillis, not at once.
        stopScrolling();
        scrollHandler.sendEmptyMessageDelayed(0, intervalMillis);
    }
    public void setBarrages(List<BarrageItem> barrageItems){
        // An empty list is ignored and the current items stay. Otherwise the items are copied in,
        // currentIndex is kept and showNext resets it if it is out of range. The ticks are not
        // started here.
        if( !barrageItems.isEmpty()){
            this.barrageItems.clear();
            this.barrageItems.addAll(barrageItems);
        }
    }
}
