/*
 * Guide screen pairing a three-page ViewPager with three indicator dots. The selects array,
 * captured by both the adapter and the page listener, defines the page count, and the listener
 * keeps exactly one dot selected.
 */
package com.taltalio.ehealthcard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorvivan.ehui.ui.mvp.view.BaseActivity;

/**
 * The first-run guide: three SwiftFragment pages with a dot under each; the last page's button
 * stores SP_SPLASH_SCANED=false and opens MainActivity.
 */
public class SwiftActivity extends BaseActivity {

    @BindView(R.id.vp_splash)
    ViewPager mViewPager;
    @BindView(R.id.swift_select_0)
    View select0;
    @BindView(R.id.swift_select_1)
    View select1;
    @BindView(R.id.swift_select_2)
    View select2;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_swift;
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        // Adding a page means adding a bound dot here, since getCount reads this array's length.
        final View[] selects = {select0, select1, select2};
        // Only the current page is resumed; the others stay at most started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return SwiftFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return selects.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dot of the shown page is selected, the others not.
                for (int i = 0; i < selects.length; i++) {
                    selects[i].setSelected(i == position);
                }
            }
        });
        // onPageSelected does not fire for the initial page, so the first dot is selected by hand.
        select0.setSelected(true);
    }
}
