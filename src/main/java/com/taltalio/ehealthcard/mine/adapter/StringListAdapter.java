/*
 * ListView adapter over its own copy of a string list that shows each string as a padded black
 * text line. The constructor copies the given list. setItems replaces the contents and notifies
 * the view. getItems returns a fresh copy, so callers never hold the internal list.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    private int textSize;
    private int textColor;

    public StringListAdapter(Context context, List<String> items) {
        super();
        this.context = context;
        // The caller's list is copied, so later changes to it do not affect this adapter; the list
        // passed in must be non-null, since addAll rejects null.
        this.items = new ArrayList<>();
        this.items.addAll(items);

        // Padding is given in dp and converted to pixels once; the right padding stays zero.
        paddingLeft = DensityUtils.dp2px(5.0F);
        paddingTop = DensityUtils.dp2px(10.0F);
        paddingBottom = DensityUtils.dp2px(10.0F);
        // The size is read as sp by setTextSize.
        textSize = 18;
        textColor = context.getResources().getColor(R.color.black);
    }

    @SuppressWarnings("deprecation")
    private LinearLayout createItemView() {
        LinearLayout item = new LinearLayout(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = DensityUtils.dp2px(18);
        item.setLayoutParams(params);
        item.setBackgroundColor(context.getResources().getColor(R.color.white));

        TextView textView = new TextView(context);
        params = new AbsListView.LayoutParams(0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(params);
        textView.setTextSize(12);

        View lineView = new View(context);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = 1;
        lineView.setLayoutParams(params);

        item.addView(textView);
        item.addView(lineView);
        return item;
    }

    public List<String> getItems() {
        List<String> tmpList = new ArrayList<>();
        // The result is always a new list, empty when there are no items, so changing it never
        // changes the adapter.
        if (items == null || items.size() <= 0) {
            return tmpList;
        } else {
            tmpList.addAll(items);
            return tmpList;
        }
    }

    public void setItems(List<String> items) {
        // The internal list is cleared and refilled in place rather than replaced, so the
        // copy-on-construction rule still holds; the argument must be non-null.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is created for every position and convertView is not reused.
        TextView itemView = new TextView(context);
        itemView.setText(items.get(position));
        itemView.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
        itemView.setTextSize(textSize);
        itemView.setTextColor(textColor);

        return itemView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with their strings after setItems.
        return position;
    }

}
