/*
 * Binds time-slot choices as radio buttons. A slot is selectable only when its status is "0", and
 * the button reflects the entity's selected flag. clearSelection resets that flag across the data
 * list.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.module.appointment.R;
import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;

import java.util.List;

public class SourceTimeAdapter extends BaseRecyclerAdapter<ChoiceDeptBySanYuanEntity.SanYuanEntity> {

	public SourceTimeAdapter(Context context, int layoutId,
			List<ChoiceDeptBySanYuanEntity.SanYuanEntity> datas) {
		super(context, layoutId, datas);
	}

	/**
	 * 清除已选项
	 */
	public void clearSelection(){
		// This changes only the data; the buttons update when rows are bound again.
		for (ChoiceDeptBySanYuanEntity.SanYuanEntity se : getData()) {
			if (se.isSelected()) se.setSelected(false);
		}
	}

	@Override
	protected void convert(CommonViewHolder viewHolder, ChoiceDeptBySanYuanEntity.SanYuanEntity sourceNumParam,
			int position) {

		viewHolder.setText(R.id.tv_source_num_time,
				sourceNumParam.getTime());
		RadioButton rbtn= (RadioButton) viewHolder.getView(R.id.tv_source_num_time);
		// Enabled state and background are reset first, because recycled rows may carry the
		// disabled look of an earlier slot.
		rbtn.setEnabled(true);
		rbtn.setBackgroundResource(R.drawable.appointment_shape_source_num_bg);
		// Any status other than "0", including null, disables the button. Its checked state is
		// then left as it was.
		if (!"0".equals(sourceNumParam.getStatus())) {
			rbtn.setEnabled(false);
			rbtn.setBackgroundResource(R.drawable.appointment_shape_source_num_unenable_bg);
		} else {
			rbtn.setChecked(sourceNumParam.isSelected());
		}
	}

}
