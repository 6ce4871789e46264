/*
 * Turns each map in the list into a block of label/value rows built in code. On every bind the
 * container is emptied first. Then one horizontal row is created for each entry that has a
 * non-empty key and a non-null value, with the key on the left and the value's toString on the
 * right. createRow returns null when building fails, and such rows are simply left out.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map is used as a raw type, so the loop casts each key to String. A map with a non-String key
 * would throw ClassCastException while iterating.
 */
public class KeyValueAdapter extends BaseListAdapter<Map> {

    public KeyValueAdapter(Context context, List<Map> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(ListViewHolder h, Map item, int position) {
        LinearLayout mLlContent = h.getView(R.id.item_in_patient_bill_detail_content);
        // List views reuse rows, so without this clear a recycled row would keep the previous
        // map's rows and then add the new ones after them.
        mLlContent.removeAllViews();

        // Rows appear in the map's own iteration order, which depends on the Map class the caller
        // supplies; a LinkedHashMap, for example, keeps insertion order.
        Set<String> keys = item.keySet();
        for (String key : keys) {
            Object o = item.get(key);
            if (!StringUtils2.isEmpty(key) && o != null) {
                String value = o.toString();
                View v = createRow(key, value);
                if (v != null) {
                    mLlContent.addView(v);
                }
            }
        }
    }

    public View createRow(String title, String value) {
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(40.0F));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(params);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(22.0F), 0, DensityUtils.dp2px(10.0F), 0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            //标题label
            LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView labelView = new TextView(context);
            labelView.setLines(1);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setBackgroundColor(Color.parseColor("#00000000"));
            labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            labelView.setTextColor(Color.parseColor("#353535"));
            labelView.setHintTextColor(Color.parseColor("#b9b9b9"));
            labelView.setTextSize(15);
            labelView.setText(title);
            labelView.setLayoutParams(labelParam);

            //内容content
            LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 makes the value fill whatever the label leaves free, so a long value is
            // ellipsized instead of pushing the label out.
            contentParam.weight = 1;
            TextView contentView = new TextView(context);
            contentView.setLines(1);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setBackgroundColor(Color.parseColor("#00000000"));
            contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            contentView.setTextColor(Color.parseColor("#353535"));
            contentView.setHintTextColor(Color.parseColor("#b9b9b9"));
            contentView.setTextSize(15);
            contentView.setLayoutParams(contentParam);
            contentView.setText(value);

            linearLayout.addView(labelView);
            linearLayout.addView(contentView);
            return linearLayout;

        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return null;
    }

}
