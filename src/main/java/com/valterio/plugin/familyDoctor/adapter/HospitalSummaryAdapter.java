/*
 * Binds hospital summaries to list rows, each showing only the hospital name, and can build a list
 * of sample items for testing.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;

import java.util.ArrayList;
import java.util.List;

public class HospitalSummaryAdapter extends BaseRecyclerAdapter<HospitalSummaryEntity.HospitalSummary> {

    public HospitalSummaryAdapter(Context context, int layoutId, List<HospitalSummaryEntity.HospitalSummary> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, HospitalSummaryEntity.HospitalSummary data, final int position) {

        // Each row depends only on its own item; position is not read.
        holder.setText(R.id.tv_hospital_name ,data.getHospName());

    }

    /* 测试数据 */

    public static List<HospitalSummaryEntity.HospitalSummary> createMockList(){

        // Returns ten new items named with the suffixes 0 through 9, for example "社区卫生所9" for the
        // last one; every call builds a separate list.
        List<HospitalSummaryEntity.HospitalSummary> testList = new ArrayList<>();

        for (int i =0;i < 10;i++){

            HospitalSummaryEntity.HospitalSummary test = new HospitalSummaryEntity.HospitalSummary();

            test.setHospName("社区卫生所" + i);

            testList.add(test);
        }
        return testList;
    }


}
