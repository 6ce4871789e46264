/*
 * Lays out a row of tab TextViews and paints a small filled bar under them that follows a
 * ViewPager's scroll position. The constructor reads the visible tab count and sets up the paint.
 * onSizeChanged derives the bar's width, path and starting left offset from the view width. The
 * first onMeasure calls populateTabs, which builds tabs from titles given earlier through
 * setTitles. setupWithViewPager installs a page listener that sends scroll progress to
 * updateOffset and selections to resetTabColors then highlightTab, forwarding each event to
 * pageChangeListener; tab clicks move the ViewPager and notify tabClickListener.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 与ViewPager联动的标签指示器
 */

public class ViewPagerIndicator extends LinearLayout {
	private OnPageChangeListener pageChangeListener;
	OnTabClickListener tabClickListener;
	/**
	 * Number of tabs that share the view width; it is the divisor for tab width, bar width, bar
	 * offset and scroll distance.
	 */
	private int visibleCount = DEFAULT_TAB_COUNT;//默认可见个数
	private static final int DEFAULT_TAB_COUNT = 4;
	/**
	 * Bar width as a fraction of one tab width, about 0.167: a 270 px tab gets a 45 px bar.
	 */
	private static final float INDICATOR_RATIO = 0.75f / 4.5F;
	private int normalTextColor = Color.parseColor("#99196FFA");//正常状态的字体颜色
	private int selectedTextColor;//选中的字体颜色
	private int indicatorWidth;//指示器的宽度，单位px
	private int indicatorHeight;
	private Paint paint;
	private Path path;
	private int indicatorLeft;//指示器的左偏移量
	/**
	 * Extra horizontal shift of the bar from indicatorLeft, set by updateOffset to one tab width
	 * per page of scroll progress.
	 */
	private float translationX;//指示器移动的X
	private List<String> titles = new ArrayList<>();
	public ViewPager viewPager;
	int currentIndex = 0;

	/**
	 * Guards populateTabs so tabs are built on the first measure only; titles set after that are
	 * not turned into tabs.
	 */
	boolean initialized = false;

