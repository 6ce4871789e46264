/*
 * Lists the user's medication plans and is the screen that a deleted drug entry returns to.
 * Startup shows a progress dialog and calls the presenter's registerDevice, and the presenter
 * answers through showPlans or onError, which switch between the list and a tip view. Once
 * onReload has run, every later onResume loads the plans again. Tapping a plan group or one of its
 * drugs opens that group's summary, and the add button opens PlanInfoActivity in add mode.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.DrugPlanAdapter;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.mvp_presenter.PlanListPresenter;

import medicine.remind.view.DrugRemindView;
import ui.ViewInflater;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.lorvivan.ehui.ui.manager.ActivityNavigator;

import java.util.List;

/**
 * Route path by which other modules open this screen through ARouter.
 */
@Route(path = "/medicineRemind/DrugRemindActivity")
public class DrugRemindActivity extends BaseActivity<PlanListPresenter> implements View.OnClickListener, DrugRemindView {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private DrugPlanAdapter planAdapter;
    /**
     * Stays false until onReload runs; after that, each onResume reloads the list.
     */
    private volatile boolean needRefresh;

    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_drug_remind;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //标题
        titleBar = new TitleBar.Builder(getRootView())
                .hideRightIcon()
                .setCustomView(ViewInflater.inflate(R.layout.medicine_activity_common_summary_child))
                .setTitle("用药提醒")
                .build();

        recyclerView = (RecyclerView) titleBar.findCustomViewById(R.id.rv_medicine_common_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.btn_medicine_safe_add_plan).setOnClickListener(this);
        showDialog();
        // The progress dialog shown above is dismissed in showPlans or onError.
        getPresenter().registerDevice();
    }

    @Override
    public void onReload() {
        // Also turns on reloading in onResume for later returns to this screen.
        getPresenter().loadPlans();
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            showDialog();
            getPresenter().loadPlans();
        }
    }

    @Override
    public void showPlans(List<DrugPlanBaseEntity> list) {
        dismissDialog();
        titleBar.findCustomViewById(R.id.rl_medicine_common_tip).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (planAdapter==null) {
            planAdapter = new DrugPlanAdapter(this, list);
            recyclerView.setAdapter(planAdapter);
            planAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DrugPlanBaseEntity>() {
                @Override
                public void onItemClick(View itemView, DrugPlanBaseEntity drugPlanBaseEntity, int pos) {
                    // A tapped group is used as is, a tapped drug entry resolves to its parent
                    // group, and any other item type or a missing group opens nothing.
                    DrugDetailEntity.PlanDetailGroup group = null;
                    if (drugPlanBaseEntity instanceof DrugDetailEntity.PlanDetailGroup) {
                        group = (DrugDetailEntity.PlanDetailGroup) drugPlanBaseEntity;
                    } else if (drugPlanBaseEntity instanceof DrugDetailEntity.PlanDetailChild) {
                        group = ((DrugDetailEntity.PlanDetailChild)drugPlanBaseEntity).getGroup();
                    }
                    if (group!=null) {
                        ActivityNavigator.getInstance().startIntent(DrugRemindActivity.this, DrugSummaryActivity.newIntent(group));
                    }
                }
            });
        } else {
            planAdapter.getData().clear();
            planAdapter.getData().addAll(list);
            planAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onError(String msg) {
        // On failure, the tip view replaces the list and the message is shown as a toast.
        titleBar.findCustomViewById(R.id.rl_medicine_common_tip).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        dismissDialog();
        ToastUtils2.show(msg);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_medicine_safe_add_plan) {
            // Passing null starts PlanInfoActivity with no existing entry.
            ActivityNavigator.getInstance().startIntent(this, PlanInfoActivity.newIntent("addModel", null));
        }
    }


}
