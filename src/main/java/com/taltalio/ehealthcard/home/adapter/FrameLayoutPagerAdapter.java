/*
 * Pages a set of FrameLayouts in a ViewPager. setPages copies the given pages into the adapter's
 * own list and notifies the pager. The pager callbacks then add and remove those same objects, so
 * each page object is also its own key.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FrameLayoutPagerAdapter extends PagerAdapter {
    private Context context;
    private List<FrameLayout> pages = new ArrayList<>();

    public FrameLayoutPagerAdapter(Context c) {
        this.context = c;
    }

    /**
     * Copies the references into the internal list, so later changes to the caller's list do not
     * affect the pages until setPages is called again.
     */
    public void setPages(List<FrameLayout> pages) {
        if (this.pages.size() > 0) {
            this.pages.clear();
        }
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and re-create every page after
     * notifyDataSetChanged, which lets setPages swap in a whole new set.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
