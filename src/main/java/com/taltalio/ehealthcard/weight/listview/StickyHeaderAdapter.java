/*
 * Contract that StickyListHeadersListView reads to decide where section headers go and which view
 * to show for them.
 */
package com.taltalio.ehealthcard.weight.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose items are grouped under headers; items with the same header id share one.
 */
public interface StickyHeaderAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Neighbouring positions with equal ids form one group.
     */
    long getHeaderId(int position);
}
