/*
 * Shows one booking or registration record passed in through the launching Intent, fills the
 * screen from it, and asks the presenter for the hospital's details. onResume reads
 * Constants.funcType and the record's status to choose which action buttons appear and which
 * String tag each one carries. onClick then acts on that tag, so whatever tag was set last decides
 * what a click does. For a booked appointment, the presenter's medical list and flow examine
 * replies can re-tag the confirm button for payment or swap it for the liuDiao button, which opens
 * a web page. Every presenter callback first dismisses the loading dialog shown before its
 * request.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.appointment.R;
import com.module.appointment.entity.AppointmentDetailEntity;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentPresenter;
import com.module.appointment.utils.DateUtils;
import app.appointment.view.FlowExamineView;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import ui.TextStyleUtils;
import api.ApiEndpoints;
import config.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppointmentDetailActivity extends BaseActivity<AppointmentPresenter> implements View.OnClickListener, FlowExamineView {

    /**
     * The extra key must stay equal to TAG_DETAIL, spelling included, because onInitialization
     * reads the record back under that constant.
     */
    public static Intent newIntent(AppointmentSummaryEntity.Detail detail) {
        Intent intent = new Intent(AppUtils2.getContext(), AppointmentDetailActivity.class);
        intent.putExtra("appointmentDetial", detail);
        return intent;
    }

    private Button cancelButton;
    private Button confirmButton;
    private LinearLayout buttonLayout;
    private Button liuDiaoButton;
    private static final String TAG_DETAIL = "appointmentDetial";
    /**
     * Each of these tags is stored on a button with setTag and matched in onClick through
     * String.valueOf(view.getTag()); a button that was never tagged yields "null", which matches
     * no case, so clicking it does nothing.
     */
    private static final String TAG_CANCEL_BOOK = "cancelBook";
    private static final String TAG_CANCEL_REGISTER = "cancelRegister";
    private static final String TAG_RETRY_APPOINTMENT = "retryAppointment";
    private static final String TAG_RETRY_REGISTER = "retryRegister";
    private static final String TAG_GO_PAY = "goPay";
    private static final String TAG_LIU_DIAO = "liuDiao";
    /**
     * Read once in onInitialization; every later method dereferences it without a null check.
     */
    private AppointmentSummaryEntity.Detail detail;

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_item_appointment_detail;
    }

    @Override
    protected int initStatusBarColor() {
        // A translucent black whose alpha byte is 0x44, so the content behind the status bar shows
        // through faintly.
        return Color.parseColor("#44000000");
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        // If the extra is missing, detail is null and the getStatusText() call just below throws a
        // NullPointerException.
        detail = (AppointmentSummaryEntity.Detail) getIntent().getSerializableExtra(TAG_DETAIL);
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.appointment_arrow_theme_left)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(detail.getStatusText(), R.color.color_333333))
                .build();

        cancelButton = findViewById(R.id.btn_detail_cancel);
        confirmButton = findViewById(R.id.btn_detail_confirm);
        liuDiaoButton = findViewById(R.id.btn_liu_diao);
        buttonLayout = findViewById(R.id.ll_btn_layout);
        cancelButton.setOnClickListener(this);
        liuDiaoButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Local fields are bound first so the screen has content while the hospital request runs;
        // its answer arrives in showAppointmentDetail, onError or showEmpty.
        bindDetailViews();
        getPresenter().loadAppointmentDetail(detail.getMerchId());
    }

    private void bindDetailViews() {
        TextView department = findViewById(R.id.tv_detail_department);
        // The doctor row is shown only when a doctor id exists; otherwise it keeps the visibility
        // declared in the layout.
        if (!StringUtils2.isEmptyOrNull(detail.getDoctorId())) {
            findViewById(R.id.rl_doctor_name_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_detail_doctor_name)).setText(detail.getDoctorName());
        }
        department.setText(detail.getDepartName());
        RelativeLayout rl_reserve_count = findViewById(R.id.rlyt_reserve_count);
        TextView tv_reserve_count = findViewById(R.id.tv_reserve_count);
        // Both branches set visibility and text explicitly, so running this again leaves no stale
        // count behind.
        if (!StringUtils2.isEmptyOrNull(detail.getUsedSrcNums())) {
            rl_reserve_count.setVisibility(View.VISIBLE);
            tv_reserve_count.setText(detail.getUsedSrcNums());
        } else {
            rl_reserve_count.setVisibility(View.GONE);
            tv_reserve_count.setText("");
        }
        TextView treatmentTime = findViewById(R.id.tv_detail_treatment_time);
        // The treatment date arrives as an eight-digit yyyyMMdd string and is rewritten as
        // yyyy/MM/dd with a trailing space, so the source time appended next reads as one string
        // such as a date followed by a time range.
        Date treatTime = TimeUtils.string2Date(detail.getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        treatmentTime.setText(TimeUtils.date2String(treatTime, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA)) + detail.getSourceTime());
        TextView fee = findViewById(R.id.tv_detail_fee);
        // %s turns a null fee into the text "null" rather than throwing.
        fee.setText(String.format("%s元", detail.getRegFee()));
        TextView orderUserName = findViewById(R.id.tv_detail_order_user_name);
        orderUserName.setText(detail.getName());
        TextView phone = findViewById(R.id.tv_detail_phone);
        phone.setText(detail.getPhone());
        TextView sequence = findViewById(R.id.tv_sequence_num);
        sequence.setText(detail.getSequence());
    }

    @Override
    protected void onResume() {
        // This runs every time the screen returns to the foreground; it only makes views visible
        // and never hides them. For a status 1 appointment it also repeats the loading dialog and
        // the medical list request on each return.
        super.onResume();
        if (Constants.appointmentType.equals(Constants.funcType)) {   //预约
            // String.valueOf lets the switch compare whatever type getStatus returns against text
            // labels; any status not listed leaves the buttons as the layout declares them.
            switch (String.valueOf(detail.getStatus())) {
                case "1":
                    buttonLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("取消预约");
                    cancelButton.setTag(TAG_CANCEL_BOOK);
                    // The dialog stays up until showMedical or onError answers the medical list
                    // request, and that answer decides what the confirm button does.
                    showDialog();
                    getPresenter().loadMedicalList();
                    break;
                // Statuses 3 and 4 share one retry action, which reopens the doctor or department
                // home page.
                case "3":
                case "4":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("重新预约");
                    confirmButton.setTag(TAG_RETRY_APPOINTMENT);
                    break;
            }
        } else {                                    //挂号
            switch (String.valueOf(detail.getStatus())) {
                case "0":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("前往结算");
                    confirmButton.setTag(TAG_GO_PAY);
                    break;
                case "1":
                    buttonLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("取消挂号");
                    cancelButton.setTag(TAG_CANCEL_REGISTER);
                    break;
                // Status 2 shows the confirm button disabled and with no tag, so it only displays
                // the state.
                case "2":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("结算中");
                    confirmButton.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        ToastUtils2.show(msg);
    }

    @Override
    public void showAppointmentDetail(AppointmentDetailEntity appointmentDetailEntity) {
        dismissDialog();
        // The reply's param block is used without a null check, so a reply without one throws
        // here.
        MedicalGuideEntity.Param params = appointmentDetailEntity.getParam();
        TextView hospName = findViewById(R.id.tv_hospital_name);
        TextView hospAddr = findViewById(R.id.tv_hospital_addr);
        TextView hospLevel = findViewById(R.id.tv_hospital_level);
        ImageView medicalIcon = findViewById(R.id.iv_hospital_icon);
        hospName.setText(params.getFullName());
        hospAddr.setText(params.getAddress());
        hospLevel.setText(params.getHospLevel());
        // The corner radius is 8 dp converted to pixels for the current screen density, and the
        // default logo drawable is passed along with the icon URL.
        ImageLoader2.getInstance().loadRound(medicalIcon, params.getMedicalIcon(), DensityUtils.dp2px(8.0F)
                , R.drawable.hosptial_default_logo);
    }

    @Override
    public void onClick(View view) {
        switch (String.valueOf(view.getTag())) {
            case TAG_CANCEL_BOOK:
                // Only the positive button starts the request. The loading dialog shown here is
                // closed by whichever presenter callback answers.
                new ConfirmDialog.Creater()
                        .setMessage("是否确定进行预约取消？若取消后，用户可进行重新预约。")
                        .setTitle("温馨提示")
                        .setTitleColor(R.color.theme)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog();
                                getPresenter().cancelAppointment(detail.getId(), detail.getMerchId());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show(this);
                break;

            case TAG_CANCEL_REGISTER:
                new ConfirmDialog.Creater()
                        .setMessage("是否确定进行挂号取消？若取消后，用户可进行重新挂号。")
                        .setTitle("温馨提示")
                        .setTitleColor(R.color.theme)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog();
                                // Registrations are cancelled by getRegId, while appointments use
                                // getId; both pass the hospital's merchId.
                                getPresenter().cancelRegistration(detail.getRegId(), detail.getMerchId());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show(this);
                break;

            case TAG_RETRY_APPOINTMENT:
                // Type "1" marks a doctor target and "2" a department target, as the inline
                // comments mark.
                DoctorEntity.Param doctorEntity = new DoctorEntity.Param();
                if (StringUtils2.isEmptyOrNull(detail.getDoctorId())) {  //科室
                    doctorEntity.setName(detail.getDepartName());
                    doctorEntity.setType("2");
                    doctorEntity.setDepartId(detail.getDepartId());
                } else {  //医生
                    doctorEntity.setName(detail.getDoctorName());
                    doctorEntity.setType("1");
                    doctorEntity.setId(detail.getDoctorId());
                }
                // The type is recomputed with the same doctor-id test, so it matches the branch
                // above. The id is taken from the doctor id in both cases.
                doctorEntity.setType(!StringUtils2.isEmptyOrNull(detail.getDoctorId()) ? "1" : "2");
                doctorEntity.setId(detail.getDoctorId());
                doctorEntity.setHospName(detail.getHospName());
                doctorEntity.setDepartName(detail.getDepartName());
                doctorEntity.setExpert(detail.getExpert());
                // The new page receives the merchId, hospital name and department id separately,
                // as well as inside the parameter object.
                ActivityNavigator.getInstance().startIntent(this, DoctorHomePageActivity
                        .newIntent(doctorEntity
                                , detail.getMerchId(), detail.getHospName(),
                                detail.getDepartId()));
                break;

            case TAG_RETRY_REGISTER:
                Intent gotochoiceintent = DoctorChoiceByRegisterActivity.createIntent(detail.getMerchId(),
                        detail.getHospName(), detail.getDepartId(), detail.getDepartName());
                ActivityNavigator.getInstance().startIntent(this, gotochoiceintent);
                break;

            case TAG_GO_PAY:
                // Copies the record into the same entity type the booking flow hands to
                // PayActivity, so payment can resume from this screen.
                SourceNumEntity sourceNumEntity = new SourceNumEntity();
                sourceNumEntity.setUserName(detail.getName());
                sourceNumEntity.setOrderUserId(detail.getTreatUserId());
                sourceNumEntity.setPhone(detail.getPhone());
                sourceNumEntity.setSequence(detail.getSequence());
                sourceNumEntity.setMerchId(detail.getMerchId());
                sourceNumEntity.setMerchName(detail.getHospName());
                sourceNumEntity.setSelectTime(detail.getSourceTime());
                sourceNumEntity.setPhone(detail.getPhone());
                // In appointment mode the order id is carried; in registration mode the appoint id
                // is carried instead, never both.
                if (Constants.funcType.equals(Constants.appointmentType)) {
                    sourceNumEntity.setOrderId(detail.getOrderId());
                } else {
                    sourceNumEntity.setAppointId(detail.getAppointId());
                }
                // An empty family id is skipped, leaving the entity's default value in place.
                if (!StringUtils2.isEmptyOrNull(detail.getFamilyId())) {
                    sourceNumEntity.setFamilyId(detail.getFamilyId());
                }
                sourceNumEntity.setType(!StringUtils2.isEmptyOrNull(detail.getDoctorId()) ? "1" : "2");
                SchedulesEntity.Param scheduleParams = new SchedulesEntity.Param();
                scheduleParams.setTreatTime(detail.getTreatTime());
                scheduleParams.setSchedId(detail.getSchedId());
                scheduleParams.setSchedPeriod(detail.getSchedPeriod());
                scheduleParams.setRegFee(detail.getRegFee());
                // The total fee is set equal to the registration fee; no other charge is added
                // here.
                scheduleParams.setTotalFee(detail.getRegFee());
                sourceNumEntity.setScheduleParams(scheduleParams);
                DoctorEntity.Param doctorParams = new DoctorEntity.Param();
                doctorParams.setHospName(detail.getHospName());
                doctorParams.setDepartName(detail.getDepartName());
                // The doctor-id test here matches the one above, so the type ends up the same.
                // Doctor records carry the doctor's name and id, while department records carry
                // only the department id.
                if (!StringUtils2.isEmptyOrNull(detail.getDoctorId())) {
                    sourceNumEntity.setType("1");
                    doctorParams.setName(detail.getDoctorName());
                    doctorParams.setId(detail.getDoctorId());
                } else {
                    doctorParams.setDepartId(detail.getDepartId());
                    sourceNumEntity.setType("2");
                }
                sourceNumEntity.setDoctorParams(doctorParams);
                Intent intent = PayActivity.newIntent(sourceNumEntity);
                ActivityNavigator.getInstance().startIntent(AppointmentDetailActivity.this, intent);
                break;

            case TAG_LIU_DIAO:
                // The page URL is built from ApiEndpoints.baseUrl plus the hospital merchId, a
                // fixed epidemistart=0 and the record id as flowExamineRecordId. isNeedUserInfo
                // asks the route target to attach the user's info.
                ARouter.getInstance().build("/hfehc/ShareWebViewActivity")
                        .withString("url", ApiEndpoints.baseUrl
                                + "/ehc-portal-web/"
                                + "flow/examine/page"
                                + "?merchId=" + detail.getMerchId()
                                + "&epidemistart=0"
                                + "&flowExamineRecordId=" + detail.getId())
                        .withBoolean("isNeedUserInfo", true)
                        .navigation();
                break;
        }
    }

    @Override
    public void showEmpty() {
        // An empty reply closes this screen through doBack instead of showing a blank record.
        dismissDialog();
        doBack();
    }

    @Override
    public void showFlowExamines(List<FlowExamineEntity.FlowExamine> flowExamineList) {
        dismissDialog();
        // A non-empty list turns the confirm button into the payment action and hides the liuDiao
        // button. A null or empty list goes through showError with an empty message, which shows
        // no toast but swaps in the liuDiao button.
        if (flowExamineList != null && flowExamineList.size() > 0) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("挂号支付");
            confirmButton.setTag(TAG_GO_PAY);
            liuDiaoButton.setVisibility(View.GONE);
        } else {
            this.showError("");
        }

    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        if (!StringUtils2.isEmptyOrNull(message)) {
            ToastUtils2.show(message);
        }
    }

    @Override
    public void showMedical(FlowExamineMedicalListEntity.FlowExamineMedical flowExamineMedical) {
        dismissDialog();
        // A null reply, a null hospital list or an empty hospital list all skip the flow examine
        // check and offer payment directly.
        if (flowExamineMedical == null || flowExamineMedical.getMerchIds() == null || flowExamineMedical.getMerchIds().size() <= 0) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("挂号支付");
            confirmButton.setTag(TAG_GO_PAY);
        } else if (flowExamineMedical.getMerchIds().contains(detail.getMerchId())
                && TextUtils.equals(DateUtils.getTodayDate(), detail.getTreatTime())) {

            // The check applies only when this record's hospital is in the returned list and its
            // treatment day is today. The two dates are compared as plain text, so
            // DateUtils.getTodayDate must use the same format as getTreatTime. The dialog is shown
            // again because it was dismissed at the top of this method.
            showDialog();
            getPresenter().loadFlowExamine(detail.getMerchId());

        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("挂号支付");
            confirmButton.setTag(TAG_GO_PAY);
        }
    }

    @Override
    public void showError(String message) {
        dismissDialog();

        // An empty or null message skips the toast, but the button swap below always happens.
        if (!StringUtils2.isEmptyOrNull(message)) {
            ToastUtils2.show(message);
        }
        confirmButton.setVisibility(View.GONE);
        liuDiaoButton.setVisibility(View.VISIBLE);
        liuDiaoButton.setTag(TAG_LIU_DIAO);
    }
}
