/*
 * Shows a hospital department's doctors for booking and lets the user ask for one doctor's source
 * numbers. On start, loadDoctors asks the presenter for the department's schedule days.
 * showSchedule keeps the first day, builds a horizontal day strip and asks for that day's doctors.
 * showDoctors fills the doctor list. A doctor tap in schedule mode requests source numbers for the
 * chosen day, and showSourceNum opens SourceNumDialog. The radio group switches between that
 * per-day list and a list by doctor, where a tap opens the doctor's home page. The fields
 * scheduleParam, doctorParam and emptyMessage carry state from one of these callbacks to the next.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appointment.view.RegisterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.appointment.R;
import com.module.appointment.adapter.DoctorAdapter;
import com.module.appointment.adapter.ScheduleDayAdapter;
import com.module.appointment.dialog.SourceNumDialog;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentPresenter2;
import com.module.appointment.widget.SpacingItemDecoration;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import config.Constants;
import ui.ViewInflater;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/appointment/DoctorChoiceByBookActivity")
public class DoctorChoiceByBookActivity extends BaseActivity<AppointmentPresenter2>
        implements RegisterView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * createIntent writes the department under this key and onInitialization reads it back, so
     * both must use the same key.
     */
    private static final String DEPARTMENT_PARAM_KEY = "departmentParam";

    private DepartmentEntity.Param departParam;
    private String hospitalName;
    private String merchId;
    private DoctorAdapter doctorAdapter;
    private ScheduleDayAdapter scheduleAdapter;
    /**
     * Holds the selected schedule day. It stays null until showSchedule receives a non-empty list,
     * and doctor taps and onCheckedChanged both read its date.
     */
    private ScheduleEntity.ScheduleParam scheduleParam;
    private DateFormat dateFormat;
    private TitleBar pageManager;
    private RadioGroup filterGroup;
    /**
     * Holds the doctor last tapped in schedule mode, so that showSourceNum can attach it to the
     * source-number result.
     */
    private DoctorEntity.Param doctorParam;
    private Date scheduleDate;

    /**
     * Set when a doctor is tapped, from that doctor's available count, and used once by
     * showSourceNum as the toast text when the answer has no sources.
     */
    private String emptyMessage;

    /**
     * Packs the merchant id, hospital name and department into the intent that onInitialization
     * unpacks.
     */
    public static Intent createIntent(String merchId, String hospitalName, DepartmentEntity.Param departParam) {
        Intent departmentIntent = new Intent(AppUtils2.getContext(), DoctorChoiceByBookActivity.class);

        departmentIntent.putExtra(Constants.KEY_HOSPITAL_NAME, hospitalName);
        departmentIntent.putExtra(Constants.KEY_MERCH_ID, merchId);
        departmentIntent.putExtra(DEPARTMENT_PARAM_KEY, departParam);

        return departmentIntent;
    }

    /**
     * Starts the load chain with the schedule request, because the doctor list for a day can only
     * be requested once the first schedule date is known.
     */
    private void loadDoctors() {
        showDialog();

        getPresenter().loadSchedules(merchId);
    }

    @Override
    public void showSourceNum(SourceNumEntity sourceNumEntity) {
        dismissDialog();

        // When a message was set by the last doctor tap, it is shown once and then cleared, so a
        // later empty answer falls back to the default toast.
        if (sourceNumEntity.getParam().size() == 0) { // 没有号源的情况

            if (!StringUtils2.isEmptyOrNull(emptyMessage)) {
                ToastUtils2.show(emptyMessage);
                emptyMessage = "";
            } else {
                ToastUtils2.show("暂无号源");
            }
            return;
        }

        // The dialog's schedule data comes from the first returned source only: its treat time and
        // period.
        SchedulesEntity.Param param = new SchedulesEntity.Param();
        param.setTreatTime(sourceNumEntity.getParam().get(0).getTreatTime());
        param.setSchedPeriod(sourceNumEntity.getParam().get(0).getSchedPeriod());
        sourceNumEntity.setScheduleParams(param);
        sourceNumEntity.setDoctorParams(doctorParam);
        sourceNumEntity.setType(doctorParam.getType());
        sourceNumEntity.setMerchId(merchId);
        sourceNumEntity.setMerchName(hospitalName);

        // The boolean intent extra decides whether the department name is also attached for the
        // dialog.
        boolean isXunfeiDaoZhen = getIntent().getBooleanExtra("isXunfeiDaoZhen", false);
        sourceNumEntity.setXunfeiDaoZhen(isXunfeiDaoZhen);
        if (isXunfeiDaoZhen){
            sourceNumEntity.setXunfeiDeptName(departParam.getDepartName());
        }
        SourceNumDialog.newInstance(sourceNumEntity).show(this);
    }

    @Override
    public void showSchedule(ScheduleEntity scheduleEntity) {
        /* 科室展示医生列表时，默认初始化显示科室排班 */

        final List<ScheduleEntity.ScheduleParam> params = scheduleEntity.getParams();

        // On an empty schedule no doctor request follows, so the progress dialog is dismissed
        // here. Otherwise it stays up until showDoctors dismisses it.
        if (params.size() == 0) {
            dismissDialog();
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }

        mLoadService.showSuccess();

        // The first day is selected by default, and its date drives the first doctor request.
        scheduleDate = params.get(0).getDate();

        // 更新为对应该排班科室医生列表
        getPresenter().loadDoctorsByType("1", departParam, merchId, scheduleDate);

        scheduleParam = params.get(0);

        // A new adapter and layout setup are built on each call, with the day list as the adapter
        // data.
        scheduleAdapter = new ScheduleDayAdapter(this, R.layout.appointment_item_schedule_infos, params);

        RecyclerView recyclerView = (RecyclerView) pageManager.findCustomViewById(R.id.rv_schedule_summary_infos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setAdapter(scheduleAdapter);

        final TextView dateView = (TextView) pageManager.findCustomViewById(R.id.tv_schedule_date);
        // The header shows the first day in the year-month format from onInitialization.
        dateView.setText(TimeUtils.date2String(scheduleAdapter.getData().get(0).getDate(), dateFormat));

        scheduleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ScheduleEntity.ScheduleParam>() {
            @Override
            public void onItemClick(View view, ScheduleEntity.ScheduleParam scheduleEntity, int position) {

                // Tapping the day that is already checked sends no request.
                if (scheduleEntity.isChecked()) { // 重复点击-不处理
                    return;
                }

                // The tapped day is marked checked before the adapter's clearChecked runs. Then
                // the header, the doctor list for that date and scheduleParam are all updated, so
                // later doctor taps use this day.
                scheduleEntity.setChecked(true);
                dateView.setText(TimeUtils.date2String(scheduleEntity.getDate(), dateFormat));
                scheduleAdapter.clearChecked();
                showDialog();
                getPresenter().loadDoctorsByType("1", departParam, merchId, scheduleEntity.getDate());
                scheduleParam = scheduleEntity;
            }
        });
    }

    @Override
    public void showDeptByRegister(DeptByRegisterEntity sourceNumEntity) {

    }

    @Override
    public void showDoctors(List<DoctorEntity.Param> doctorEntity) {
        dismissDialog();

        // An empty list shows the empty page and keeps whatever adapter exists.
        if (doctorEntity.size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        }

        mLoadService.showSuccess();

        /* 切换排班，更新医生列表 */
        if (doctorAdapter != null) {
            // Once the adapter exists, later results such as a day change or a filter switch
            // replace its rows in place, and the click listener below is set only once.
            doctorAdapter.getData().clear();
            doctorAdapter.getData().addAll(doctorEntity);
            doctorAdapter.notifyDataSetChanged();
            return;
        }

        doctorAdapter = new DoctorAdapter(this, R.layout.appointment_item_doctor_infos, doctorEntity);

        RecyclerView recyclerView = (RecyclerView) pageManager.findCustomViewById(R.id.rv_doctor_book_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(doctorAdapter);

        doctorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorEntity.Param>() {
            @Override
            public void onItemClick(View view, DoctorEntity.Param doctorParam, int position) {

                doctorParam.setHospName(hospitalName);

                // In doctor mode a tap opens the doctor's home page and no source request is made.
                if (isDoctorFilterChecked()) { // 点击医生-展示医生主页

                    departParam.setDepartName(departParam.getDepartName());
                    doctorParam.setDepartName(departParam.getDepartName());

                    ActivityNavigator.getInstance().startIntent(DoctorChoiceByBookActivity.this,
                            DoctorHomePageActivity.newIntent(doctorParam, merchId, hospitalName, departParam.getDepartNo()));
                    return;
                }

                showDialog();
                DoctorChoiceByBookActivity.this.doctorParam = doctorParam;
                // Any empty department id or number on the doctor is filled from the department's
                // number, so the source request has a department.
                if (StringUtils2.isEmptyOrNull(DoctorChoiceByBookActivity.this.doctorParam.getDepartId())) {
                    DoctorChoiceByBookActivity.this.doctorParam.setDepartId(departParam.getDepartNo());
                }

                if (StringUtils2.isEmptyOrNull(DoctorChoiceByBookActivity.this.doctorParam.getDepartNo())) {
                    DoctorChoiceByBookActivity.this.doctorParam.setDepartNo(departParam.getDepartNo());
                }

                // Formats the selected day as yyyyMMdd. A span of 0 with a day-length unit leaves
                // the date unshifted.
                String schedDate = TimeUtils.getString(scheduleParam.getDate(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA), 0L, 86400000);

                getPresenter().loadSourceNumbers(doctorParam, schedDate, merchId);

                // This message is chosen after the request is issued and is only shown if the
                // answer has no sources.
                if (StringUtils2.isEmptyOrNull(doctorParam.getAvaiSrcNums())) {
                    emptyMessage = "无排班";
                } else {
                    // An unparsable count leaves num at 0. So "3" gives "可预约", while "0" or "abc"
                    // gives "已约满".
                    int num = 0;
                    try {
                        num = Integer.parseInt(doctorParam.getAvaiSrcNums());
                    } catch (Exception e) {

                    }

                    if (num > 0) {
                        emptyMessage = "可预约";
                    } else {
                        emptyMessage = "已约满";
                    }
                }
            }
        });
    }

    @Override
    public void onError(String msg) {
        dismissDialog();

        // On failure the empty page is shown and any listed doctors are removed, so old rows do
        // not stay behind the error toast.
        mLoadService.showCallback(EmptyDataCallback.class);

        if (doctorAdapter != null) {
            doctorAdapter.getData().clear();
            doctorAdapter.notifyDataSetChanged();
        }

        ToastUtils2.show(msg);
    }

    @Override
    protected void onInitialization(Bundle instance) {

        Intent intent = getIntent();
        // The department must be present, because its name sets the title below.
        departParam = intent.getParcelableExtra(DEPARTMENT_PARAM_KEY);
        hospitalName = intent.getStringExtra(Constants.KEY_HOSPITAL_NAME);
        merchId = intent.getStringExtra(Constants.KEY_MERCH_ID);

        pageManager = new TitleBar.Builder(getRootView())
                .setCustomView(ViewInflater.inflate(R.layout.appointment_activity_doctor_choice_book_child))
                .setTitle(departParam.getDepartName())
                .build();

        findViewById(R.id.iv_title_left).setOnClickListener(this);

        // A non-empty funcType extra overwrites the global Constants.funcType.
        String funcType = getIntent().getStringExtra("funcType");
        if (!StringUtils2.isEmptyOrNull(funcType))
            Constants.funcType = funcType;

        // Year-and-month pattern used for the schedule date header.
        dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        filterGroup = (RadioGroup) findViewById(R.id.rg_filter_type_layout);
        // The schedule filter is checked before the listener is attached, so this does not trigger
        // onCheckedChanged. The first load comes from loadDoctors instead.
        filterGroup.check(R.id.rb_filter_type_schedule);
        filterGroup.setOnCheckedChangeListener(this);

        loadDoctors();
    }

    @Override
    protected Object registerTarget() {
        return pageManager.getCustomLayout();
    }

    private boolean isDoctorFilterChecked() { // 是否筛选-按照医生
        return filterGroup.getCheckedRadioButtonId() == R.id.rb_filter_type_doctor;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching back to schedule mode reloads doctors for the last chosen day. When
        // scheduleParam is still null (the schedule list was empty or never arrived), the empty
        // page is shown instead.
        if (R.id.rb_filter_type_schedule == checkedId) { // 按排班
            showDialog();
            pageManager.findCustomViewById(R.id.fl_schedule_date_layout).setVisibility(View.VISIBLE);
            if (this.scheduleParam == null) {
                dismissDialog();
                mLoadService.showCallback(EmptyDataCallback.class);
                if (doctorAdapter != null) {
                    doctorAdapter.getData().clear();
                    doctorAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Schedule mode passes "1" with the selected date, and doctor mode below passes "2"
            // with no date.
            getPresenter().loadDoctorsByType("1", departParam, merchId, this.scheduleParam.getDate());
        } else if (R.id.rb_filter_type_doctor == checkedId) { // 按医生
            showDialog();
            pageManager.findCustomViewById(R.id.fl_schedule_date_layout).setVisibility(View.GONE);
            getPresenter().loadDoctorsByType("2", departParam, merchId);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_doctor_choice_book;
    }

    @Override
    public void onClick(View v) {
        doBack();
    }
}
