/*
 * Lists sub-departments by binding each entry's department name into a single text view per row.
 */
package com.module.appointment.adapter;

import android.content.Context;

import com.module.appointment.R;
import com.module.appointment.entity.DepartmentEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;

import java.util.List;

public class SubDepartmentAdapter extends BaseRecyclerAdapter<DepartmentEntity.Param> {

    public SubDepartmentAdapter(Context context, int layoutId, List<DepartmentEntity.Param> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder recyclerViewHolder, DepartmentEntity.Param subDepartmentEntity, int position) {
        recyclerViewHolder.setText(R.id.tv_sub_department_name, subDepartmentEntity.getDepartName());
    }
}
