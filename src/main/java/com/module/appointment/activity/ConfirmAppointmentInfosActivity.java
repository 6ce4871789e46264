/*
 * Confirms one appointment or same-day registration before it is submitted, with the mode taken
 * from the static Constants.funcType. The SourceNumEntity passed in through buildIntent is filled
 * with the current user's details, shown on screen, and carried to the presenter and then to the
 * pay or success screen. In booking mode, merchant rules pick the visible buttons, and submitting
 * books first and then routes by payAfterBooking in showBook. In registration mode, the
 * presenter's medical-list and flow-examine replies decide whether the pay or the survey button
 * shows, and paying opens PayActivity without a booking call. Every action button first requires
 * the protocol checkbox to be checked.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.appointment.R;
import com.module.appointment.dialog.AppointmentNoticeDialog;
import com.module.appointment.dialog.ModifyPhoneDialog;
import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentBookPresenter;
import com.module.appointment.utils.MerchantUtils;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.lorvivan.ehui.utils.AppUtils2;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.lorvivan.ehui.utils.StringUtils2;

import api.ApiEndpoints;
import config.Constants;
import app.appointment.view.BookView;
import app.ui.listeners.SelectionListener;
import ui.ViewInflater;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 确认预约挂号
 */
public class ConfirmAppointmentInfosActivity extends BaseActivity<AppointmentBookPresenter> implements View.OnClickListener, BookView, AppointmentNoticeDialog.NoticeListener {

    /**
     * Read from the intent extra in onInitialization, then changed in place with user, phone and
     * order id before being handed on.
     */
    private SourceNumEntity sourceNumEntity;
    /**
     * Request code for the survey web page; a RESULT_OK return with it calls submitBooking.
     */
    private int payRequestCode = 1001;
    private TitleBar contentHolder;
    private CheckBox protocolCheckBox;
    private TextView sufferNameView, phoneView;
    private Button noPayButton, goPayButton, flowExamineButton;
    /**
     * True only when funcType equals the appointment constant. It is fixed at startup and selects
     * the titles, texts, note type, retry target, and whether submitBooking books or pays
     * directly.
     */
    private boolean isBooking;
    /**
     * First instruction text from showInstructions; it stays null if the notes have not arrived
     * when the notice dialog opens.
     */
    private  String registrationInstructions;
    /**
     * 挂号成功后立即支付
     */
    private volatile boolean payAfterBooking;

    /**
     * Writes the extra under the key that onInitialization reads back, so the two keys must stay
     * equal.
     */
    public static Intent buildIntent(SourceNumEntity param) {
        Intent intent = new Intent(AppUtils2.getContext(), ConfirmAppointmentInfosActivity.class);
        intent.putExtra("SourceNumEntity", param);
        return intent;
    }

