/*
 * Binds a doctor's service entries to list rows, each showing the service name in a title text
 * view; no click handling is attached here.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import java.util.List;

public class ServiceAdapter extends BaseRecyclerAdapter<DoctorInfoEntity.ServiceParam> {


    public ServiceAdapter(Context context, int layoutId, List<DoctorInfoEntity.ServiceParam> serviceList) {
        super(context, layoutId, serviceList);
    }

    @Override
    protected void convert(CommonViewHolder holder, DoctorInfoEntity.ServiceParam data, final int position) {

        holder.setText(R.id.tv_item_service_title, data.getServeName());

    }

}
