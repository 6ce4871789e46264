/*
 * Shows the result screen after a booking or registration succeeds, built from the SourceNumEntity
 * in the launching Intent. Constants.funcType picks appointment or registration wording for the
 * title, status text and button. On start it passes an info object to the static
 * ClickCallbackHolder.callback when isXunfeiDaoZhen is true, then binds the entity's fields. If no
 * visit sequence is known yet but a regId is, it waits three seconds and has the presenter load
 * the summary, and showAppointmentSummary fills in the sequence for the matching regId. Both the
 * toolbar back action and the system back key also open the main screen through ARouter.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.appointment.R;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.entity.XunFeiAppointmentInfo;
import com.module.appointment.mvp_presenter.AppointmentSummaryPresenter;
import app.appointment.view.AppointmentSummaryView;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.blankj.utilcode.util.TimeUtils;
import ui.ViewInflater;
import callback.ClickCallbackHolder;
import config.Constants;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public class AppointmentSuccessActivity extends BaseActivity<AppointmentSummaryPresenter> implements View.OnClickListener, AppointmentSummaryView {
    /**
     * The extra key must match the literal that onInitialization reads back.
     */
    public static Intent newIntent(SourceNumEntity entity) {
        Intent intent = new Intent(AppUtils2.getContext(), AppointmentSuccessActivity.class);
        intent.putExtra("SourceNumEntity", entity);
        return intent;
    }

    private SourceNumEntity sourceNumEntity;
    private TextView hospitalDepartView;
    private TextView doctorNameView;
    private TextView treatmentTimeView;
    private TextView sequenceView;
    private TextView statusView;
    private TextView doctorGradeView;
    private ImageView doctorIconView;


    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_appointment_success_new;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        sourceNumEntity = (SourceNumEntity) getIntent().getSerializableExtra("SourceNumEntity");
        boolean isAppoint = Constants.funcType.equals(Constants.appointmentType);
        // The child layout is inflated into the title bar, so the views below are looked up
        // through titleBar.findCustomViewById rather than in the activity's own layout.
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.appointment_arrow_white_left)
                .setTitle(isAppoint ? "预约结果" : "挂号结果")
                .setCustomView(ViewInflater.inflate(R.layout.appointment_activity_appointment_success_child))
                .build();
        doctorNameView = (TextView) titleBar.findCustomViewById(R.id.tv_doctor_home_page_name);
        doctorGradeView = (TextView) titleBar.findCustomViewById(R.id.tv_doctor_grade);
        hospitalDepartView = (TextView) titleBar.findCustomViewById(R.id.tv_doctor_home_page_company);
        statusView = (TextView) titleBar.findCustomViewById(R.id.tv_appointment_status);
        statusView.setText(isAppoint ? "预约成功" : "挂号成功");
        doctorIconView = (ImageView) titleBar.findCustomViewById(R.id.iv_doctor_home_page_icon);
        treatmentTimeView = (TextView) titleBar.findCustomViewById(R.id.tv_treatment_time);
        sequenceView = (TextView) titleBar.findCustomViewById(R.id.tv_sequence_num);

        // This runs before binding and reads sourceNumEntity, so the entity must already be loaded
        // from the Intent.
        uploadXunFeiInfo();

        Button button = findViewById(R.id.tv_look_over_appointment);
        button.setOnClickListener(this);
        button.setText(isAppoint ? "查看我的预约" : "查看我的挂号");
        bindAppointmentInfo();
    }

    private void bindAppointmentInfo() {
        // getDoctorParams is used without a null check here and in uploadXunFeiInfo, so the entity
        // must always carry it.
        hospitalDepartView.setText(sourceNumEntity.getDoctorParams().getHospName()
                + " · " + sourceNumEntity.getDoctorParams().getDepartName());

        // Type "1" shows the doctor's name, the default doctor icon and, if present, the grade.
        // Any other type shows the name followed by a clinic suffix and the department icon.
        if ("1".equals(sourceNumEntity.getType())) {
            doctorNameView.setText("预约医生：" + sourceNumEntity.getDoctorParams().getName());
            doctorIconView.setImageResource(R.drawable.appointment_man_doctor_default);
            if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getDoctorParams().getExpert())) {
                doctorGradeView.setText(sourceNumEntity.getDoctorParams().getExpert());
            }
        } else {
            doctorNameView.setText(sourceNumEntity.getDoctorParams().getName() + "普通门诊");
            doctorIconView.setImageResource(R.drawable.appointment_depart_default);
        }

        Date date = TimeUtils.string2Date(sourceNumEntity.getScheduleParams().getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        // The offset is 0 times a one-day unit (1000·60·60·24 = 86,400,000 ms, which fits in an
        // int), so the date itself is formatted. The pattern leaves a trailing space, and the
        // format string adds another before the select time.
        String dateString = TimeUtils.getString(date, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA), 0L, 1000 * 60 * 60 * 24);
        treatmentTimeView.setText(String.format("就诊时间：%s %s", dateString, sourceNumEntity.getSelectTime()));

        if (TextUtils.isEmpty(sourceNumEntity.getSequence())) {
            sequenceView.setVisibility(View.GONE);
            // Without a regId there is no way to match a record later, so the sequence simply
            // stays hidden.
            if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getRegId())) {
                showDialog();
                // reload the summary after a short delay to pick up the assigned sequence number
                Observable.timer(3L, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getPresenter().loadSummary();
                    }
                });
            }
        } else {
            sequenceView.setText("就诊序号：" + sourceNumEntity.getSequence());
        }
    }

    @Override
    protected void doBack() {
        super.doBack();
        ARouter.getInstance().build("/hfehc/MainActivity").navigation();
    }

    @Override
    public void onError(String msg) {
        // Only the dialog is closed on failure, so the sequence row stays hidden.
        dismissDialog();
    }

    @Override
    public void showAppointmentSummary(AppointmentSummaryEntity appointmentSummaryEntity) {
        dismissDialog();
        // The loop stops at the first record whose regId equals this entity's regId. If none
        // match, nothing changes.
        if (appointmentSummaryEntity.getParam().size() > 0) {
            for (int i = 0; i < appointmentSummaryEntity.getParam().size(); i++) {
                if (appointmentSummaryEntity.getParam().get(i).getRegId().equals(sourceNumEntity.getRegId())) {
                    if (!TextUtils.isEmpty(appointmentSummaryEntity.getParam().get(i).getSequence())) {
                        sequenceView.setVisibility(View.VISIBLE);
                        sequenceView.setText("就诊序号：" +
                                appointmentSummaryEntity.getParam().get(i).getSequence());
                    } else {
                        sequenceView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ARouter.getInstance().build("/hfehc/MainActivity").navigation();
    }

    @Override
    public void onClick(View view) {
        // The screen has one listener target, so any click opens the summary list.
        ActivityNavigator.getInstance().startActivity(this, AppointmentSummaryActivity.class);
    }

    private void uploadXunFeiInfo() {
        // The XunFei info is sent only when isXunfeiDaoZhen is true. The order number becomes
        // registerNo and the regNo becomes hisRegisterNo.
        if (sourceNumEntity.isXunfeiDaoZhen()) {
            String xunDeptName = sourceNumEntity.getXunfeiDeptName();
            String merchId = sourceNumEntity.getMerchId();
            String hosName = sourceNumEntity.getDoctorParams().getHospName();

            String departId = sourceNumEntity.getDoctorParams().getDepartId();
            String departName = sourceNumEntity.getDoctorParams().getDepartName();

            String docId = sourceNumEntity.getDoctorParams().getId();
            String docName = sourceNumEntity.getDoctorParams().getName();

            String phone = sourceNumEntity.getPhone();

            String registerNo = sourceNumEntity.getOrderNo();
            String hisRegisterNo = sourceNumEntity.getRegNo();

            XunFeiAppointmentInfo appointmentInfo = new XunFeiAppointmentInfo();
            appointmentInfo.setDeptName(xunDeptName);
            appointmentInfo.setHosId(merchId);
            appointmentInfo.setHosName(hosName);
            appointmentInfo.setRegDeptCode(departId);
            appointmentInfo.setRegDeptName(departName);
            appointmentInfo.setDocId(docId);
            appointmentInfo.setDocName(docName);
            appointmentInfo.setPhone(phone);
            appointmentInfo.setRegisterNo(registerNo);
            appointmentInfo.setHisRegisterNo(hisRegisterNo);
            // callback is a static field read without a null check, so it must be assigned before
            // this screen opens with the flag set.
            ClickCallbackHolder.callback.onAppointmentSuccess(appointmentInfo);
        }
    }
}
