/*
 * Shows a hospital's expert doctors as a vertical list of groups, where each row holds a group
 * name and a four-column grid of that group's doctors. onInitialization reads the guide DTO from
 * the intent, builds the top bar and both adapter levels, shows a loading dialog and asks the
 * presenter for the data. The presenter answers through loadExpertSummary or onError, and both
 * close that dialog. The loaded list is kept in a field so that each grid's click handler can find
 * the tapped doctor by outer row and inner index, then open MedicalDoctorDetailActivity with it.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.adapter.MedicalDoctorAdapter2;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.mvp_p.MedicalDoctorPresenter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import ui.TextStyleUtils;
import view.MedicalDoctorView;

import java.util.List;

/**
 * <p>医院指南专家团队的activity</p>
 *
 */

public class MedicalDoctorActivity extends BaseActivity<MedicalDoctorPresenter> implements MedicalDoctorView {


    /**
     * Filled by MedicalDoctorActivity_ViewBinding from the view with id rv_expert_summary; it is
     * the outer, vertical list of doctor groups.
     */
    @BindView(R.id.rv_expert_summary)
    RecyclerView mExpertSummary;


    /**
     * Replaced each time an outer row is bound, so it only ever refers to the grid adapter of the
     * most recently bound row; each grid keeps its own instance.
     */
    private MedicalDoctorItemAdapter mMedicalDoctorItemAdapter;
    private BaseQuickAdapter<MedicalDoctorResponseEntity, BaseViewHolder> mMedicalDoctorAdapter;
    private MedicalDoctorAdapter2 mAdapter;
    /**
     * Same list that is handed to the outer adapter; it stays null until loadExpertSummary runs,
     * and the grid click handlers index into it.
     */
    private List<MedicalDoctorResponseEntity> medicalDoctorResponseEntityList;
    private MedicalGuideDTO medicalGuideDTO;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_doctor_list;
    }

    /**
     * Success callback of MedicalDoctorView: stores the list before handing it to the adapter, so
     * later clicks index the same data the rows were built from.
     */
    @Override
    public void loadExpertSummary(List<MedicalDoctorResponseEntity> list) {
        dismissDialog();
        this.medicalDoctorResponseEntityList = list;
        mMedicalDoctorAdapter.setNewData(list);
    }

    /**
     * Failure callback: shows the message as a toast and closes the dialog, leaving any rows
     * already shown unchanged.
     */
    @Override
    public void onError(String message) {
        ToastUtils2.show(message);
        dismissDialog();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The extra key must match the one the caller put; the DTO is passed on to the presenter
        // unchanged.
        medicalGuideDTO = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("专家团队", R.color.topbar_text_color_black))
                .build();
        mExpertSummary.setLayoutManager(new LinearLayoutManager(MedicalDoctorActivity.this));
        // Outer adapter: each bound row gets its group name and a nested grid of doctors.
        mMedicalDoctorAdapter = new BaseQuickAdapter<MedicalDoctorResponseEntity, BaseViewHolder>(R.layout.item_medical_doctor) {
            @Override
            protected void convert(BaseViewHolder helper, MedicalDoctorResponseEntity item) {
                helper.setText(R.id.tv_medical_type_name, item.getName());
                RecyclerView recyclerView = helper.getView(R.id.rv_medical_expert_summary);
                // A new four-span grid on every bind, so 6 doctors wrap into one row of 4 and one
                // of 2.
                recyclerView.setLayoutManager(new GridLayoutManager(MedicalDoctorActivity.this, 4));
                // A fresh grid adapter per bind, so a recycled row never keeps the doctors of the
                // group it showed before.
                mMedicalDoctorItemAdapter = new MedicalDoctorItemAdapter(R.layout.item_expert);
                List<MedicalDoctorResponseEntity.MedicalDoctorEntity> list = item.getList();
                mMedicalDoctorItemAdapter.setNewData(list);
                mMedicalDoctorItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The outer holder's layout position picks the group and position picks
                        // the doctor: tapping the third doctor of the second group reads
                        // list.get(1).getList().get(2).
                        MedicalDoctorResponseEntity.MedicalDoctorEntity entity = medicalDoctorResponseEntityList.get(helper.getLayoutPosition())
                                .getList().get(position);
                        ActivityNavigator.getInstance().startIntent(MedicalDoctorActivity.this,MedicalDoctorDetailActivity.getIntent(entity));
                    }
                });
                recyclerView.setAdapter(mMedicalDoctorItemAdapter);
            }
        };
        mExpertSummary.setAdapter(mMedicalDoctorAdapter);
        // The dialog is shown before the request so that either callback can dismiss it.
        showDialog();
        getPresenter().loadMedicalDoctors(medicalGuideDTO);
    }


    /**
     * Grid adapter for one group's doctors: portrait, name and professional title.
     */
    private class MedicalDoctorItemAdapter extends BaseQuickAdapter<MedicalDoctorResponseEntity.MedicalDoctorEntity, BaseViewHolder> {


        public MedicalDoctorItemAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedicalDoctorResponseEntity.MedicalDoctorEntity item) {
            // The default portrait is the women's drawable only when sex equals the literal
            // checked here; any other value, null included, gets the men's drawable.
            int drawableId;
            if ("女".equals(item.getSex())) {
                drawableId = R.drawable.icon_default_doctor_women;
            } else {
                drawableId = R.drawable.icon_default_doctor_man;
            }
            ImageView doctorIcon = helper.getView(R.id.item_medical_doctor_img);
            // Loads the portrait with 8 dp rounded corners, passing the sex-based drawable as the
            // last argument.
            ImageLoader2.getInstance().loadRound(doctorIcon, item.getImgUrl(), DensityUtils.dp2px(8.0F), drawableId);
            helper.setText(R.id.tv_doctor_name, item.getDoctorName());
            // An empty title shows a fixed placeholder text instead of a blank field.
            if (TextUtils.isEmpty(item.getProfessionalTitle())) {
                helper.setText(R.id.tv_doctor_grade, "暂无");
            } else {
                helper.setText(R.id.tv_doctor_grade, item.getProfessionalTitle());
            }
        }
    }

}
