/*
 * Binds social insurance cards to list rows, marking the checked card with a highlighted icon, a
 * check mark and a colored separator. The two icons and two colors are loaded once in the
 * constructor and shared by every row.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.mine.bean.SiCardInfo;

import java.util.List;

public class SiCardAdapter extends BaseListAdapter<SiCardInfo> {

    private Drawable normalIcon;
    private Drawable checkedIcon;
    private int checkedColor;
    private int uncheckedColor;

    public SiCardAdapter(Context context, List<SiCardInfo> dataList, int layoutId) {
        super(context, dataList, layoutId);
        // getDrawable and getColor without a theme are the older Resources calls; the values are
        // fetched once and reused across all binds.
        normalIcon = context.getResources().getDrawable(R.drawable.si_card_icon_normal);
        checkedIcon = context.getResources().getDrawable(R.drawable.si_card_icon_checked);
        checkedColor = context.getResources().getColor(R.color.color_2D75FF);
        uncheckedColor = context.getResources().getColor(R.color.color_D4D4D4);
    }

    @Override
    protected void convert(ListViewHolder holder, SiCardInfo item, int position) {
        // Each bind first resets the row to the unchecked look, because list rows are reused and
        // would otherwise keep a previous card's checked styling.
        holder.<ImageView>getView(R.id.iv_si_card_icon).setImageDrawable(normalIcon);
        holder.hideView(R.id.iv_checked_icon);
        holder.getView(R.id.splite_si_card_item).setBackgroundColor(uncheckedColor);
        // Only a checked item overrides the reset with the checked icon, the visible check mark
        // and the highlight color.
        if (item.isChecked()) {
            holder.<ImageView>getView(R.id.iv_si_card_icon).setImageDrawable(checkedIcon);
            holder.setViewVisible(R.id.iv_checked_icon, true);
            holder.getView(R.id.splite_si_card_item).setBackgroundColor(checkedColor);
        }
        holder.setText(R.id.tv_si_card, item.getCardNo());
    }

}
