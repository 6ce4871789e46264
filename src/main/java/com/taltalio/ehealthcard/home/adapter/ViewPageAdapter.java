/*
 * Pages a list of views, given at construction, in a ViewPager. Views are added and removed by
 * position, and each page is keyed by the view itself.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    /**
     * Holds the caller's list reference, not a copy, so changes to that list show up here.
     * getItemPosition is not overridden, so existing pages stay in place after
     * notifyDataSetChanged.
     */
    private List<View> views;

    public ViewPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view currently at position in the list, not the object argument.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
