/*
 * Shows medical departments in a recycler list, one row per department, and fills in only the
 * department name.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.MedicalDepartDTO;

import java.util.List;

public class DepartAdapter extends BaseRecyclerAdapter<MedicalDepartDTO> {

    public DepartAdapter(Context context, List<MedicalDepartDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        // The constructor takes no layout id, so the base adapter gets the row layout from this
        // override and every row uses the same department layout.
        return R.layout.item_medical_depart;
    }

    @Override
    protected void convert(RecyclerViewHolder h, MedicalDepartDTO item, int position) {
        h.setText(R.id.item_medical_depart_title, item.getDepartName());
    }
}
