/*
 * Binds linked online users to list rows, showing name and ID number and marking the checked user
 * with a highlighted icon, a check mark and a colored separator. Icons and colors are loaded once
 * in the constructor and reused for every row.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.mine.bean.WrapOnlineUserLinkDTO;

import java.util.List;

public class WrapOnlineUserAdapter extends BaseListAdapter<WrapOnlineUserLinkDTO> {

    private Drawable normalIcon;
    private Drawable checkedIcon;
    private int checkedColor;
    private int uncheckedColor;

    public WrapOnlineUserAdapter(Context context, List<WrapOnlineUserLinkDTO> dataList, int layoutId) {
        super(context, dataList, layoutId);
        normalIcon = context.getResources().getDrawable(R.drawable.user_icon_normal);
        checkedIcon = context.getResources().getDrawable(R.drawable.user_icon_checked);
        checkedColor = context.getResources().getColor(R.color.color_2D75FF);
        uncheckedColor = context.getResources().getColor(R.color.color_D4D4D4);
    }

    @Override
    protected void convert(ListViewHolder holder, WrapOnlineUserLinkDTO item, int position) {
        // The row is reset to the unchecked look first, because reused rows would otherwise keep
        // another user's checked styling.
        holder.<ImageView>getView(R.id.iv_user_icon).setImageDrawable(normalIcon);
        holder.hideView(R.id.iv_checked_icon);
        holder.getView(R.id.splite_account_item).setBackgroundColor(uncheckedColor);
        // Only checked items switch to the checked icon, show the check mark and use the highlight
        // color.
        if (item.isChecked()) {
            holder.<ImageView>getView(R.id.iv_user_icon).setImageDrawable(checkedIcon);
            holder.setViewVisible(R.id.iv_checked_icon, true);
            holder.getView(R.id.splite_account_item).setBackgroundColor(checkedColor);
        }
        // Name and ID number come from the wrapped link object, which must be non-null for every
        // item.
        holder.setText(R.id.tv_user_name, item.getOnlineUserLink().getUserName());
        holder.setText(R.id.tv_user_card_no, item.getOnlineUserLink().getIdNo());
    }
}
