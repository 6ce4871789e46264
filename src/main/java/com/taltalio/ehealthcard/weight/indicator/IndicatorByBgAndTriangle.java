/*
 * A screen-wide tab strip tied to a ViewPager. Each tab is a FrameLayout one screen-width/tabCount
 * wide wrapping a rounded TextView, and a small white triangle drawn at the strip's bottom slides
 * along as pages scroll. Tabs come either from XML children, resized in onFinishInflate, or from
 * setTabs. setViewPager installs the page listener. That listener feeds updateIndicator for the
 * triangle offset and strip scrolling, swaps tab styles on selection, and forwards every event to
 * an optional PageChangeCallback. onSizeChanged builds the triangle path and start position that
 * dispatchDraw uses.
 */
package com.taltalio.ehealthcard.weight.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;

public class IndicatorByBgAndTriangle extends LinearLayout {


    private static final int DEFAULT_TAB_COUNT = 4;
    public ViewPager viewPager;

    /**
     * Used as a divisor for tab width, triangle start and offset. It comes from the layout
     * attribute or defaults to 4.
     */
    private int tabCount = DEFAULT_TAB_COUNT;

    private List<String> titles;

    private PageChangeCallback pageChangeCallback;

    private final int triangleBaseWidth = (int) (getScreenWidth() / 3 * TRIANGLE_RATIO);


    private static final float TRIANGLE_RATIO = 1 / 6f;

    private int textColor = Color.parseColor("#5087ff");
    // 高亮状态时文字的颜色
    private int highlightColor;
    private Paint paint;
    // 三角形路径
    private Path trianglePath;
    // 三角形宽
    private int triangleWidth;
    // 三角形高
    private int triangleHeight;
    /**
     * 指示器的初始位置
     */
    private int triangleLeft;
    /**
     * 移动时候的偏移量
     */
    private float offset;

    public IndicatorByBgAndTriangle(Context context) {
        this(context, null);
    }

