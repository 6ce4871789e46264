/*
 * Binds appointment time slots as radio buttons. A slot whose status is not "0" is disabled and
 * greyed out, and an open slot shows its entity's check flag. While binding, the adapter records
 * the last checked open position, so selectPosition can uncheck that row and refresh both the old
 * and new rows.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.module.appointment.R;
import com.module.appointment.entity.SourceNumEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;

import java.util.List;

public class SourceNumAdapter extends BaseRecyclerAdapter<SourceNumEntity.Param> {

    /**
     * -1 means no checked open slot has been seen. Only convert updates it; selectPosition does
     * not.
     */
    private int checkedPosition = -1;

    public SourceNumAdapter(Context context, int layoutId, List<SourceNumEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, SourceNumEntity.Param entity, int position) {
        int time_id = R.id.tv_source_num_time;
        holder.setText(time_id, entity.getTime());
        RadioButton sourceTime = (RadioButton) holder.getView(time_id);

        // Enabled state and background are reset before the status check because holders are
        // recycled. Without the reset, a disabled look would carry over to an open slot.
        sourceTime.setEnabled(true);
        sourceTime.setBackgroundResource(R.drawable.appointment_shape_source_num_bg);
        if (!"0".equals(entity.getStatus())) {
            sourceTime.setEnabled(false);
            sourceTime.setBackgroundResource(R.drawable.appointment_shape_source_num_unenable_bg);
        } else {
            sourceTime.setChecked(entity.isCheck());
            if (entity.isCheck()) {
                checkedPosition = position;
            }
        }
    }

    public void selectPosition(int position) {
        if (checkedPosition != -1) {
            getData().get(checkedPosition).setCheck(false);
            notifyItemChanged(checkedPosition);
        }
        // This only refreshes the new row and does not set its check flag. The entity must already
        // hold the flag for convert to show the row checked and record it.
        notifyItemChanged(position);
    }
}
