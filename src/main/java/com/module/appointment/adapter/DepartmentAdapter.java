/*
 * Binds a department row: an icon loaded from a portal URL built from the department's icon path,
 * and the department name with selected characters coloured in the theme colour. Each entry of
 * getSpanIndexs marks one character position to colour.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.module.appointment.R;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.utils.UrlUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;

import java.util.List;

public class DepartmentAdapter extends BaseRecyclerAdapter<DepartmentEntity.Param> {

	public DepartmentAdapter(Context context, int layoutId, List<DepartmentEntity.Param> datas) {
		super(context, layoutId, datas);
	}

	@Override
	public void convert(CommonViewHolder recyclerViewHolder, DepartmentEntity.Param depat, int position) {
		recyclerViewHolder.setImageUrl(R.id.iv_department_type,
				UrlUtils.buildPortalUrl(depat.getDeptIcon()).trim(),
				false,
				R.drawable.appointment_default_img_square);
		SpannableStringBuilder builder = new SpannableStringBuilder(depat.getDepartName());
		ForegroundColorSpan span;
		// Each index colours exactly one character, [index, index + 1). An index at or past the
		// name length makes setSpan throw. getSpanIndexs must not be null.
		for (int i = 0; i < depat.getSpanIndexs().size(); i++) {
			span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme));
			int index = depat.getSpanIndexs().get(i);
			builder.setSpan(span, index, index + 1, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		recyclerViewHolder.setText(R.id.tv_department_name, builder);
	}
}
