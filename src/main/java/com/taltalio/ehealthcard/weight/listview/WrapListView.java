/*
 * A ListView that measures its height to fit all of its rows and can be given a fixed width.
 */
package com.taltalio.ehealthcard.weight.listview;

import android.content.Context;
import android.widget.ListView;

/**
 * A list as tall as its rows, with a width given by setListWidth (its own measure when none is
 * set), for lists shown in a PopupWindow.
 */
public class WrapListView extends ListView {

    private int listWidth;

    public WrapListView(Context context) {
        super(context);
    }

    public void setListWidth(int listWidth) {
        this.listWidth = listWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of zero or less leaves the parent's width spec in place.
        if (listWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY);
        }
        // AT_MOST with a very large size makes ListView measure every row and report their summed
        // height. The shift keeps the size within the bits MeasureSpec has for a size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
