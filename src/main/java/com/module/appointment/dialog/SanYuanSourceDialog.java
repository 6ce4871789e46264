/*
 * A bottom dialog for choosing one appointment slot from up to two schedule periods, morning and
 * afternoon. initView takes the schedule entries and merchant id from the arguments, keeps one
 * entry per period, shows that period's section and asks the presenter for its slots. The
 * presenter answers through showSanYuanDepts, which builds that period's grid, or through onError.
 * One selection is shared across both grids. Confirm writes the chosen slot's time and id into the
 * matching period entry and passes it to the callback.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.SourceTimeAdapter;
import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.mvp_presenter.SourceNumPresenter;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import config.Constants;
import app.appointment.view.SanYuanDeptView;
import app.ui.listeners.DeptParamCallback;

public class SanYuanSourceDialog extends BaseDialog<SourceNumPresenter> implements View.OnClickListener, SanYuanDeptView, BaseRecyclerAdapter.OnItemClickListener<ChoiceDeptBySanYuanEntity.SanYuanEntity> {

    private static final String DEPT_ENTITY_KEY = "deptEntity";
    private static final String MERCH_ID_KEY = "merchId";

    /**
     * Not stored in the arguments; set only through setSelectListener.
     */
    private DeptParamCallback selectListener;
    //上午下午科室
    private ArrayList<DeptByRegisterEntity.Param> deptParams;

    private SourceTimeAdapter amAdapter;
    private SourceTimeAdapter pmAdapter;

    public static SanYuanSourceDialog newInstance(ArrayList<DeptByRegisterEntity.Param> deptEntity, String merchId) {
        SanYuanSourceDialog dialog = new SanYuanSourceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(DEPT_ENTITY_KEY, deptEntity);
        bundle.putString(MERCH_ID_KEY, merchId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder
                .setLayoutId(R.layout.appointment_dialog_san_yuan_source)
                .setHeightScale(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    private TextView amText;
    private TextView pmText;

    private RecyclerView amRecycler;
    private RecyclerView pmRecycler;

    /**
     * If several entries share a period, the loop keeps the last one.
     */
    private DeptByRegisterEntity.Param amParam;
    private DeptByRegisterEntity.Param pmParam;

    /**
     * Read from the arguments and sent with each slot request.
     */
    private String merchId;

    @Override
    protected void initView(View dialogContent, Bundle bundle) {
        //获取数据
        deptParams = getArguments().getParcelableArrayList(DEPT_ENTITY_KEY);
        merchId = getArguments().getString(MERCH_ID_KEY);

        amText = dialogContent.findViewById(R.id.tv_source_num_am);
        pmText = dialogContent.findViewById(R.id.tv_source_num_pm);
        dialogContent.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);

        dialogContent.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);

        amRecycler = dialogContent.findViewById(R.id.rv_source_num_times_summary_am);
        pmRecycler = dialogContent.findViewById(R.id.rv_source_num_times_summary_pm);

        amRecycler.setNestedScrollingEnabled(false);
        pmRecycler.setNestedScrollingEnabled(false);

        // A period with no entry keeps the layout's initial visibility for its label and grid.
        for (DeptByRegisterEntity.Param param : deptParams) {
            if (Constants.PERIOD_AM.equals(param.getSchedPeriod())) {//上午
                amRecycler.setVisibility(View.VISIBLE);
                amText.setVisibility(View.VISIBLE);
                amParam = param;
            } else if (Constants.PERIOD_PM.equals(param.getSchedPeriod())) {//下午
                pmRecycler.setVisibility(View.VISIBLE);
                pmText.setVisibility(View.VISIBLE);
                pmParam = param;
            }
        }

        // showDialog runs only when at least one request will be made. Both showSanYuanDepts and
        // onError call dismissDialog.
        if (amParam != null || pmParam != null) {
            showDialog();
        }

        if (amParam != null) {
            amRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // Converts the entry's yyyyMMdd treat time to yyyy/MM/dd, then appends the period
            // label.
            String amTimeText = TimeUtils.date2String(TimeUtils.string2Date(amParam.getTreatTime(), new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd"));
            StringBuilder amSpan = new StringBuilder(amTimeText).append(" 上午");
            amText.setText(amSpan);
            // Both requests can be in flight at once. Each reply carries its period, so it reaches
            // the correct grid.
            getPresenter().loadSourceNums(Constants.PERIOD_AM, merchId, amParam.getSchedId());
        }

        if (pmParam != null) {
            pmRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
            String pmTimeText = TimeUtils.date2String(TimeUtils.string2Date(pmParam.getTreatTime(), new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd"));
            StringBuilder pmSpan = new StringBuilder(pmTimeText).append(" 下午");
            pmText.setText(pmSpan);
            // Same steps as the morning block, but for the afternoon grid and label.
            getPresenter().loadSourceNums(Constants.PERIOD_PM, merchId, pmParam.getSchedId());
        }
    }

    /**
     * A single field for both grids, so only one slot across both periods can be selected at a
     * time.
     */
    private ChoiceDeptBySanYuanEntity.SanYuanEntity selectedSanYuan;

    @Override
    public void onItemClick(View view, ChoiceDeptBySanYuanEntity.SanYuanEntity sanYuan, int position) {
        // Tapping the already selected slot does nothing, so there is no deselect.
        if (sanYuan.isSelected()) {
            return;
        }
        // Both grids are cleared before the new slot is marked. Both are then redrawn, so the grid
        // that held the previous selection also updates.
        if (amAdapter != null) {
            amAdapter.clearSelection();
        }
        if (pmAdapter != null) {
            pmAdapter.clearSelection();
        }
        sanYuan.setSelected(true);
        selectedSanYuan = sanYuan;
        if (amAdapter != null) {
            amAdapter.notifyDataSetChanged();
        }
        if (pmAdapter != null) {
            pmAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_source_num_red_cancel) {
            dismissSafely();
        } else if (R.id.btn_source_num_confirm == id) {
            // With nothing chosen, a toast asks the user to pick a slot and the dialog stays open.
            if (selectedSanYuan == null) {
                ToastUtils2.show("请选择号源");
                return;
            }
            dismissSafely();
            if (selectListener != null) {
                // The slot's period was stamped in showSanYuanDepts and decides which entry
                // receives the time and source id. The entry object from the arguments is modified
                // directly.
                if (Constants.PERIOD_AM.equals(selectedSanYuan.getSchedPeriod()) && amParam != null) {
                    amParam.setSelectTime(selectedSanYuan.getTime());
                    amParam.setSourceId(selectedSanYuan.getId());
                    selectListener.onParamSelected(amParam);
                } else if (Constants.PERIOD_PM.equals(selectedSanYuan.getSchedPeriod()) && pmParam != null) {
                    pmParam.setSelectTime(selectedSanYuan.getTime());
                    pmParam.setSourceId(selectedSanYuan.getId());
                    selectListener.onParamSelected(pmParam);
                }
            }
        }
    }

    @Override
    public void onError(String msg) {
        // The presenter's message is shown and the indicator opened by showDialog is dismissed.
        ToastUtils2.show(msg);
        dismissDialog();
    }

    @Override
    public void showSanYuanDepts(String schedPeriod, List<ChoiceDeptBySanYuanEntity.SanYuanEntity> depts) {
        dismissDialog();
        for (ChoiceDeptBySanYuanEntity.SanYuanEntity sanYuanEntity : depts) {
            // Each slot is tagged with its period so that onClick can tell which entry to fill.
            sanYuanEntity.setSchedPeriod(schedPeriod);
        }
        // Each reply builds a new adapter for its period and replaces that grid's previous
        // adapter. The dialog is the click listener.
        if (Constants.PERIOD_AM.equals(schedPeriod)) {
            amAdapter = new SourceTimeAdapter(getContext(), R.layout.appointment_item_san_yuan_source_num, depts);
            amRecycler.setAdapter(amAdapter);
            amAdapter.setOnItemClickListener(this);
        }
        if (Constants.PERIOD_PM.equals(schedPeriod)) {
            pmAdapter = new SourceTimeAdapter(getContext(), R.layout.appointment_item_san_yuan_source_num, depts);
            pmRecycler.setAdapter(pmAdapter);
            pmAdapter.setOnItemClickListener(this);
        }
    }

    public SanYuanSourceDialog setSelectListener(DeptParamCallback selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
