/*
 * Shows the diseases the presenter returns for a main symptom, a comma-joined list of extra
 * symptom ids, an age range and a sex. Each disease is shown with its rate and the departments
 * where a reservation can be made. onInitialization builds the title bar and calls initView to
 * prepare the list and its empty view, then reads the extras and calls loadDiseases. Results
 * arrive through showDiseases or showEmptyView. The diseases field is the outer adapter's backing
 * list, so showDiseases refills it in place and assigns each item's view type. Every bound disease
 * row gets its own nested department adapter: reservation buttons call ReservationHelper, and the
 * disease area opens DiseaseDetailActivity.
 */
package com.taltalio.smartguidance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.R;
import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.taltalio.smartguidance.ReservationHelper;
import com.taltalio.smartguidance.mvp_p.DiseasePresenter;
import view.DiseaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfCheckResultActivity extends BaseActivity<DiseasePresenter> implements DiseaseView {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private Button reGuidanceButton;
    private View emptyView;

    private String symptomId;
    private String symptomIds;
    private String ageRange;
    private String peopleSex;
    /**
     * This instance is handed to the adapter in initView. showDiseases mutates it and then only
     * calls notifyDataSetChanged, so the field must keep pointing at the same list the adapter was
     * built with.
     */
    private List<DiseaseEntity.Disease> diseases = new ArrayList<>();
    private MultipleItemQuickAdapter adapter;

    /**
     * The keys here must match those read in readIntentExtras. symptomIds is expected as the
     * comma-joined string built by OtherSymptomActivity.
     */
    public static Intent newIntent(String symptomName, String symptomId, String symptomIds, String ageRange, String peopleSex) {
        Intent intent = new Intent(AppUtils2.getContext(), SelfCheckResultActivity.class);
        intent.putExtra("symptomName", symptomName);
        intent.putExtra("symptomId", symptomId);
        intent.putExtra("symptomIds", symptomIds);
        intent.putExtra("ageRange", ageRange);
        intent.putExtra("peopleSex", peopleSex);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.guidance_activity_self_check_result;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.guidanceColorPrimary;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        titleBar = new TitleBar.Builder(getRootView())
                .setTitle("")
                .setTitleBarLeftIcon(R.drawable.guidance_arrow_white_left)
                .setBackgroundRes(R.drawable.guidance_bg_gradient_blue_to_grey)
                .setTitleBarBgColor(R.color.guidanceColorPrimary)
                .setTitleWithColor(getResources().getString(R.string.guidance_self_check_result), R.color.white)
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doBack();
                    }
                })
                .build();
        // initView needs titleBar, which has just been built. The request map needs the fields
        // that readIntentExtras fills, so the request must come after it.
        initView();
        readIntentExtras();
        Map<String, Object> map = new HashMap<>();
        map.put("symptomId", symptomId);
        map.put("symptomIds", symptomIds);
        map.put("ageRange", ageRange);
        map.put("peopleSex", peopleSex);
        getPresenter().loadDiseases(map);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        symptomId = intent.getStringExtra("symptomId");
        symptomIds = intent.getStringExtra("symptomIds");
        ageRange = intent.getStringExtra("ageRange");
        peopleSex = intent.getStringExtra("peopleSex");
    }

    private void initView() {
        recyclerView = titleBar.getRecyclerView();
        // The cast requires the RecyclerView supplied by TitleBar to sit inside a FrameLayout; any
        // other parent would throw ClassCastException. The list gets 10dp margins on the top, left
        // and right, 20dp at the bottom, and 36dp of bottom padding.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(10f), DensityUtils.dp2px(20f));
        recyclerView.setPadding(DensityUtils.dp2px(0f), DensityUtils.dp2px(0f), DensityUtils.dp2px(0f), DensityUtils.dp2px(36f));

        // The empty view is only inflated and wired here. It is attached to the adapter later, in
        // showEmptyView, and its button leaves the screen through doBack.
        emptyView = LayoutInflater.from(this).inflate(R.layout.guidance_activity_self_check_result_empty_view, (ViewGroup) recyclerView.getParent(), false);
        reGuidanceButton = emptyView.findViewById(R.id.btn_re_guidance);
        reGuidanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });

        adapter = new MultipleItemQuickAdapter(diseases);
        // Child clicks come from rlyt_disease, which convert registers on each row. This adapter
        // has no header, so position indexes getData() directly, and the disease's id and name are
        // passed to the detail screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = DiseaseDetailActivity.createIntent(((DiseaseEntity.Disease)SelfCheckResultActivity.this.adapter.getData().get(position)).getId(),
                        ((DiseaseEntity.Disease)SelfCheckResultActivity.this.adapter.getData().get(position)).getDiseaseName());
                ActivityNavigator.getInstance().startIntent(SelfCheckResultActivity.this, intent);
            }
        });

        titleBar.setAdapter(adapter);
    }

    /**
     * Type 1 rows use the orange layout for the top disease, and type 2 rows use the green layout
     * for the others. The type is read from each item, which showDiseases sets.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<DiseaseEntity.Disease, BaseViewHolder> {
        public MultipleItemQuickAdapter(List data) {
            super(data);
            addItemType(1, R.layout.guidance_item_disease_orange);
            addItemType(2, R.layout.guidance_item_disease_green);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseEntity.Disease item) {
            // The two branches differ only in their layouts and in the optional "other possible
            // diseases" title that type 2 rows can show.
            switch (helper.getItemViewType()) {
                case 1:
                    // With no header added, the adapter position equals the index in getData(). It
                    // is used below to fetch this row's department list.
                    final int position = helper.getAdapterPosition();
                    helper.setText(R.id.tv_disease_name, item.getDiseaseName())
                            .setText(R.id.tv_disease_rate, item.getDiseaseRate() + "%")
                            .setProgress(R.id.pb_disease_rate, item.getDiseaseRate());
                    helper.addOnClickListener(R.id.rlyt_disease);

                    // A new department adapter is created on every bind. A recycled row therefore
                    // never keeps the department list of the disease it showed before.
                    BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<DiseaseEntity.Depart, BaseViewHolder>(R.layout.guidance_item_depart_orange) {
                        @Override
                        protected void convert(BaseViewHolder helper, DiseaseEntity.Depart item) {
                            // The reserve button is enabled only when the status equals "0". Any
                            // other value, including null, disables it, because TextUtils.equals
                            // handles null.
                            if (TextUtils.equals(item.getStatus(), "0")) {
                                helper.getView(R.id.btn_reservation).setEnabled(true);
                            } else {
                                helper.getView(R.id.btn_reservation).setEnabled(false);
                            }
                            helper.setText(R.id.tv_depart_name, item.getDepartName())
                                    .addOnClickListener(R.id.btn_reservation);
                        }
                    };
                    baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // item here is the outer convert's disease, captured by the listener,
                            // so the reservation receives both the disease and the tapped
                            // department.
                            ReservationHelper.reserve(item, (DiseaseEntity.Depart) adapter.getData().get(position));
                        }
                    });
                    RecyclerView recyclerView = helper.getView(R.id.rv_depart);
                    recyclerView.setAdapter(baseQuickAdapter);

                    baseQuickAdapter.setNewData(SelfCheckResultActivity.this.adapter.getData().get(position).getDepartList());
                    break;
                case 2:
                    final int position2 = helper.getAdapterPosition();
                    // The title is visible only on items whose flag is set. showDiseases sets that
                    // flag on the second disease only, so the title appears once, above the first
                    // green row.
                    if (item.isShowOtherDiseaseHeader()) {
                        helper.getView(R.id.llyt_other_possible_disease_title).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.llyt_other_possible_disease_title).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_disease_name, item.getDiseaseName())
                            .setText(R.id.tv_disease_rate, item.getDiseaseRate() + "%")
                            .setProgress(R.id.pb_disease_rate, item.getDiseaseRate());
                    helper.addOnClickListener(R.id.rlyt_disease);

                    BaseQuickAdapter baseQuickAdapter2 = new BaseQuickAdapter<DiseaseEntity.Depart, BaseViewHolder>(R.layout.guidance_item_depart_green) {
                        @Override
                        protected void convert(BaseViewHolder helper, DiseaseEntity.Depart item) {
                            if (TextUtils.equals(item.getStatus(), "0")) {
                                helper.getView(R.id.btn_reservation).setEnabled(true);
                            } else {
                                helper.getView(R.id.btn_reservation).setEnabled(false);
                            }
                            helper.setText(R.id.tv_depart_name, item.getDepartName())
                                    .addOnClickListener(R.id.btn_reservation);
                        }
                    };
                    baseQuickAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            ReservationHelper.reserve(item, (DiseaseEntity.Depart) adapter.getData().get(position));
                        }
                    });
                    RecyclerView recyclerView2 = helper.getView(R.id.rv_depart);
                    recyclerView2.setAdapter(baseQuickAdapter2);
                    baseQuickAdapter2.setNewData(SelfCheckResultActivity.this.adapter.getData().get(position2).getDepartList());
                    break;
            }
        }
    }

    /**
     * Opens the hospital choice screen by its ARouter path. Any exception thrown while routing is
     * printed and otherwise ignored.
     */
    public void navigateToHospitalChoice() {
        try {
            ARouter.getInstance().build("/appointment/HospitalChoiceActivity").navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDiseases(List<DiseaseEntity.Disease> diseases) {
        // Null means the load failed, and an empty list means nothing matched. Each gets its own
        // toast, and in both cases the title, background and rows stay unchanged.
        if (diseases == null) {
            ToastUtils2.show(R.string.guidance_get_disease_and_depart_fail);
            return;
        }

        if (diseases.size() == 0) {
            ToastUtils2.show(R.string.guidance_get_disease_and_depart_null);
        } else {
            // Only a non-empty result switches the title from the self-check heading to the
            // department recommendation heading and sets the list background.
            titleBar.setTitle(getResources().getString(R.string.guidance_recommend_depart));
            recyclerView.setBackgroundResource(R.drawable.guidance_bg_body_figure);
            this.diseases.clear();
            this.diseases.addAll(diseases);
            // first disease is highlighted, the second one opens the "other diseases" section
            for (int i = 0; i < this.diseases.size(); i++) {
                // With three diseases: index 0 gets type 1 with no title, index 1 gets type 2 with
                // the title, and index 2 gets type 2 with no title. A single disease yields only
                // the orange row and no "other" title.
                if (i == 0) {
                    this.diseases.get(i).setItemType(1);
                    this.diseases.get(i).setShowOtherDiseaseHeader(false);
                } else if (i == 1){
                    this.diseases.get(i).setItemType(2);
                    this.diseases.get(i).setShowOtherDiseaseHeader(true);
                } else {
                    this.diseases.get(i).setItemType(2);
                    this.diseases.get(i).setShowOtherDiseaseHeader(false);
                }
            }
            // The backing list was changed in place, so the adapter is told that its whole data
            // set changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {
        // The adapter shows this view in place of rows while its data is empty.
        adapter.setEmptyView(emptyView);
    }
}
