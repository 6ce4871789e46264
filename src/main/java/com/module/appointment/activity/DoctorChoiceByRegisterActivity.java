/*
 * Lists a department's doctors and walks the user from a doctor to a chosen schedule slot, then to
 * the confirmation screen. onInitialization requests the doctors, and showDoctors shows them. A
 * tap asks for the doctor's or the department's register schedule, depending on the doctor type.
 * showDeptByRegister drops slots that show no available sources. It then opens either a slot
 * dialog that returns a param through onParamSelected, or a name list that returns a name through
 * onSelected, which is resolved via deptParamMap. Both paths end in confirmAppointment, which
 * combines the slot with selectedDoctor and starts ConfirmAppointmentInfosActivity.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.appointment.R;
import com.module.appointment.adapter.DoctorAdapter;
import com.module.appointment.dialog.SanYuanSourceDialog;
import com.module.appointment.dialog.PatientChoiceDialog;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentPresenter2;
import com.module.appointment.utils.MerchantUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import app.appointment.view.RegisterView;
import app.ui.listeners.DeptParamCallback;
import app.ui.listeners.SelectionListener;
import config.Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/appointment/DoctorChoiceByRegisterActivity")
public class DoctorChoiceByRegisterActivity extends BaseActivity<AppointmentPresenter2>
        implements RegisterView, SelectionListener, DeptParamCallback  {

    private static final String DEPARTMENT_ID_KEY = "departmentId";
    private static final String DEPARTMENT_NAME_KEY = "departmentName";
    private static final String HOS_NAME_KEY = "hosName";
    private String hospName;
    private TitleBar pageManager;
    private DoctorAdapter doctorAdapter;
    private String departmentId;
    private String departmentName;
    private String merchId;
    /**
     * Maps a schedule period name to its slot for the name-list dialog. It is filled in
     * showDeptByRegister and never cleared, so a name seen earlier keeps its last slot until
     * overwritten.
     */
    private Map<String, DeptByRegisterEntity.Param> deptParamMap;
    /**
     * Holds the doctor whose tap started the current schedule request. confirmAppointment reads
     * its type and details.
     */
    private DoctorEntity.Param selectedDoctor;

    /**
     * Each value goes under a key that onInitialization reads back.
     */
    public static Intent createIntent(String merchId, String hosName, String id, String name) {
        Intent departmentIntent = new Intent(AppUtils2.getContext(), DoctorChoiceByRegisterActivity.class);
        departmentIntent.putExtra(Constants.KEY_MERCH_ID, merchId);
        departmentIntent.putExtra(HOS_NAME_KEY, hosName);
        departmentIntent.putExtra(DEPARTMENT_ID_KEY, id);
        departmentIntent.putExtra(DEPARTMENT_NAME_KEY, name);

        return departmentIntent;
    }

    @Override
    protected void onInitialization(Bundle instance) {
        Intent intent = getIntent();
        departmentId = intent.getStringExtra(DEPARTMENT_ID_KEY);
        departmentName = intent.getStringExtra(DEPARTMENT_NAME_KEY);
        merchId = intent.getStringExtra(Constants.KEY_MERCH_ID);
        hospName = intent.getStringExtra(HOS_NAME_KEY);
        deptParamMap = new ArrayMap<>();

        pageManager = new TitleBar.Builder(getRootView())
                .setTitle(departmentName)
                .build();

        String funcType = getIntent().getStringExtra("funcType");
        if (!StringUtils2.isEmptyOrNull(funcType))
            Constants.funcType = funcType;

        showDialog();
        // A progress dialog stays up until showDoctors or onError dismisses it.
        getPresenter().loadDoctors(departmentId, merchId, departmentName);
    }

    @Override
    public void onError(String msg) {
        dismissDialog();

        ToastUtils2.show(msg);
    }

    @Override
    public void showDoctors(List<DoctorEntity.Param> doctorEntity) {
        dismissDialog();
        // Later results replace the rows of the existing adapter, so the click listener is only
        // attached once.
        if (doctorAdapter != null) {
            doctorAdapter.getData().clear();
            doctorAdapter.getData().addAll(doctorEntity);
            doctorAdapter.notifyDataSetChanged();
            return;
        }

        doctorAdapter = new DoctorAdapter(this, R.layout.appointment_item_doctor_infos, doctorEntity);

        pageManager.setAdapter(doctorAdapter);

        doctorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorEntity.Param>() {
            @Override
            public void onItemClick(View view, DoctorEntity.Param param, int position) {

                // A type "1" doctor with an available count of 0 is blocked. A count that cannot
                // be parsed is ignored and the tap goes on.
                if ("1".equals(param.getType())) { // 类型为 1 的医生先判断号源
                    try {
                        int num = Integer.parseInt(param.getAvaiSrcNums());
                        if (num == 0) {
                            ToastUtils2.show("已约满，请选择其他医生");
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                param.setHospName(hospName);

                // A type "1" doctor is looked up by id in the doctor schedule. Any other type
                // queries the department schedule with an empty doctor id.
                if ("1".equals(param.getType())) { // 查询医生排班

                    selectedDoctor = param;
                    showDialog();
                    getPresenter().loadDepartmentsByRegister("portal.app.getRegDocSchedule", merchId, departmentId, param.getId());
                } else { // 查询科室排班
                    selectedDoctor = param;
                    showDialog();
                    getPresenter().loadDepartmentsByRegister("portal.app.getRegDeptSchedule", merchId, departmentId, "");
                }
            }
        });
    }

    @Override
    public void showSchedule(ScheduleEntity scheduleEntity) {

    }

    @Override
    public void showSourceNum(SourceNumEntity sourceNumEntity) {

    }

    @Override
    public void showDeptByRegister(DeptByRegisterEntity deptByRegisterEntity) {

        dismissDialog();

        /* 筛查 可预约 的 号源 */
        for (Iterator<DeptByRegisterEntity.Param> iterator = deptByRegisterEntity.getParam().iterator(); iterator.hasNext(); ) {
            DeptByRegisterEntity.Param param = iterator.next();
            if (!StringUtils2.isEmptyOrNull(param.getAvaiSrcNums())) {
                if (param.getAvaiSrcNumsInt() > 0) continue;
                iterator.remove();
            }
        }

        if (deptByRegisterEntity.getParam().size() == 0) { // 没有号源的情况
            ToastUtils2.show("暂无号源");
            return;
        }

        // These merchants get the slot-list dialog. The cast requires getParam() to hold an
        // ArrayList.
        if (MerchantUtils.hasDetailedSources(merchId) || MerchantUtils.hasTimedSources(merchId)) {
            SanYuanSourceDialog.newInstance(
                    (ArrayList<DeptByRegisterEntity.Param>) deptByRegisterEntity.getParam(), merchId)
                    .setSelectListener(this).show(this);
        } else {

            // Each period name is added to the list and mapped to its slot. With duplicate names
            // both appear in the list, but the map keeps only the later slot.
            List<String> periodArr = new ArrayList<>();
            for (DeptByRegisterEntity.Param param : deptByRegisterEntity.getParam()) {
                periodArr.add(param.getSchedPeriodName());
                deptParamMap.put(param.getSchedPeriodName(), param);
            }

            PatientChoiceDialog.newInstance(periodArr).setSelectListener(this).show(this);
        }
    }

    @Override
    public void onSelected(String selectedName) {
        // The name comes from the list built in showDeptByRegister. A name missing from the map
        // gives a null param to confirmAppointment.
        DeptByRegisterEntity.Param param = deptParamMap.get(selectedName);
        confirmAppointment(param);
    }

    /**
     * Copies the slot's time, period, id, fees and used count into a new source entity for the
     * confirmation screen.
     */
    private void confirmAppointment(DeptByRegisterEntity.Param param) {
        SourceNumEntity sourceNumEntity = new SourceNumEntity();
        SchedulesEntity.Param scheduleParam = new SchedulesEntity.Param();
        scheduleParam.setTreatTime(param.getTreatTime());
        scheduleParam.setSchedPeriod(param.getSchedPeriod());
        scheduleParam.setSchedId(param.getSchedId());
        scheduleParam.setTotalFee(param.getTotalFee());
        scheduleParam.setMedicalFee(param.getMedicalFee());
        scheduleParam.setUsedSrcNums(param.getUsedSrcNums());
        sourceNumEntity.setScheduleParams(scheduleParam);
        // Falls back to the period name when the slot has no select time.
        sourceNumEntity.setSelectTime(StringUtils2.isEmptyOrNull(param.getSelectTime()) ?
                param.getSchedPeriodName() : param.getSelectTime());

        sourceNumEntity.setSourceId(param.getSourceId());

        // The boolean intent extra decides whether the department name is attached as well.
        boolean isXunfeiDaoZhen = getIntent().getBooleanExtra("isXunfeiDaoZhen", false);
        sourceNumEntity.setXunfeiDaoZhen(isXunfeiDaoZhen);
        if (isXunfeiDaoZhen){
            sourceNumEntity.setXunfeiDeptName(departmentName);
        }

        if (selectedDoctor != null) {
            sourceNumEntity.setDoctorParams(selectedDoctor);
        }
        sourceNumEntity.setType(selectedDoctor.getType());
        sourceNumEntity.setMerchId(merchId);
        sourceNumEntity.setMerchName(hospName);

        Intent intent = ConfirmAppointmentInfosActivity.buildIntent(sourceNumEntity);
        ActivityNavigator.getInstance().startIntent(this, intent);
    }

    @Override
    public void onParamSelected(DeptByRegisterEntity.Param param) {
        confirmAppointment(param);
    }
}
