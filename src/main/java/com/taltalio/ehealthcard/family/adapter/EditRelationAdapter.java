/*
 * Recycler adapter that shows each relation's name and sets the name view's enabled state from the
 * item's check flag, so only checked relations appear enabled.
 */
package com.taltalio.ehealthcard.family.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.EditFamilyRelationEntity;

import java.util.List;

public class EditRelationAdapter extends BaseRecyclerAdapter<EditFamilyRelationEntity.Relation> {
    public EditRelationAdapter(Context context, int layoutId, List<EditFamilyRelationEntity.Relation> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, EditFamilyRelationEntity.Relation item, int position) {
        holder.setText(R.id.tv_edit_relation_name, item.getRelationName());
        holder.getView(R.id.tv_edit_relation_name).setEnabled(item.isCheck());
    }
}