    @Override
    public void showInstructions(List<AppointmentInstructionEntity.AppointmentInstruction> list) {
        // Only the first entry is used; a null or empty list leaves the previous text in place.
        if (list != null && list.size() > 0) {
            registrationInstructions = list.get(0).getRegistrationInstructions();
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Every later step dereferences this entity, so the activity must be started through
        // buildIntent.
        sourceNumEntity = (SourceNumEntity) getIntent().getSerializableExtra("SourceNumEntity");
        isBooking = Constants.FUNC_APPOINTMENT.equals(Constants.funcType);
        sourceNumEntity.setOrderUserId(CommonUserInfos.getInstance().getMedicalCardId());
        sourceNumEntity.setUserName(CommonUserInfos.getInstance().getName());
        sourceNumEntity.setUserCardLinkDTOId(CommonUserInfos.getInstance().getUserCardLinkDTOId());
        contentHolder = new TitleBar.Builder(getRootView())
                .setTitle("确认预约")
                .setCustomView(ViewInflater.inflate(R.layout.appointment_item_confirm_appointment_infos))
                .build();
        if (!isBooking) {
            contentHolder.setTitle("确认挂号");
        }
        findViewById(R.id.rl_patient_layout).setOnClickListener(this);
        findViewById(R.id.rl_phone_layout).setOnClickListener(this);
        protocolCheckBox = (CheckBox) contentHolder.findCustomViewById(R.id.cb_protocol_tip);
        // Pre-checked when the stored appointPopup preference is true; otherwise the user must
        // tick it or confirm the notice dialog.
        protocolCheckBox.setChecked(SPUtils.getInstance().getBoolean("appointPopup", Boolean.FALSE));
        noPayButton = findViewById(R.id.btn_no_pay);
        goPayButton = findViewById(R.id.btn_go_pay);
        flowExamineButton = findViewById(R.id.btn_liu_diao);

        noPayButton.setOnClickListener(this);
        goPayButton.setOnClickListener(this);
        flowExamineButton.setOnClickListener(this);
        // Must run after the buttons are found, since it sets their visibility; in registration
        // mode it also starts the medical list request.
        updateActionButtons();
        final TextView protocolTipView = findViewById(R.id.tv_protocol_tip);
        if (!isBooking) {
            protocolTipView.setText("我已同意并阅读《当日挂号须知》");
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(protocolTipView.getText());
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clears the highlight so the tapped span does not stay tinted.
                protocolTipView.setHighlightColor(getResources().getColor(R.color.color_transparent));
                AppointmentNoticeDialog.newInstance().setInstruction(registrationInstructions).setListener(ConfirmAppointmentInfosActivity.this).show(ConfirmAppointmentInfosActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme color with no underline or shadow.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 7, protocolTipView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps.
        protocolTipView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTipView.setText(ssb);
        // Must run before sufferNameView is used below, because bindSourceInfo assigns it.
        bindSourceInfo();
        if (isBooking) {
            // Notes type "0" is requested for booking and "1" for registration.
            getPresenter().loadNotes(sourceNumEntity.getMerchId(), "0");
        } else {
            getPresenter().loadNotes(sourceNumEntity.getMerchId(), "1");
        }
        sufferNameView.setText(CommonUserInfos.getInstance().getName());
        sourceNumEntity.setUserName(CommonUserInfos.getInstance().getName());
        sourceNumEntity.setOrderUserId(CommonUserInfos.getInstance().getMedicalCardId());
        // The phone starts as the profile phone; the phone dialog can later replace it in both the
        // entity and phoneView.
        sourceNumEntity.setPhone(CommonUserInfos.getInstance().getPhone());
        // phoneView is assigned only here, at the end of setup, and onClick reads its text when
        // booking.
        phoneView = (TextView) contentHolder.findCustomViewById(R.id.tv_sufferer_phone);
        phoneView.setText(CommonUserInfos.getInstance().getPhone());
    }

    private void updateActionButtons() {
        if (isBooking) {
            String merchId = sourceNumEntity.getMerchId();
            // The no-pay check and the pay-support check below are independent, so a merchant
            // matching both can end up with neither button shown.
            if (MerchantUtils.isPayOnlyMerchant(merchId)
                    || MerchantUtils.isPrepayOnlyMerchant(merchId)
                    || MerchantUtils.isPaidBookingOnlyMerchant(merchId)) {
                //这些商户不支持不支付预约
                noPayButton.setVisibility(View.GONE);
            } else {
                //支持不支付预约
                noPayButton.setVisibility(View.VISIBLE);
            }
            if (MerchantUtils.isPayUnsupportedMerchant(sourceNumEntity.getMerchId())) {
                //该商户预约不支持支付
                goPayButton.setVisibility(View.GONE);
            } else {
                goPayButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Registration never offers no-pay; the pay and survey buttons stay as laid out until
            // showMedical answers.
            noPayButton.setVisibility(View.GONE);
            showDialog();
            getPresenter().loadMedicalList();
        }
    }

    private void bindSourceInfo() {
        // The treat time is parsed as yyyyMMdd and shown as yyyy/MM/dd, followed by a space and
        // the selected time slot.
        Date date = TimeUtils.string2Date(sourceNumEntity.getScheduleParams().getTreatTime(), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        String treatTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA)) + sourceNumEntity.getSelectTime();
        ((TextView) contentHolder.findCustomViewById(R.id.tv_hospital_name)).setText(sourceNumEntity.getDoctorParams().getHospName());
        // Type "1" adds the doctor name row; any other type leaves that row as the layout defines
        // it.
        if ("1".equals(sourceNumEntity.getType())) {
            contentHolder.findCustomViewById(R.id.rl_doctor_name_layout).setVisibility(View.VISIBLE);
            ((TextView) contentHolder.findCustomViewById(R.id.tv_doctor_name)).setText(sourceNumEntity.getDoctorParams().getName());
        }
        ((TextView) contentHolder.findCustomViewById(R.id.tv_department_name)).setText(sourceNumEntity.getDoctorParams().getDepartName());
        // A non-empty used source count shows its row; empty or null hides the row and clears its
        // text.
        if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getScheduleParams().getUsedSrcNums())) {
            contentHolder.findCustomViewById(R.id.rlyt_reserve_count).setVisibility(View.VISIBLE);
            ((TextView) contentHolder.findCustomViewById(R.id.tv_reserve_count)).setText(sourceNumEntity.getScheduleParams().getUsedSrcNums());
        } else {
            contentHolder.findCustomViewById(R.id.rlyt_reserve_count).setVisibility(View.GONE);
            ((TextView) contentHolder.findCustomViewById(R.id.tv_reserve_count)).setText("");
        }
        ((TextView) contentHolder.findCustomViewById(R.id.tv_treatment_time)).setText(treatTime);
        // An empty fee hides the registration fee row; otherwise the fee is shown with the yuan
        // suffix.
        if (StringUtils2.isEmptyOrNull(sourceNumEntity.getScheduleParams().getTotalFee())) {
            contentHolder.findCustomViewById(R.id.rlyt_registration).setVisibility(View.GONE);
        } else {
            contentHolder.findCustomViewById(R.id.rlyt_registration).setVisibility(View.VISIBLE);
            ((TextView) contentHolder.findCustomViewById(R.id.tv_registration)).setText(String.format("%s元", sourceNumEntity.getScheduleParams().getTotalFee()));
        }
        sufferNameView = (TextView) contentHolder.findCustomViewById(R.id.tv_sufferer_name);
    }

    private void scrollToBottom() {
        // The scroll runs off the main thread on the scheduler passed to observeOn, and subscribe()
        // subscribes with no handlers.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                contentHolder.getCustomLayout().fullScroll(View.FOCUS_DOWN);
            }
        }).observeOn(Schedulers.io()).subscribe();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_confirm_appointment_child;
    }

    /**
     * 显示预约/挂号失败弹窗，点击后返回重新选择
     *
     * @param msg
     */
    private void showBookFailDialog(String msg) {
        // An empty or null message is replaced by a generic unknown-error text that ends with the
        // mode's verb.
        String finalMsg = StringUtils2.isEmptyOrNull(msg) ? ("未知错误，请重新" + (isBooking ? "预约" : "挂号")) : msg;
        View customer = View.inflate(this, R.layout.dialog_appointment_fail, null);
        TextView msgTv = customer.findViewById(R.id.tv_book_register_fail_tip);
        msgTv.setText(isBooking ? "预约失败" : "挂号失败");
        ((TextView) customer.findViewById(R.id.tv_book_register_fail_msg)).setText(finalMsg);
        // Only a positive button is shown, and it sends the user back to pick again.
        new ConfirmDialog.Creater().hidenTitle(true).setCustomView(customer).hidenNegativeButton(true).setPositiveButton(isBooking ? "重新预约" : "重新挂号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorEntity.Param doctor = sourceNumEntity.getDoctorParams();
                if (isBooking) {
                    // Booking returns to the doctor's home page for this merchant and department;
                    // registration returns to the doctor choice screen for the department.
                    ActivityNavigator.getInstance().startIntent(ConfirmAppointmentInfosActivity.this, DoctorHomePageActivity.newIntent(doctor, sourceNumEntity.getMerchId(), sourceNumEntity.getMerchName(), doctor.getDepartId()));
                } else {
                    ActivityNavigator.getInstance().startIntent(ConfirmAppointmentInfosActivity.this, DoctorChoiceByRegisterActivity.createIntent(sourceNumEntity.getMerchId(), doctor.getHospName(), doctor.getDepartId(), doctor.getDepartName()));
                }
            }
        }).create().show(this);
    }

    @Override
    public void showMedical(FlowExamineMedicalListEntity.FlowExamineMedical param) {
        dismissDialog();
        // If the list contains this merchant, both buttons hide until loadFlowExamine answers. A
        // null or empty list, or a list without this merchant, shows the pay button and hides the
        // survey button.
        if (param != null && param.getMerchIds() != null && param.getMerchIds().size() > 0) {
            if (param.getMerchIds().contains(sourceNumEntity.getMerchId())) {
                goPayButton.setVisibility(View.GONE);
                flowExamineButton.setVisibility(View.GONE);
                showDialog();
                getPresenter().loadFlowExamine(sourceNumEntity.getMerchId());
            } else {
                goPayButton.setVisibility(View.VISIBLE);
                flowExamineButton.setVisibility(View.GONE);
            }
        } else {
            goPayButton.setVisibility(View.VISIBLE);
            flowExamineButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        if (!StringUtils2.isEmptyOrNull(errorMsg)) {
            ToastUtils2.show(errorMsg);
        }
        // Any error, including the empty one from showFlowExamines, swaps to the survey button so
        // payment cannot start from this screen.
        goPayButton.setVisibility(View.GONE);
        flowExamineButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        dismissDialog();
        if (!StringUtils2.isEmptyOrNull(message)) {
            ToastUtils2.show(message);
        }
        // Messages are handled like errors: a toast when non-empty, then only the survey button
        // stays visible.
        goPayButton.setVisibility(View.GONE);
        flowExamineButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFlowExamines(List<FlowExamineEntity.FlowExamine> list) {
        dismissDialog();
        // A non-empty flow-examine list shows the pay button; a null or empty one shows the survey
        // button with no toast.
        if (list != null && list.size() > 0) {
            goPayButton.setVisibility(View.VISIBLE);
            flowExamineButton.setVisibility(View.GONE);
        } else {
            showError("");
        }
    }

    @Override
    public void showBook(BookEntity param) {
        dismissDialog();
        // The order id is stored on the entity before either screen opens, since both receive this
        // entity.
        sourceNumEntity.setOrderId(param.getParam().getOrderId());
        // The button that started this booking set the flag: submitBooking sets it true, and the
        // no-pay button sets it false.
        if (payAfterBooking) {
            Intent intent = PayActivity.newIntent(sourceNumEntity);
            ActivityNavigator.getInstance().startIntent(this, intent);
        } else {
            Intent intent = AppointmentSuccessActivity.newIntent(sourceNumEntity);
            ActivityNavigator.getInstance().startIntent(this, intent);
        }
    }

    @Override
    public void showBookResult(String respMsg) {
        dismissDialog();
        // A failed booking reply opens the retry dialog, which supplies the generic text when
        // respMsg is null or empty.
        showBookFailDialog(respMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the survey page returns RESULT_OK, submitBooking continues: registration opens
        // payment, and booking books with payment afterwards.
        if (requestCode == payRequestCode && resultCode == RESULT_OK) {
            submitBooking();
        }
    }

    @Override
    public void onClick(View view) {
        int viewCase = view.getId();
        if (R.id.rl_phone_layout == viewCase) {
            // The dialog is seeded with the profile phone, not an edited one; a selection updates
            // both the entity and the shown number.
            ModifyPhoneDialog.newInstance(CommonUserInfos.getInstance().getPhone()).setSelectListener(new SelectionListener() {
                @Override
                public void onSelected(String param) {
                    sourceNumEntity.setPhone(param);
                    phoneView.setText(param);
                }
            }).show(this);
        } else if (R.id.btn_no_pay == viewCase) {
            // Each action repeats the same protocol check: when the box is unchecked, it scrolls
            // down and toasts instead of acting.
            if (!protocolCheckBox.isChecked()) {
                scrollToBottom();
                ToastUtils2.show("请先同意并阅读《预约挂号须知》");
                return;
            }
            showDialog();
            // Books with payAfterBooking cleared, so success goes to the success screen.
            payAfterBooking = false;
            // Name and card id come from the user profile, while the phone comes from the shown
            // text, so an edited phone is the one sent.
            getPresenter().bookAppointment(sourceNumEntity, CommonUserInfos.getInstance().getName(), CommonUserInfos.getInstance().getMedicalCardId(), phoneView.getText().toString());
        } else if (R.id.btn_go_pay == viewCase) {
            if (!protocolCheckBox.isChecked()) {
                scrollToBottom();
                ToastUtils2.show("请先同意并阅读《预约挂号须知》");
                return;
            }
            submitBooking();
        } else if (R.id.btn_liu_diao == viewCase) {
            if (!protocolCheckBox.isChecked()) {
                scrollToBottom();
                ToastUtils2.show("请先同意并阅读《预约挂号须知》");
                return;
            }
            // The survey page opens with epidemistart=1 for this merchant and returns its result
            // under payRequestCode.
            ARouter.getInstance().build("/hfehc/ShareWebViewActivity")
                    .withString("url", ApiEndpoints.baseUrl + "/ehc-portal-web/flow/examine/page?epidemistart=1&merchId=" + sourceNumEntity.getMerchId())
                    .withBoolean("isNeedUserInfo", true)
                    .navigation(this, payRequestCode);
        }
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        // Presenter failures only toast msg; button states are left unchanged.
        ToastUtils2.show(msg);
    }

    @Override
    public void onConfirmed() {
        // Confirming the notice dialog ticks the checkbox.
        protocolCheckBox.setChecked(true);
    }

    @Override
    public void onRemindChanged(boolean mind) {
        // The remind choice is handed to the presenter to save; it does not change the checkbox.
        getPresenter().savePopupPreference(mind);
    }

    private void submitBooking() {
        // Registration has no booking step here and goes straight to payment with the current
        // entity.
        if (!isBooking) {
            Intent intent = PayActivity.newIntent(sourceNumEntity);
            ActivityNavigator.getInstance().startIntent(this, intent);
            return;
        }
        // Set before the request so that showBook routes to payment.
        payAfterBooking = true;
        showDialog();
        getPresenter().bookAppointment(sourceNumEntity, CommonUserInfos.getInstance().getName(), CommonUserInfos.getInstance().getMedicalCardId(), phoneView.getText().toString());
    }
}