    /**
     * 构建一个Tab
     */
    private FrameLayout createTab(String text) {
        FrameLayout container = new FrameLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Tab width is the screen width divided by tabCount. For example, 1080 px with 4 tabs
        // gives 270 px per tab.
        containerParams.width = getScreenWidth() / tabCount;
        container.setLayoutParams(containerParams);
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // These margins go on the same params object already passed to setLayoutParams, so they
        // still apply at the next layout.
        containerParams.bottomMargin = DensityUtils.dp2px(14);//设置不同 tab的间隔
        containerParams.topMargin = DensityUtils.dp2px(8);//设置不同 tab的间隔
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setPadding(
                DensityUtils.dp2px(22),
                DensityUtils.dp2px(4),
                DensityUtils.dp2px(22),
                DensityUtils.dp2px(4));
        textView.setText(text);//设置文字
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_radius_15));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);//设置字体大小
        textView.setLayoutParams(layoutParams);
        container.addView(textView);

        return container;
    }

    /**
     * 构造三角形路径
     */
    private void buildTrianglePath() {
        trianglePath = new Path();
        // The height is half the base, and the apex sits at negative y, so the triangle points up
        // from its origin. For example, 18 dp at density 2 gives a 36 px base and an 18 px height.
        triangleHeight = triangleWidth / 2;
        trianglePath.moveTo(0, 0);
        trianglePath.lineTo(triangleWidth, 0);
        trianglePath.lineTo(triangleWidth / 2, -triangleHeight);
        trianglePath.close();
    }

    public interface PageChangeCallback {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * 设置属性TextView属性
     */
    private void resetTabStyles() {
        // Puts every FrameLayout tab whose first child is a TextView back into the unselected
        // look: the normal text color and the half background. highlightTab then restyles one tab.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FrameLayout) {
                FrameLayout tab = ((FrameLayout) view);
                if (tab.getChildAt(0) instanceof TextView) {
                    ((TextView) tab.getChildAt(0)).setTextColor(textColor);
                    tab.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_radius_15_half));
                }
            }
        }
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the triangle's current x and one pixel below the bottom edge, so the
        // upward apex rises into the strip. The triangle is drawn before the children, so children
        // paint over it where they overlap.
        canvas.translate(triangleLeft + offset, getHeight() + 1);
        canvas.drawPath(trianglePath, paint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    Rect clipRect;

    public Rect getClipRect() {
        if (clipRect == null) {
            int h = DensityUtils.dp2px(10);
            int w = DensityUtils.dp2px(80);
            clipRect = new Rect(0, 0, w, -h);
        }
        return clipRect;
    }

    protected void highlightTab(int position) {
        View view = getChildAt(position);
        if (view instanceof FrameLayout) {
            FrameLayout tab = ((FrameLayout) view);
            if (tab.getChildAt(0) instanceof TextView) {
                ((TextView) tab.getChildAt(0)).setTextColor(highlightColor);
                tab.getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_radius_15));
            }
        }
    }

    public void updateIndicator(int position, float positionOffset) {
        // getWidth()/tabCount is divided as integers first, then scaled by the fractional page
        // position. For example, width 1080, 4 tabs, position 1 and offset 0.5 give 270 × 1.5 =
        // 405.
        offset = getWidth() / tabCount * (position + positionOffset);
        int tabWidth = getScreenWidth() / tabCount;
        // 标签多于一屏时滚动标签栏
        if (positionOffset > 0 && position >= (tabCount - 2) && getChildCount() > tabCount) {
            if (tabCount != 1) {
                scrollTo((position - (tabCount - 2)) * tabWidth + (int) (tabWidth * positionOffset), 0);
            } else {
                scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
            }
        }
        invalidate();
    }

    public void setTabClickListeners() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each listener captures its own index, so a click switches the pager to that page.
            // viewPager must have been set through setViewPager before any tab is clicked.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    public void setTabs(List<String> titles) {
        // A null or empty list leaves the current tabs and their listeners untouched.
        if (titles != null && titles.size() > 0) {
            removeAllViews();
            this.titles = titles;
            for (String title : titles) {
                addView(createTab(title));
            }
            setTabClickListeners();
        }
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        this.viewPager = viewPager;
        // This setter replaces whatever single listener the pager had, so only one indicator at a
        // time can drive a given ViewPager this way.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                updateIndicator(position, positionOffset);
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                resetTabStyles();
                highlightTab(position);
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageSelected(position);
                }
            }
        });
        // Styles are applied directly after setCurrentItem, so the chosen tab is highlighted even
        // when no selection event is dispatched.
        viewPager.setCurrentItem(pos);
        resetTabStyles();
        highlightTab(pos);
    }


    public IndicatorByBgAndTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightColor = context.getResources().getColor(R.color.theme);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Reads index 0 of the ViewPagerIndicator styleable. Only negative values fall back to the
        // default of 4.
        tabCount = a.getInt(0, DEFAULT_TAB_COUNT);
        if (tabCount < 0) {
            tabCount = DEFAULT_TAB_COUNT;
        }
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with a 3 px radius. Because the paint fills, the triangle
        // is drawn solid white.
        paint.setPathEffect(new CornerPathEffect(3));
    }

    @Override
    protected void onFinishInflate() {
        Log.e("TAG", "onFinishInflate");
        super.onFinishInflate();
        int cCount = getChildCount();
        if (cCount == 0) {
            return;
        }
        // XML children get a fixed width of screen/tabCount, and their weight is cleared so that
        // weight cannot stretch them to the parent's width.
        int cWidth = getScreenWidth() / tabCount;
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.weight = 0;
            lp.width = cWidth;
            view.setLayoutParams(lp);
        }
        setTabClickListeners();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is always the full screen width, whatever the parent allows. This
        // keeps getWidth() in line with the screen-based tab widths used for the offset.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getScreenWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        triangleWidth = DensityUtils.dp2px(18);
        buildTrianglePath();
        // Centers the triangle under the first tab. For example, width 1080, 4 tabs and a 36 px
        // triangle give 135 - 18 = 117.
        triangleLeft = getWidth() / tabCount / 2 - triangleWidth / 2;
    }

    public void setPageChangeCallback(PageChangeCallback pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    /**
     * Only stores the value. Existing tabs, the triangle start and click listeners keep the sizes
     * computed with the old count until they are rebuilt.
     */
    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }
}