	/**
	 * 创建TextView,并设置textView的布局参数
	 */
	private TextView createTab(String title) {
		TextView tv = new TextView(getContext());
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Valid because createTab runs from populateTabs after super.onMeasure; a 1080 px wide
		// strip with 4 visible tabs gives each tab 270 px.
		lp.width = getMeasuredWidth() / visibleCount;
		lp.bottomMargin = DensityUtils.dp2px(4);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(normalTextColor);
		tv.setText(title);
		tv.getPaint().setFakeBoldText(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setLayoutParams(lp);
		return tv;
	}

	/**
	 * 创建指示器的矩形路径
	 */
	private void buildIndicatorPath() {
		// The rectangle runs from y 0 up to -indicatorHeight because dispatchDraw moves the origin
		// to the bottom edge, so the bar sits just above it.
		path = new Path();
		indicatorHeight = DensityUtils.dp2px(3);
		path.moveTo(0, 0);
		path.lineTo(indicatorWidth, 0);
		path.lineTo(indicatorWidth, -indicatorHeight);
		path.lineTo(0, -indicatorHeight);
		path.close();
	}

	/**
	 * 将所有tab内文本颜色设为默认值
	 */
	private void resetTabColors() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof TextView) {
				((TextView) view).setTextColor(normalTextColor);
			}
		}
	}

	Rect bounds;

	/**
	 * Lazily builds and caches a rectangle 80 dp wide spanning from 0 up to 3 dp above the origin;
	 * later calls return the same instance.
	 */
	public Rect getBounds() {
		if (bounds == null) {
			int bottomOffset = DensityUtils.dp2px(3);
			int bottomLenght = DensityUtils.dp2px(80);
			bounds = new Rect(0, 0, bottomLenght, bottomOffset * -1);
		}
		return bounds;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The bar is drawn before super.dispatchDraw so the tabs paint over it; save and restore
		// keep the translation from shifting the children.
		canvas.save();
		// 画笔平移到正确的位置
		canvas.translate(indicatorLeft + translationX, getHeight() + 1);
		canvas.drawPath(path, paint);
		canvas.restore();

		super.dispatchDraw(canvas);
	}

	/**
	 * 高亮文本
	 */
	public void highlightTab(int position) {
		// Only colours the given tab; clearing the previous highlight is left to resetTabColors,
		// which onPageSelected calls first. An index with no child changes nothing because
		// getChildAt returns null.
		currentIndex = position;
		View view = getChildAt(position);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(selectedTextColor);
		}
	}

	public void populateTabs() {

		if (initialized) {
			return;
		}
		initialized = true;

		// With no titles the existing children, such as tabs inflated from XML, are kept as they
		// are.
		if (titles != null && titles.size() > 0) {
			removeAllViews();
			for (String title : titles) {
				TextView tv = createTab(title);
				addView(tv);
			}

			bindTabClicks();
		}

		highlightTab(currentIndex);
	}

	/**
	 * 指示器跟随手指滚动，以及container的滚动
	 */
	public void updateOffset(int position, float positionOffset) {
		// Tab width uses integer division before the float multiply: width 1080 and 4 visible tabs
		// give 270, so position 1 with offset 0.5 yields 405.
		translationX = getWidth() / visibleCount * (position + positionOffset);

		LogUtils2.verbose("position:" + position + "  offset:" + positionOffset);

		int tabWidth = getWidth() / visibleCount;
		// The strip scrolls only mid-swipe, once the page reaches the second-to-last visible slot
		// and there are more tabs than fit. With 4 visible, tab width 270, position 3 and offset
		// 0.5, scrollX becomes (3 - 2) * 270 + 135 = 405. At offset 0 the last scroll position is
		// kept.
		if (positionOffset > 0){
			//没超过最后一个
			if (position < visibleCount - 2) {

			} else {
				//超过了最后一个
				if (position >= visibleCount - 2 && getChildCount() > visibleCount) {
					if (visibleCount != 1) {
						scrollTo((position - (visibleCount - 2)) * tabWidth
								+ (int) (tabWidth * positionOffset), 0);
					} else {
						// With one visible tab the scroll follows the page directly, one tab width
						// per page.
						scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
					}

				}

			}

		}
		invalidate();
	}

	/**
	 * 为所有Tab设置点击事件
	 */
	public void bindTabClicks() {
		// Binds only the children present now, so it must run again whenever tabs are rebuilt;
		// each listener captures its own index in pos.
		int tabCount = getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final int pos = i;
			View view = getChildAt(i);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						// Changing the page lets the listener from setupWithViewPager do the
						// highlighting, so the click handler does not colour the tab itself.
						viewPager.setCurrentItem(pos);
					}
					if (tabClickListener != null) {
						tabClickListener.onTabClick(pos);
					}
				}
			});
		}
	}

	public void setTitles(List<String> titles) {
		// Null lists and lists of fewer than two titles are ignored, and the previous titles stay.
		if (titles != null && titles.size() > 1) {
			this.titles.clear();
			this.titles.addAll(titles);
		}
	}

	/**
	 * 与ViewPager关联，并设置ViewPager的滚动监听
	 */
	public void setupWithViewPager(ViewPager viewPager, int currentItem) {
		this.viewPager = viewPager;

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				updateOffset(position, positionOffset);
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				resetTabColors();
				highlightTab(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}
		});
		viewPager.setCurrentItem(currentItem);
		// Highlights directly, because selecting the item that is already current does not raise
		// onPageSelected; other tabs are not reset here.
		highlightTab(currentItem);
	}


	@Override
	protected void onFinishInflate() {
		Log.e("TAG", "onFinishInflate");
		super.onFinishInflate();

		int cCount = getChildCount();

		if (cCount == 0) {
			return;
		}

		for (int i = 0; i < cCount; i++) {
			View view = getChildAt(i);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			lp.weight = 0;
			// At inflate time getWidth() is still 0, so the tabs share the screen width.
			lp.width = getResources().getDisplayMetrics().widthPixels / visibleCount;
			view.setLayoutParams(lp);
		}
		bindTabClicks();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		populateTabs();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 指示器的宽度为控件宽度/可见tab个数*INDICATOR_RATIO
		super.onSizeChanged(w, h, oldw, oldh);
		// Width 1080 with 4 visible tabs: 270 * 0.167 = 45 px, and indicatorLeft = 135 - 22 = 113,
		// centring the bar under the first tab.
		indicatorWidth = (int) (getWidth() / visibleCount * INDICATOR_RATIO);
		buildIndicatorPath();
		// 初始左偏移量
		indicatorLeft = getWidth() / visibleCount / 2 - indicatorWidth / 2;
	}

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedTextColor = context.getResources().getColor(R.color.theme);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
		// Reads the first attribute of the ViewPagerIndicator styleable, defaulting to 4; negative
		// values also fall back to 4.
		visibleCount = ta.getInt(0, DEFAULT_TAB_COUNT);
		if (visibleCount < 0) {
			visibleCount = DEFAULT_TAB_COUNT;
		}
		ta.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#36CD84"));
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(new CornerPathEffect(3));

	}

	/**
	 * 设置页面切换监听器
	 */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * 页面切换监听器接口
	 */
	public interface OnPageChangeListener {

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageSelected(int position);

		public void onPageScrollStateChanged(int state);
	}

	/**
	 * 设置Tab点击事件
	 */
	public void setOnTabClickListener(OnTabClickListener listener) {
		tabClickListener = listener;
	}

	/**
	 * tab点击事件监听器接口
	 */
	public interface OnTabClickListener {
		public void onTabClick(int pos);
	}

	/**
	 * Only stores the count; bar size, offset and tab widths keep their values until they are next
	 * computed.
	 */
	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}
}
