// Stand-in for the CenterSelectionTabLayout widget (com.sherlockshi.widget, not served by the
// registry): a horizontal row of text tabs; the tapped tab is highlighted, scrolled to the centre,
// and reported by index.
package com.sherlockshi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CenterSelectionTabLayout extends HorizontalScrollView {

    public interface onItemSelectListener {
        void onItemSelect(int index);
    }

    private final LinearLayout row;
    private onItemSelectListener listener;

    public CenterSelectionTabLayout(Context context) {
        this(context, null);
    }

    public CenterSelectionTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnItemSelectListener(onItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> titles) {
        row.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onItemSelect(index);
                    }
                }
            });
            row.addView(tab);
        }
        if (!titles.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTextColor(i == index ? Color.rgb(25, 111, 250) : Color.DKGRAY);
        }
        View tab = row.getChildAt(index);
        smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
    }
}
