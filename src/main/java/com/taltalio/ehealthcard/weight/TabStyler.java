/*
 * Restyles a Material TabLayout by giving each tab an item_tab_view layout that holds a text view
 * and an indicator view, then swaps their styles as the selection changes. The nested builder
 * collects sizes, colours, bold flags and dimensions. build() creates the styler, which hides the
 * built-in indicator, posts a one-time pass over the existing tabs and registers a selection
 * listener. The posted pass styles the first tab as selected and the others as normal, and the
 * listener restyles the tab that gains or loses selection after that. Both read the builder's
 * values when they run, and most zero values mean "leave as is".
 */
package com.taltalio.ehealthcard.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.ehealthcard.R;

/**
 * 自定义 TabLayout 样式
 */
public class TabStyler {

    /**
     * The listener and the posted styling pass share this reference and read its values when they
     * run, so setters called on the builder after build() still affect later tab switches.
     */
    private TabStylerBuilder builder;

    private void init() {
        // With no TabLayout nothing is styled and no listener is added, so the returned TabStyler
        // does nothing.
        if (builder.getTabLayout() == null) {
            return;
        }
        TabLayout tabLayout = this.builder.getTabLayout();
        // A height of 0 hides TabLayout's own indicator, and selection is shown instead by the
        // view_indicator inside each custom tab view.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // styleTabs only posts its work, so the listener added next is in place before any custom
        // view exists, and selection changes in that gap are skipped by its null check.
        styleTabs(tabLayout);
        addTabListener(tabLayout);
    }

    private TabStyler(TabStylerBuilder builder) {
        this.builder = builder;
        init();
    }

