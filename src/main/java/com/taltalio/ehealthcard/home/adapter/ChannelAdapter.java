/*
 * Shows payment channels in a recycler list, each with an icon loaded from a resolved URL, a name,
 * at most one remark and a check mark. The check mark is filled only at the position held in
 * selectedPosition.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import api.ApiEndpoints;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.home.bean.Channel;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

public class ChannelAdapter extends BaseRecyclerAdapter<Channel> {
    /**
     * Defaults to 0, so the first channel appears checked until another position is set.
     */
    int selectedPosition;
    
    public ChannelAdapter(Context context, List<Channel> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_channel;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Channel data, int position) {

        // The import remark takes precedence and hides the plain remark. Without it, the plain
        // remark shows if present, and both are hidden when both are empty.
        if(StringUtils2.isEmpty(data.getImportRemark())){
            if(StringUtils2.isEmpty(data.getRemark())){
                holder.hideView(R.id.item_channel_improt_remark);
                holder.hideView(R.id.item_channel_remark);
            }else{
                holder.setText(R.id.item_channel_remark, data.getRemark());
                holder.setViewVisible(R.id.item_channel_remark, true);
                holder.hideView(R.id.item_channel_improt_remark);
            }
        }else{
            holder.setText(R.id.item_channel_improt_remark, data.getImportRemark());
            holder.setViewVisible(R.id.item_channel_improt_remark, true);
            holder.hideView(R.id.item_channel_remark);
        }
        // The channel's icon path goes through ApiEndpoints.resolveAppUrl, with a square
        // placeholder drawable as the default.
        holder.loadImage(R.id.item_channel_icon, ApiEndpoints.resolveAppUrl(data.getChannelIcon()), false, R.drawable.default_img_square)
                .setText(R.id.item_channel_title, data.getChannelName());
        if (position == selectedPosition) {
            holder.loadImageResource(R.id.item_channel_check, R.drawable.recharge_icon_choose, false);
        } else {
            holder.loadImageResource(R.id.item_channel_check, R.drawable.recharge_icon_circle, false);
        }
        

    }

    /**
     * Does not refresh the list, so the caller must notify the adapter for the check marks to
     * move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
