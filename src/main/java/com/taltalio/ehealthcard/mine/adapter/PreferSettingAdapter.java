/*
 * Fills each preference row with the item's description and sets its Switch to the item's checked
 * flag. The switch state is set on every bind, so a reused row never shows the previous item's
 * setting.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.widget.Switch;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;

import java.util.List;

/**
 * Uses the row layout passed to the constructor; that layout must contain tv_item_prefer_func and
 * a Switch with id switch_item_prefer.
 */
public class PreferSettingAdapter extends BaseRecyclerAdapter<PreferSettingResponseEntity.Param> {

    public PreferSettingAdapter(Context context, int layoutResId, List<PreferSettingResponseEntity.Param> dataList) {
        super(context, layoutResId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, PreferSettingResponseEntity.Param item, int position) {
        holder.setText(R.id.tv_item_prefer_func, item.getDesp());
        Switch switchBtn = (Switch) holder.getView(R.id.switch_item_prefer);
        switchBtn.setChecked(item.isCheck());
    }
}
