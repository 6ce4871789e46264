/*
 * Builds and drives a collapsing header inside a root view that already holds the expected layout:
 * a toolbar, a large title with an optional subtitle and right icon, an optional sub-head view,
 * and either a refreshable list or a custom scroll view. The Builder gathers settings and builds
 * the inner TopBarManager first; the private constructor then copies everything, finds and
 * configures the views in initViews, and registers listeners. As the AppBarLayout collapses,
 * onOffsetChanged turns its offset into a 0 to 1 expansion fraction. That fraction moves and
 * scales the title, subtitle and right icon, and is passed to the sub-head listener. When the root
 * view detaches, release runs: it unregisters listeners and also releases the TopBarManager.
 */
package com.lorvivan.ehui.ui.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nineoldandroids.view.ViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorvivan.ehui.base_ui.R;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.ScreenUtils2;

public class TitleBar implements View.OnAttachStateChangeListener,
        AppBarLayout.OnOffsetChangedListener {
    /**
     * 父级执行
     */
    private TopBarManager titleBar;
    private SmartRefreshLayout refreshLayout;
    /**
     * Tells whether the sub-head's extra height is counted in expandedHeight. It is changed by
     * setExpanded and read in onOffsetChanged.
     */
    private boolean expanded = true;
    private NestedScrollView customLayout;
    private RecyclerView recyclerView;
    private RelativeLayout subHeadLayout;
    /**
     * Lookup cache shared by findCustomViewById and findSubHeadViewById, keyed only by view id.
     */
    private SparseArray<View> viewCache;
    private View customView;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private FrameLayout mainContentLayout;
    private Toolbar toolbar;
    private View titleLayout;
    private View rootView;
    private Context context;
    private TextView titleView;
    private TextView subTitleView;
    private View rightIconView;

    private View subHeadView;
    private int rightIconBg;
    /**
     * Applied first as a drawable resource, and as a raw color if that throws. Values of 0 or less
     * leave the background alone.
     */
    private final int backgroundRes;

    private SubHeadScrollListener subHeadListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener subTitleClickListener;

    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;

    /**
     * Full app-bar height in pixels. It starts from the flexible_space_show_height dimension and
     * grows when a sub-head view is set or setExpanded(true) is called.
     */
    private int expandedHeight;
    private String title;
    private int titleColorRes;
    private int toolbarBgColor;
    /**
     * 褶视布局高度
     */
    private int subContentHeight;
    /**
     * 褶视下面的边距
     */
    private int gapSize;
    private String subTitle;
    private int subTitleDrawable;
    private boolean hideRightIcon;
    private boolean hideSubTitle;
    private boolean noSubTitle;

    public void finishRefreshing() {
        // Each state is checked on its own, so whichever of load-more or refresh is running gets
        // finished. In any other state nothing happens.
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    public NestedScrollView getCustomLayout() {
        return customLayout;
    }

    public View getCustomView() {
        return customView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getTitleMiddle() {
        return titleBar.getMiddleLayout();
    }

    public View getTitleRightLayout() {
        return titleBar.getRightContainer();
    }

    public View getSubHeadLayout() {
        return subHeadLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    private void addListeners() {
        if (rootView != null) {
            rootView.addOnAttachStateChangeListener(this);
        }
        // The offset listener, and with it every title animation, is registered only when
        // setNoSubTitle was not used.
        if (!noSubTitle) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    private void initViews() {
        // Everything below depends on the included flexible-title layout, so a missing root view
        // throws right away.
        if (rootView == null) {
            throw new RuntimeException("activity布局需要<include layout=\"@layout/xxx_common_flexible_space_title\" />");
        }
        viewCache = new SparseArray<>();
        toolbar = rootView.findViewById(R.id.toolbar);
        titleLayout = rootView.findViewById(R.id.rl_flexible_title_layout);
        // measure(0, 0) passes an UNSPECIFIED spec, so these views have measured sizes before the
        // first layout pass. onOffsetChanged reads those sizes.
        titleLayout.measure(0, 0);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Refresh and load-more are enabled only when their listener was given to the Builder.
        refreshLayout.setEnableRefresh(refreshListener != null);
        refreshLayout.setEnableLoadMore(loadMoreListener != null);
        if (loadMoreListener != null) {
            refreshLayout.setOnLoadMoreListener(loadMoreListener);
        }
        if (refreshListener != null) {
            refreshLayout.setOnRefreshListener(refreshListener);
        }
        if (backgroundRes > 0) {
            mainContentLayout = rootView.findViewById(R.id.fl_main_content_layout);
            // setBackgroundResource throws for a value that is not a resource id. The catch then
            // applies the same int as a color.
            try {
                mainContentLayout.setBackgroundResource(backgroundRes);
            } catch (Exception e) {
                mainContentLayout.setBackgroundColor(backgroundRes);
            }
        }
        titleView = rootView.findViewById(R.id.tv_flexible_title);
        titleView.measure(0, 0);
        subTitleView = rootView.findViewById(R.id.tv_flexible_sub_title);
        subTitleView.measure(0, 0);
        // The subtitle is shown only when neither hideSubTitle nor setNoSubTitle was used.
        // Otherwise its visibility stays as the layout defines it.
        if (!hideSubTitle && !noSubTitle) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
            subTitleView.setCompoundDrawablesWithIntrinsicBounds(subTitleDrawable, 0, 0, 0);
        }
        if (subTitleClickListener != null) {
            subTitleView.setOnClickListener(subTitleClickListener);
        }
        rightIconView = rootView.findViewById(R.id.iv_flexible_right);
        if (rightClickListener != null) {
            rightIconView.setOnClickListener(rightClickListener);
        }
        recyclerView = rootView.findViewById(R.id.rc_flexible);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar_layout);
        if (toolbarBgColor > 0) {
            // getColor throws for a value that is not a color resource, and the catch then uses it
            // as a raw color int. The title color below follows the same pattern.
            try {
                collapsingToolbar.setBackgroundColor(context.getResources().getColor(toolbarBgColor));
            } catch (Exception e) {
                collapsingToolbar.setBackgroundColor(toolbarBgColor);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        if (titleColorRes > 0) {
            try {
                titleView.setTextColor(context.getResources().getColor(titleColorRes));
            } catch (Exception e) {
                titleView.setTextColor(titleColorRes);
            }
        }

        expandedHeight = context.getResources().getDimensionPixelSize(R.dimen.flexible_space_show_height);
        appBarLayout.getLayoutParams().height = expandedHeight;

        subContentHeight = context.getResources().getDimensionPixelSize(R.dimen.sub_flexible_space_content_height);

        // Spacing used between the sub-head, the title and the right icon in onOffsetChanged.
        gapSize = DensityUtils.dp2px(20);

        if (rightIconBg > 0) {
            rightIconView.setBackgroundResource(rightIconBg);
        }

        if (subHeadView != null) {
            // For example, with a 200px show height, a 100px sub-head dimension and dp2px(10) =
            // 30, the bar becomes 330px tall. Both the app bar and the title layout get this
            // height.
            expandedHeight = expandedHeight + subContentHeight + DensityUtils.dp2px(10);
            appBarLayout.getLayoutParams().height = expandedHeight;
            titleLayout.getLayoutParams().height = expandedHeight;
            subHeadLayout = rootView.findViewById(R.id.rl_flexible_sub_head_layout);
            subHeadLayout.addView(subHeadView);
            subHeadLayout.setVisibility(View.VISIBLE);
        }

        if (hideRightIcon) {
            // INVISIBLE keeps the icon's space in the layout.
            rightIconView.setVisibility(View.INVISIBLE);
        }

        // A custom view replaces the list: it goes into the nested scroll view, and the
        // RecyclerView is set to GONE.
        if (customView != null) {
            customLayout = rootView.findViewById(R.id.ns_custom_flexible_layout);
            customLayout.setVisibility(View.VISIBLE);
            customLayout.addView(customView);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 查找自定义的view
     */
    public <T extends View> T findCustomViewById(int id) {
        // Returns null when no custom view was given. Found views are cached by id in viewCache,
        // which findSubHeadViewById shares, so an id cached by one method is returned by the
        // other. A lookup that finds nothing is stored as null and repeated on the next call.
        if (null == customView) {
            return null;
        }
        View view = viewCache.get(id);
        if (view != null) {
            return (T) view;
        } else {
            view = customView.findViewById(id);
            viewCache.put(id, view);
            return (T) view;
        }
    }

    /**
     * Same cached lookup as findCustomViewById, but it searches the sub-head view.
     */
    public <T extends View> T findSubHeadViewById(@IdRes int id) {
        if (null == subHeadView) {
            return null;
        }
        View view = viewCache.get(id);
        if (view != null) {
            return (T) view;
        } else {
            view = subHeadView.findViewById(id);
            viewCache.put(id, view);
            return (T) view;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Once the root view leaves the window, the listeners are gone; reattaching does not
        // register them again.
        release();
    }


    public void release() {
        // Each step is guarded, so release can run more than once, for example when called
        // directly and then again on detach.
        if (rootView != null) {
            rootView.removeOnAttachStateChangeListener(this);
        }
        if (titleBar != null) {
            titleBar.release();
        }
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        if (subHeadListener != null) {
            subHeadListener = null;
        }

        if (viewCache.size() > 0) {
            viewCache.clear();
        }
    }

    /**
     * 修改标题的类似高度
     */
    public void setExpanded(boolean bol) {
        // Each call shifts expandedHeight by subContentHeight plus dp2px(10), up for true and down
        // for false, without checking the current value, so two calls with true add the amount
        // twice. For example, from 300 with a 100px sub-head and dp2px(10) = 30, false gives 170
        // and a following true gives 300 again.
        this.expanded = bol;

        if (bol) {
            this.expandedHeight = expandedHeight + subContentHeight + DensityUtils.dp2px(10);
        } else {
            expandedHeight = expandedHeight - (subContentHeight + DensityUtils.dp2px(10));
        }
        appBarLayout.getLayoutParams().height = expandedHeight;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // y is the title's downward shift at full expansion: the bar height minus the title
        // height, two 12dp margins, the subtitle height and the title layout's top padding.
        float y = expandedHeight - titleView.getMeasuredHeight() - DensityUtils.dp2px(12) * 2 - subTitleView.getMeasuredHeight() - titleLayout.getPaddingTop();
        float subTitleTransY = expandedHeight - titleView.getMeasuredHeight() - DensityUtils.dp2px(12);
        // 褶视回调和右侧图标使用的纵向位移
        float subHeadY;
        // With an expanded sub-head, the sub-head and the right icon move up by subContentHeight
        // plus gapSize, and the title sits half a gap below them. gapSize / 2 is integer division.
        if (subHeadView != null && expanded) {
            subHeadY = y - subContentHeight - gapSize;
            y = gapSize / 2 + subHeadY;
            subTitleTransY = subTitleTransY - subContentHeight - gapSize;
        } else {
            subHeadY = y;
        }

        // Horizontal shift that moves the centered title left by half the free width, less the
        // subtitle's left padding. The integer widths are divided before the result becomes a
        // float.
        final float transY = (titleLayout.getMeasuredWidth() - titleView.getMeasuredWidth()) / 2
                - subTitleView.getPaddingLeft();
        // Equals 1 when fully expanded and 0 after scrolling the bar height minus the status bar.
        // For example, bar 600, status bar 60 and offset -270 give (600 - 60 - 270) / 540 = 0.5.
        final float percentage = (float) (expandedHeight - ScreenUtils2.getStatusBarHeight() - Math.abs(verticalOffset))
                / (float) (expandedHeight - ScreenUtils2.getStatusBarHeight());
        ViewHelper.setTranslationY(titleView, y * percentage);
        ViewHelper.setTranslationX(titleView, -transY * percentage);
        // The pivot sits at the top-left corner, so the scale grows the title right and down from
        // its translated position.
        ViewHelper.setPivotX(titleView, 0f);
        ViewHelper.setPivotY(titleView, 0f);
        // 0.6 + percentage, never below 1. That gives 1.6 when fully expanded, 1.1 at 0.5, and 1
        // once percentage reaches 0.4 or below.
        final float scale = 0.6f + percentage;
        ViewHelper.setScaleX(titleView, Math.max(1f, scale));
        ViewHelper.setScaleY(titleView, Math.max(1f, scale));

        if (subHeadView != null && expanded) {
            if (subHeadListener != null) {
                subHeadListener.onSubHeadScroll(subHeadY, percentage);
            }
        }

        if (!hideSubTitle) {
            ViewHelper.setTranslationY(subTitleView, subTitleTransY * percentage);
            ViewHelper.setAlpha(subTitleView, percentage);
        }

        if (!hideRightIcon) {
            // 0.4 + percentage, never below 1, so the icon is back to normal size at percentage
            // 0.6 and below.
            final float rightIconScale = 0.4f + percentage;
            ViewHelper.setScaleX(rightIconView, Math.max(1f, rightIconScale));
            ViewHelper.setScaleY(rightIconView, Math.max(1f, rightIconScale));
            ViewHelper.setTranslationY(rightIconView, subHeadY * percentage);
        }
    }

    /**
     * 设置RecyclerView的外边距
     */
    public void setRecyclerMargins(int left, int top, int right, int bottom) {
        if (recyclerView != null) {
            // The cast requires the RecyclerView's parent to use FrameLayout params; any other
            // type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (titleView != null) {
            this.title = title;
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
        }
    }

    /**
     * Called on each offset change, but only while a sub-head view is set and expanded is true.
     */
    public interface SubHeadScrollListener {
        /**
         * SubHead滑动事件
         *
         * @param scrollY  Y轴滑动距离
         * @param fraction 展开比例 0.0-1.0
         */
        void onSubHeadScroll(float scrollY, float fraction);
    }

    /**
     * Collects settings for this header and for the inner TopBarManager. Options routed to
     * titleBarBuilder must be set before build, which builds the TopBarManager first and then the
     * TitleBar.
     */
    public static final class Builder {
        private int toolbarBgColor;
        private String title;
        private String subTitle;
        private View customView;
        private View subHeadView;
        private int rightIconBg;
        private Context context;
        private View rootView;
        private TopBarManager titleBar;
        private int titleColorRes;
        private int subTitleDrawable;
        private boolean hideRightIcon = false;
        private boolean hideSubTitle = false;
        private SubHeadScrollListener subHeadListener;
        private View.OnClickListener rightClickListener;
        private View.OnClickListener subTitleClickListener;
        private int backgroundRes;
        private OnLoadMoreListener loadMoreListener;
        private OnRefreshListener refreshListener;
        private boolean noSubTitle = false;
        /**
         * titleBar
         */
        private TopBarManager.Builder titleBarBuilder;

        /**
         * The root view supplies the context and is shared with the TopBarManager builder.
         */
        public Builder(View rootView) {
            this.rootView = rootView;
            this.context = rootView.getContext();
            this.titleBarBuilder = new TopBarManager.Builder(rootView);
        }

        public Builder setTitleWithColor(String title, int titleColorRes) {
            this.title = title;
            this.titleColorRes = titleColorRes;
            return this;
        }

        /**
         * The same listener goes to this header's right icon and to the TopBarManager's right
         * container.
         */
        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            titleBarBuilder.setRightClickListener(rightClickListener);
            return this;
        }

        public TitleBar build() {
            this.titleBar = titleBarBuilder.build();
            return new TitleBar(this);
        }

        public Builder setNoSubTitle(boolean noSubTitle) {
            this.noSubTitle = noSubTitle;
            return this;
        }

        public Builder setToolbarBgColor(int toolbarBgColor) {
            this.toolbarBgColor = toolbarBgColor;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * 设置褶视布局
         */
        public Builder setSubHeadView(View subHeadView) {
            this.subHeadView = subHeadView;
            return this;
        }

        /**
         * Forwarded to the TopBarManager builder, which reads the value as a color resource id.
         */
        public Builder setTitleBarBgColor(int bgColor) {
            titleBarBuilder.setBackgroundColor(bgColor);
            return this;
        }

        public Builder setSubTitle(String subTitleStr) {
            subTitle = subTitleStr;
            return this;
        }

        public Builder setSubTitleDrawable(int subTitleDrawable) {
            this.subTitleDrawable = subTitleDrawable;
            return this;
        }

        /**
         * A color of 0 leaves the title's color as the layout sets it, since initViews applies
         * only values above 0.
         */
        public Builder setTitle(String title) {
            return setTitleWithColor(title, 0);
        }

        /**
         * Replaces the TopBarManager's default left-icon action, which finishes the activity.
         */
        public Builder setTitleBarClickListener(View.OnClickListener leftClickListener) {
            titleBarBuilder.setLeftClickListener(leftClickListener);
            return this;
        }

        public Builder setTitleBarLeftIcon(int leftIconRes) {
            titleBarBuilder.setLeftIconRes(leftIconRes);
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * 标题中间
         */
        public <T extends View> Builder setTitleBarCenterView(T middleView) {
            titleBarBuilder.setCenterView(middleView);
            return this;
        }

        public Builder setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
            return this;
        }

        public Builder setSubHeadListener(SubHeadScrollListener listener) {
            this.subHeadListener = listener;
            return this;
        }

        public Builder setRefreshListener(OnRefreshListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public Builder setRightIconBg(int rightIconBg) {
            this.rightIconBg = rightIconBg;
            return this;
        }

        public Builder setSubTitleClickListener(View.OnClickListener subTitleClickListener) {
            this.subTitleClickListener = subTitleClickListener;
            return this;
        }

        public Builder hideRightIcon() {
            this.hideRightIcon = true;
            return this;
        }

        public Builder hideTitleBarLeftIcon() {
            titleBarBuilder.hideLeftIcon();
            return this;
        }

        public Builder hideSubTitle() {
            this.hideSubTitle = true;
            return this;
        }

        public Builder hideTitleBarSplit() {
            titleBarBuilder.hideSplit();
            return this;
        }

        public Builder hideTitleBarLine() {
            titleBarBuilder.hideLine();
            return this;
        }
    }

    /**
     * Fields are copied before initViews, which reads them. addListeners runs last because it
     * needs appBarLayout found.
     */
    private TitleBar(Builder builder) {
        this.context = builder.context;
        this.rootView = builder.rootView;
        this.titleBar = builder.titleBar;
        this.subHeadListener = builder.subHeadListener;
        this.title = builder.title;
        this.titleColorRes = builder.titleColorRes;
        this.subTitle = builder.subTitle;
        this.subTitleDrawable = builder.subTitleDrawable;
        this.hideRightIcon = builder.hideRightIcon;
        this.hideSubTitle = builder.hideSubTitle;
        this.subHeadView = builder.subHeadView;
        this.customView = builder.customView;
        this.rightIconBg = builder.rightIconBg;
        this.rightClickListener = builder.rightClickListener;
        this.toolbarBgColor = builder.toolbarBgColor;
        this.backgroundRes = builder.backgroundRes;
        this.loadMoreListener = builder.loadMoreListener;
        this.refreshListener = builder.refreshListener;
        this.noSubTitle = builder.noSubTitle;
        this.subTitleClickListener = builder.subTitleClickListener;

        initViews();
        addListeners();
    }
}
