/*
 * Lists the user's appointments or registrations and, when a row's book action fires, decides
 * whether payment may start at once or an epidemiological survey must come first. onResume reloads
 * the summary through the presenter, which answers via showAppointmentSummary or onError. A book
 * action stores its SourceNumEntity. The presenter's medical-list, flow-examine and error
 * callbacks then lead either to startPayActivity or to a survey dialog, whose web page also leads
 * to payment when it returns RESULT_OK. The static Constants.funcType picks the title and is read
 * again by the confirmation screen.
 */
package com.module.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.appointment.R;
import com.module.appointment.adapter.AppointmentSummaryAdapter;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentListPresenter;
import com.module.appointment.utils.DateUtils;
import com.module.appointment.widget.dialog.AppointmentAlertDialog;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.loadSir.callback.EmptyDataCallback;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.lorvivan.ehui.utils.StringUtils2;

import api.ApiEndpoints;
import config.Constants;
import app.appointment.view.FlowExamineSummaryView;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约/挂号的状态
 */
@Route(path = "/appointment/AppointmentSummaryActivity")
public class AppointmentSummaryActivity extends BaseActivity<AppointmentListPresenter> implements FlowExamineSummaryView, AppointmentSummaryAdapter.OnBookListener {

    private RecyclerView recyclerView;
    private AppointmentSummaryAdapter adapter;
    /**
     * Source number of the row whose book action fired last. Every later callback and the survey
     * dialog's click read it, so onBook must set it before the medical list request.
     */
    private SourceNumEntity sourceNumEntity;
    /**
     * Request code for the survey web page; onActivityResult starts payment only for a RESULT_OK
     * return carrying this value.
     */
    private int shareRequestCode = 1002;
    /**
     * Built on first need in showError and then reused, so its listener reads sourceNumEntity at
     * click time and gets the latest booked row.
     */
    private AppointmentAlertDialog confirmDialog;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // An empty or absent extra leaves the static funcType as it was, so the mode carries over
        // from earlier screens. A given value is also what ConfirmAppointmentInfosActivity later
        // reads to choose booking or registration.
        String funcType = getIntent().getStringExtra("funcType");
        if (!StringUtils2.isEmptyOrNull(funcType)) {
            Constants.funcType = funcType;
        }
        // The title is chosen after funcType is settled: appointment mode gives the appointments
        // title, and any other value gives the registrations title.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.appointment_arrow_theme_left)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(Constants.FUNC_APPOINTMENT.equals(Constants.funcType) ? "我的预约" : "我的挂号", R.color.color_333333))
                .build();
        recyclerView = findViewById(R.id.rv_appointment_status_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through showAppointmentSummary.
        adapter = new AppointmentSummaryAdapter(this, R.layout.item_appointment_detail, new ArrayList<AppointmentSummaryEntity.Detail>());
        adapter.setOnBookListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AppointmentSummaryEntity.Detail>() {
            @Override
            public void onItemClick(View view, AppointmentSummaryEntity.Detail data, int position) {
                ActivityNavigator.getInstance().startIntent(AppointmentSummaryActivity.this, AppointmentDetailActivity.newIntent(data));
            }
        });
    }

    @Override
    protected Object registerTarget() {
        // Returned as the registration target; showAppointmentSummary and onError then switch
        // mLoadService between its success and empty states.
        return recyclerView;
    }

    @Override
    protected int initStatusBarColor() {
        return Color.parseColor("#44000000");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.appointment_activity_my_appointments;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only scrolls to the top; the list itself is refreshed by onResume, which follows when
        // the activity returns to the front.
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from payment or detail screens shows current
        // data. The loading dialog is dismissed by whichever callback answers.
        showDialog();
        getPresenter().loadSummary();
    }

    @Override
    public void showAppointmentSummary(final AppointmentSummaryEntity appointmentSummaryEntity) {
        dismissDialog();
        // An empty list shows the empty-data state and returns before clearing, so the old rows
        // stay in the adapter behind that state.
        if (appointmentSummaryEntity.getParam().size() == 0) {
            mLoadService.showCallback(EmptyDataCallback.class);
            return;
        } else {
            mLoadService.showSuccess();
        }
        // Replaces the rows rather than appending, so repeated resumes do not duplicate them.
        adapter.getData().clear();
        adapter.getData().addAll(appointmentSummaryEntity.getParam());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBook(SourceNumEntity entity) {
        // Stored before the request because showMedical, showFlowExamines, startPayActivity and
        // the survey dialog all read it.
        this.sourceNumEntity = entity;
        showDialog();
        getPresenter().loadMedicalList();
    }

    @Override
    public void showMedical(FlowExamineMedicalListEntity.FlowExamineMedical param) {
        dismissDialog();
        // The survey is checked only when the merchant list contains this merchant and the treat
        // time string equals today's date string. A null or empty list, another merchant or
        // another day all go straight to payment, and so does any format mismatch between the two
        // strings.
        if (param != null && param.getMerchIds() != null && param.getMerchIds().size() > 0) {
            if (param.getMerchIds().contains(sourceNumEntity.getMerchId())) {
                if (TextUtils.equals(DateUtils.getTodayDate(), sourceNumEntity.getScheduleParams().getTreatTime())) {
                    showDialog();
                    getPresenter().loadFlowExamine(sourceNumEntity.getMerchId());
                } else {
                    startPayActivity();
                }
            } else {
                startPayActivity();
            }
        } else {
            startPayActivity();
        }
    }

    @Override
    public void showError(String errorMsg) {
        dismissDialog();
        // Called both for presenter errors and, with an empty message, from showFlowExamines. Only
        // a non-empty message is toasted, while the survey dialog is shown either way.
        if (!StringUtils2.isEmptyOrNull(errorMsg)) {
            ToastUtils2.show(errorMsg);
        }
        if (confirmDialog == null) {
            confirmDialog = new AppointmentAlertDialog.AlertDialogBuilder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setCancelButtonVisible(false)
                    .setContent("请先进行流行病学调查后再进行支付")
                    .setConfirmText("确定")
                    .setConfirmListener(new AppointmentAlertDialog.DialogClickListener() {
                        @Override
                        public void onDialogClick(AppointmentAlertDialog sweetAlertDialog) {
                            // The page gets the current merchant and record id with
                            // epidemistart=0. It is opened for a result so that onActivityResult
                            // can continue to payment.
                            ARouter.getInstance().build("/hfehc/ShareWebViewActivity")
                                    .withString("url", ApiEndpoints.baseUrl + "/ehc-portal-web/flow/examine/page?merchId=" + sourceNumEntity.getMerchId()
                                            + "&epidemistart=0&flowExamineRecordId=" + sourceNumEntity.getRecordId())
                                    .withBoolean("isNeedUserInfo", true)
                                    .navigation(AppointmentSummaryActivity.this, shareRequestCode);
                        }
                    }).build();
        }
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the user on this list.
        if (requestCode == shareRequestCode && resultCode == RESULT_OK) {
            startPayActivity();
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
    public void showFlowExamines(List<FlowExamineEntity.FlowExamine> list) {
        dismissDialog();
        // A non-empty flow-examine list lets payment begin. A null or empty list falls back to
        // showError with no toast, which opens the survey dialog.
        if (list != null && list.size() > 0) {
            startPayActivity();
        } else {
            showError("");
        }
    }

    private void startPayActivity() {
        // PayActivity receives the stored source number, so onBook must have run first.
        Intent intent = PayActivity.newIntent(sourceNumEntity);
        ActivityNavigator.getInstance().startIntent(this, intent);
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        // A load failure shows the empty-data state and does not show msg.
        mLoadService.showCallback(EmptyDataCallback.class);
    }
}
