/*
 * Main screen hosting three fragment pages in a ViewPager, with a TabLayout above them. TAB_TITLES
 * fixes both the page count and the titles, while newTab picks the fragment for each position, so
 * the two must stay in the same order.
 */
package com.taltalio.ehealthcard;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.weight.TabStyler;

/**
 * The main screen: the home, news and mine tabs.
 */
@Route(path = "/hfehc/MainActivity")
public class MainActivity extends BaseActivity {

    /**
     * Adding a title adds a page, a tab and an offscreen slot, and newTab then needs a matching
     * case.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_news, R.string.tab_mine};

    ViewPager mViewPager;
    TabLayout mTabLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        mViewPager = findViewById(R.id.vp_main);
        mTabLayout = findViewById(R.id.tab_main);
        // Only the shown page's fragment is moved to the resumed state; the others stay at most
        // started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return newTab(position);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // A limit equal to the page count keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(TAB_TITLES.length);
        // Creates one tab per adapter page, titled from getPageTitle; TabStyler is built only
        // after this.
        mTabLayout.setupWithViewPager(mViewPager);
        new TabStyler.TabStylerBuilder(this, mTabLayout)
                .setSelectedTextColor(ContextCompat.getColor(this, R.color.theme))
                .setNormalTextColor(ContextCompat.getColor(this, R.color.tab_text_normal))
                .setSelectedBold(true)
                .build();
    }

    /**
     * The tab pages.
     */
    private Fragment newTab(int position) {
        // Any position past 1 falls to the default, so the mine page also answers out-of-range
        // positions.
        switch (position) {
            case 0:
                return new com.taltalio.ehealthcard.home.fragment.HomePageFragment();
            case 1:
                return new com.taltalio.ehealthcard.news.NewsFragment();
            default:
                return new com.taltalio.ehealthcard.mine.MineFragment();
        }
    }
}
