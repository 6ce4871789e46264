/*
 * Keeps the activity's pager and current tab item in step with the selected tab; reselecting or
 * unselecting a tab does nothing.
 */
package com.taltalio.smartguidance.activity;

import com.google.android.material.tabs.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final HomePageActivity homePageActivity;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    TabSelectedListener(HomePageActivity activity) {
        homePageActivity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        homePageActivity.viewPager.setCurrentItem(tab.getPosition());
        // Position 0 picks firstTabItem; any other position, 1 or higher, falls through to
        // secondTabItem.
        if (tab.getPosition() == 0) {
            homePageActivity.currentTabItem = homePageActivity.firstTabItem;
            return;
        }
        homePageActivity.currentTabItem = homePageActivity.secondTabItem;
    }
}
