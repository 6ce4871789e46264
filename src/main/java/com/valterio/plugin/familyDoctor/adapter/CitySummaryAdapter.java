/*
 * Binds area summaries to list rows, one area name per row, and can build a list of sample items
 * for testing.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

import java.util.ArrayList;
import java.util.List;

public class CitySummaryAdapter extends BaseRecyclerAdapter<CitySummaryEntity.CitySummary> {

    public CitySummaryAdapter(Context context, int layoutId, List<CitySummaryEntity.CitySummary> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, CitySummaryEntity.CitySummary data, final int position) {

        // Each row depends only on its own item; position is not read.
        holder.setText(R.id.tv_city_name ,data.getAreaName());

    }

    /* 测试数据 */

    public static List<CitySummaryEntity.CitySummary> createMockList(){

        // Returns ten new items named with the suffixes 0 through 9, for example "鼓楼区测试9" for the
        // last one; every call builds a separate list.
        List<CitySummaryEntity.CitySummary> testList = new ArrayList<>();

        for (int i =0;i < 10;i++){

            CitySummaryEntity.CitySummary test = new CitySummaryEntity.CitySummary();

            test.setAreaName("鼓楼区测试" + i);

            testList.add(test);
        }
        return testList;
    }


}
