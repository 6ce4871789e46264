/*
 * A LinearLayout whose XML children act as tabs. Clicking a child dims every child to half
 * opacity, brings the clicked one back to full, moves a filled triangle on the bottom edge to that
 * child's horizontal center, and notifies an optional TabSelectedListener. onFinishInflate makes
 * this view every child's click listener and marks the first child selected. onLayout then places
 * the triangle under that first child. dispatchTouchEvent swallows presses that start outside
 * every child.
 */
package com.taltalio.ehealthcard.weight.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;

public class TriangleIndicator extends LinearLayout implements View.OnClickListener {

    /**
     * 直接添加的孩子，必须要能够被点击
     */

    private int color;
    /**
     * Width and height come from styleable indexes 2 and 1, defaulting to 17 dp and 9 dp.
     */
    private int triangleWidth;
    private int triangleHeight;
    private Paint paint;
    private Path path; // 三角形路径
    /**
     * Horizontal center of the triangle in this view's coordinates. 0 means it has not been placed
     * yet, which onLayout checks.
     */
    private float triangleCenterX;
    /**
     * The child shown as selected. onClick compares it by identity to ignore repeat clicks.
     */
    private View selectedView;
    private TabSelectedListener listener;

    public TriangleIndicator(Context context) {
        this(context,null);
    }

    public TriangleIndicator(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TriangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 设置Tab选中监听
     */
    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    public interface TabSelectedListener {
        void onTabSelected(View view);
    }

    /**
     * 选中指定View,并初始化透明度为1
     */
    private void selectView(View view) {
        view.setAlpha(1f);
        selectedView = view;
    }

    /**
     * 初始化一些数据
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TriangleIndicator);
        // Index 0 holds the triangle color, which defaults to white.
        color = array.getColor(0, Color.parseColor("#FFFFFF"));
        triangleWidth = (int) array.getDimension(2, DensityUtils.dp2px(17));
        triangleHeight = (int) array.getDimension(1, DensityUtils.dp2px(9));
        array.recycle();

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);//充满
        paint.setColor(color);
        // A LinearLayout skips onDraw unless this is cleared, so the triangle would never show.
        setWillNotDraw(false);
    }

    /**
     * 判断触摸的点是否在某个孩子中
     */
    private boolean isTouchInsideChild(int x, int y) {
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (isTouchInsideView(child, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断点击是否在View内部
     */
    private boolean isTouchInsideView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Child bounds are in screen coordinates, so they match the raw touch coordinates passed
        // in. Measured sizes give the extent, and all four edges count as inside.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下的点不在任何子View内时，直接消费事件，不再分发
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !isTouchInsideChild((int) ev.getRawX(), (int) ev.getRawY())) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected child changes nothing and does not notify the listener.
        if (v == selectedView) {
            return;
        }
        // The child's left edge plus half its measured width, in integer pixels. For example, left
        // 200 and width 120 give 260.
        triangleCenterX = v.getLeft() + v.getMeasuredWidth() / 2;
        // Every child is dimmed first, then selectView restores the clicked one. Exactly one child
        // ends at full opacity.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(0.5f);
        }
        selectView(v);
        invalidate();
        if (listener != null) {
            listener.onTabSelected(v);
        }
    }

    /**
     * 绘制三角形
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //重置path
        path.reset();
        // Base on the bottom edge, apex triangleHeight above it. For example, center 260, width
        // 34, height 18 and view height 100 give (243,100), (260,82) and (277,100).
        path.moveTo(triangleCenterX - triangleWidth / 2f, getHeight());
        path.lineTo(triangleCenterX, getHeight() - triangleHeight);
        path.lineTo(triangleCenterX + triangleWidth / 2f, getHeight());
        path.close();
        canvas.drawPath(path, paint);
        // Children are drawn after onDraw, so they cover the triangle wherever they overlap the
        // bottom edge.
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int tabCount = getChildCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                View child = getChildAt(i);
                child.setAlpha(0.5f);
                child.setOnClickListener(this);
            }
            // The first child starts at full opacity while the rest are dimmed. Its triangle
            // position waits for onLayout, because children have no positions yet.
            selectView(getChildAt(0));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!changed) {
            return;
        }
        // Runs only while the triangle is unplaced. After a click has set triangleCenterX, later
        // layout changes leave it where it is.
        if (getChildCount() > 0 && triangleCenterX == 0) {
            View child = getChildAt(0);
            triangleCenterX = child.getLeft() + child.getMeasuredWidth() / 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
