/*
 * Shows doctors grouped by category. Each outer row shows a group's name above a nested
 * four-column grid of that group's doctors, and the grid is driven by a MedicalDoctorAdapter. The
 * nested adapter is built on the first bind of a row view and refilled on later binds. This
 * adapter registers itself as the nested adapter's click listener, so tapping a doctor opens the
 * detail screen for that doctor.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.activity.MedicalDoctorDetailActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class MedicalDoctorAdapter2 extends BaseRecyclerAdapter<MedicalDoctorResponseEntity> implements BaseRecyclerAdapter.OnItemClickListener<MedicalDoctorResponseEntity.MedicalDoctorEntity> {

    public MedicalDoctorAdapter2(Context context, int layoutResId, List<MedicalDoctorResponseEntity> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, MedicalDoctorResponseEntity medicalDoctorResponseEntity, int position) {
        commonViewHolder.setText(R.id.tv_medical_type_name, medicalDoctorResponseEntity.getName());
        RecyclerView rv = commonViewHolder.getView(R.id.rv_medical_expert_summary);
        List<MedicalDoctorResponseEntity.MedicalDoctorEntity> list = medicalDoctorResponseEntity.getList();
        // A recycled row still holds the grid adapter that an earlier bind set on it, so a null
        // adapter here marks the first bind of this row view.
        if (rv.getAdapter() == null) {
            // The grid sits inside the outer scrolling list, so its own nested scrolling is turned
            // off and the outer list handles scrolling.
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new GridLayoutManager(mContext, 4));
            // The first bind passes a copy of the group's list to the inner adapter; later binds copy
            // items into the adapter's own list.
            MedicalDoctorAdapter adapter = new MedicalDoctorAdapter(mContext, R.layout.item_expert,
                    list == null ? null : new ArrayList<>(list));
            rv.setAdapter(adapter);
            // The listener is registered only once, when the adapter is created. Reused adapters
            // keep the same listener.
            adapter.setOnItemClickListener(this);
        } else {
            // Reuses the existing grid adapter. Its list is cleared and refilled in place, and
            // then the whole grid is redrawn. A null group list leaves the grid empty.
            MedicalDoctorAdapter adapter = (MedicalDoctorAdapter) rv.getAdapter();
            adapter.getData().clear();
            if (list != null) {
                adapter.getData().addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, MedicalDoctorResponseEntity.MedicalDoctorEntity medicalDoctorEntity, int position) {
        // mContext is cast to Activity, so this adapter must be created with an Activity context
        // for a doctor tap to open the detail screen.
        ActivityNavigator.getInstance().startIntent((Activity) mContext, MedicalDoctorDetailActivity.getIntent(medicalDoctorEntity));
    }
}