    private void addTabListener(TabLayout tabLayout) {
        // TabLayout选中状态监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 设置选中样式
                if (tab.getCustomView() == null) return;
                // Assumes the custom view is the item_tab_view layout set by styleTabs, which
                // contains tv_tab and view_indicator.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                // Zero means not set, so the text keeps its current size. TextView.setTextSize
                // takes sp, so 16f gives 16sp.
                if (builder.getSelectedTextSize() != 0)
                    textView.setTextSize(builder.getSelectedTextSize());
                // Colour 0 is treated as unset, so fully transparent text can't be requested.
                if (builder.getSelectedTextColor() != 0)
                    textView.setTextColor(builder.getSelectedTextColor());
                // A boolean has no unset state, so the typeface is always set to bold or normal.
                if (builder.isSelectedBold())
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                else
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Skipped when 0, so the text keeps whatever background the previous state gave
                // it.
                if (builder.getSelectedBackgroundColor() != 0)
                    textView.setBackgroundColor(builder.getSelectedBackgroundColor());
                // The tab that loses selection gets its indicator set to GONE in onTabUnselected.
                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 设置未选中样式
                if (tab.getCustomView() == null) return;
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                // Same steps as onTabSelected but with the normal values. If the normal colour is
                // 0, the tab keeps the colour it had while selected.
                if (builder.getNormalTextSize() != 0)
                    textView.setTextSize(builder.getNormalTextSize());
                if (builder.getNormalTextColor() != 0)
                    textView.setTextColor(builder.getNormalTextColor());
                if (builder.isNormalBold())
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                else
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (builder.getNormalBackgroundColor() != 0)
                    textView.setBackgroundColor(builder.getNormalBackgroundColor());
                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.GONE);
            }

            // Reselecting does nothing, since the tab already carries the selected style.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 重置 TabLayout 样式
     */
    private void styleTabs(final TabLayout tabLayout) {
        // Posted to the TabLayout, so it runs later on the UI thread and also covers tabs added
        // right after build() in the same call. It reads builder.getTabLayout(), which is the same
        // view as the tabLayout argument.
        this.builder.getTabLayout().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Relies on the TabLayout's first child being a LinearLayout with one child
                    // per tab. Otherwise the cast throws, and the catch below leaves every tab
                    // unstyled.
                    LinearLayout layoutTabs = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < layoutTabs.getChildCount(); i++) {
                        final TabLayout.Tab tab = tabLayout.getTabAt(i);
                        // A missing tab ends the whole pass, leaving that tab and all later ones
                        // in their default look.
                        if (tab == null) return;
                        // The label is read before the custom view is set and copied into tv_tab,
                        // which displays it from here on.
                        CharSequence tabText = tab.getText();

                        // Inflates a fresh view on each call, so running the pass again rebuilds
                        // every tab's view from the current settings.
                        tab.setCustomView(R.layout.item_tab_view);

                        if (tab.getCustomView() == null) return;
                        View tabView = tab.getCustomView();
                        TextView tabTextView = tabView.findViewById(R.id.tv_tab);
                        // 设置文字
                        tabTextView.setText(tabText);
                        // 设置背景色
                        if (builder.getNormalBackgroundColor() != 0)
                            tabTextView.setBackgroundColor(builder.getNormalBackgroundColor());

                        View view = tabView.findViewById(R.id.view_indicator);

                        // The first tab gets the selected style because it is taken to be the
                        // selected one at this point. The listener handles later switches.
                        if (i == 0) {
                            // Only here does an unset selected colour fall back to Color.BLACK. In
                            // the listener an unset colour leaves the text colour unchanged.
                            int mSelectedTextColor = builder.getSelectedTextColor() == 0 ? Color.BLACK : builder.getSelectedTextColor();
                            // 设置字体颜色
                            tabTextView.setTextColor(mSelectedTextColor);
                            // 设置字体大小
                            if (builder.getSelectedTextSize() != 0)
                                tabTextView.setTextSize(builder.getSelectedTextSize());
                            if (builder.isSelectedBold())
                                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            else
                                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            // 设置背景色
                            if (builder.getSelectedBackgroundColor() != 0)
                                tabTextView.setBackgroundColor(builder.getSelectedBackgroundColor());
                            view.setVisibility(View.VISIBLE);
                        } else {
                            // 设置字体颜色
                            if (builder.getNormalTextColor() != 0)
                                tabTextView.setTextColor(builder.getNormalTextColor());
                            // 设置字体大小
                            if (builder.getNormalTextSize() != 0)
                                tabTextView.setTextSize(builder.getNormalTextSize());
                            if (builder.isNormalBold())
                                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            else
                                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }


                        // The cast requires view_indicator's parent in item_tab_view to be a
                        // FrameLayout. These params are changed in place, in pixels.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

                        //设置指示器view的宽度
                        if (builder.getIndicatorWidth() != 0) {
                            params.width = builder.getIndicatorWidth();
                        }
                        //设置指示器view的高度
                        if (builder.getIndicatorHeight() != 0) {
                            params.height = builder.getIndicatorHeight();
                        }
                        //设置指示器view的颜色
                        if (builder.getIndicatorColor() != 0) {
                            view.setBackgroundColor(builder.getIndicatorColor());
                        }
                        //设置指示器view的边距
                        if (builder.getIndicatorMargin() != 0) {
                            // The same margin is used on both sides, so a value of 10 gives 10px
                            // left and 10px right.
                            params.rightMargin = builder.getIndicatorMargin();
                            params.leftMargin = builder.getIndicatorMargin();
                        }
                        //设置指示器view的背景
                        if (builder.getIndicatorBackgroundRes() != 0) {
                            // Applied after the colour, so a background resource replaces any
                            // indicator colour set above.
                            view.setBackgroundResource(builder.getIndicatorBackgroundRes());
                        }
                        //设置tab的padding
                        layoutTabs.getChildAt(i).setPadding(builder.getTabPadding(), 0, builder.getTabPadding(), 0);
                        //设置tab的边距
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutTabs.getChildAt(i).getLayoutParams();
                        // Like the padding above, margins are set without a zero check, so the
                        // defaults of 0 replace any margins the tab view had.
                        layoutParams.rightMargin = builder.getTabMarginRight();
                        layoutParams.leftMargin = builder.getTabMarginLeft();
                        //设置tab宽度
                        if (builder.getTabWidth() != 0) {
                            // Applied only when non-zero. 0 keeps the width that TabLayout
                            // assigned.
                            layoutParams.width = builder.getTabWidth();
                        }
                    }
                } catch (Exception e) {
                    // A failure is only printed to standard error, and tabs handled before it keep
                    // their styling.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * TabStyler 的构建器
     */
    public static class TabStylerBuilder {

        // 上下文
        private Context context;
        // TabLayout
        private TabLayout tabLayout;
        // 选中字体大小
        private float selectedTextSize;
        // 未选中字体大小
        private float normalTextSize;
        // 选中字体颜色
        private int selectedTextColor;
        // 未选中字体颜色
        private int normalTextColor;
        // 选中字体是否加粗
        private boolean selectedBold;
        // 未选中字体是否加粗
        private boolean normalBold;
        //未使用
        private int reservedValue;
        //选中背景色
        private int selectedBackgroundColor;
        //未选中背景色
        private int normalBackgroundColor;
        //未使用
        private int reservedColor;
        //指示器颜色
        private int indicatorColor;
        //指示器背景
        private int indicatorBackgroundRes;
        //指示器宽度
        private int indicatorWidth;
        //指示器高度
        private int indicatorHeight;
        //指示器边距
        private int indicatorMargin;
        //tab的padding
        private int tabPadding;
        //tab的左边距
        private int tabMarginLeft;
        //tab的右边距
        private int tabMarginRight;
        //tab的宽度
        private int tabWidth;

        /**
         * TabStylerBuilder 构造方法
         *
         * @param context   上下文
         * @param tabLayout TabLayout
         */
        public TabStylerBuilder(Context context, TabLayout tabLayout) {
            // The TabLayout may be null, in which case build() returns a styler that does nothing.
            this.context = context;
            this.tabLayout = tabLayout;
        }

        private int getTabMarginLeft() {
            return tabMarginLeft;
        }

        private int getTabMarginRight() {
            return tabMarginRight;
        }

        private int getTabWidth() {
            return tabWidth;
        }

        private TabLayout getTabLayout() {
            return tabLayout;
        }

        private boolean isSelectedBold() {
            return selectedBold;
        }

        private int getIndicatorColor() {
            return indicatorColor;
        }

        private int getIndicatorBackgroundRes() {
            return indicatorBackgroundRes;
        }

        private int getIndicatorHeight() {
            return indicatorHeight;
        }

        private int getIndicatorMargin() {
            return indicatorMargin;
        }

        private int getIndicatorWidth() {
            return indicatorWidth;
        }

        private int getNormalBackgroundColor() {
            return normalBackgroundColor;
        }

        private int getNormalTextColor() {
            return normalTextColor;
        }

        private int getSelectedBackgroundColor() {
            return selectedBackgroundColor;
        }

        private int getSelectedTextColor() {
            return selectedTextColor;
        }

        public float getSelectedTextSize() {
            return selectedTextSize;
        }

        public int getTabPadding() {
            return tabPadding;
        }

        public boolean isNormalBold() {
            return normalBold;
        }

        /**
         * 指示器颜色
         */
        public TabStylerBuilder setIndicatorColor(int indicatorColor) {
            // 0 leaves the indicator's background from the layout. setIndicatorBackgroundRes wins
            // if both are set.
            this.indicatorColor = indicatorColor;
            return this;
        }

        /**
         * 指示器背景图片
         */
        public TabStylerBuilder setIndicatorBackgroundRes(int indicatorBackgroundRes) {
            this.indicatorBackgroundRes = indicatorBackgroundRes;
            return this;
        }

        /**
         * 设置指示器高度
         */
        public TabStylerBuilder setIndicatorHeight(int indicatorHeight) {
            // In pixels, applied to the indicator's layout height. 0 keeps the layout's own
            // height.
            this.indicatorHeight = indicatorHeight;
            return this;
        }

        /**
         * 设置指示器的边距
         */
        public TabStylerBuilder setIndicatorMargin(int indicatorMargin) {
            this.indicatorMargin = indicatorMargin;
            return this;
        }

        /**
         * 指示器宽度
         */
        public TabStylerBuilder setIndicatorWidth(int indicatorWidth) {
            this.indicatorWidth = indicatorWidth;
            return this;
        }

        /**
         * 未选中背景色
         */
        public TabStylerBuilder setNormalBackgroundColor(int normalBackgroundColor) {
            this.normalBackgroundColor = normalBackgroundColor;
            return this;
        }

        /**
         * 未选中字体是否加粗
         */
        public TabStylerBuilder setNormalBold(boolean normalBold) {
            this.normalBold = normalBold;
            return this;
        }

        /**
         * 未选中字体颜色
         */
        public TabStylerBuilder setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        /**
         * 未选中字体大小
         */
        public TabStylerBuilder setNormalTextSize(float normalTextSize) {
            // Read as sp by TextView.setTextSize. 0 leaves the size unchanged.
            this.normalTextSize = normalTextSize;
            return this;
        }

        /**
         * 选中背景色
         */
        public TabStylerBuilder setSelectedBackgroundColor(int selectedBackgroundColor) {
            this.selectedBackgroundColor = selectedBackgroundColor;
            return this;
        }

        /**
         * 选中字体是否加粗
         */
        public TabStylerBuilder setSelectedBold(boolean selectedBold) {
            this.selectedBold = selectedBold;
            return this;
        }

        /**
         * 选中字体颜色
         */
        public TabStylerBuilder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        /**
         * 选中字体大小
         */
        public TabStylerBuilder setSelectedTextSize(float selectedTextSize) {
            this.selectedTextSize = selectedTextSize;
            return this;
        }

        /**
         * 设置tab的左边距
         */
        public TabStylerBuilder setTabMarginLeft(int tabMarginLeft) {
            this.tabMarginLeft = tabMarginLeft;
            return this;
        }


        /**
         * 设置tab的右边距
         */
        public TabStylerBuilder setTabMarginRight(int tabMarginRight) {
            this.tabMarginRight = tabMarginRight;
            return this;
        }

        /**
         * 设置tab的padding
         */
        public TabStylerBuilder setTabPadding(int tabPadding) {
            // Used as the left and right padding of every tab view with no zero check, so 0
            // removes horizontal padding.
            this.tabPadding = tabPadding;
            return this;
        }

        /**
         * 设置tab的宽度
         */
        public TabStylerBuilder setTabWidth(int tabWidth) {
            this.tabWidth = tabWidth;
            return this;
        }

        public TabStyler build() {
            // The styler starts its work in its constructor, so set every value before calling
            // build().
            return new TabStyler(this);
        }

        public Context getContext() {
            return context;
        }

        public float getNormalTextSize() {
            return normalTextSize;
        }
    }
}
