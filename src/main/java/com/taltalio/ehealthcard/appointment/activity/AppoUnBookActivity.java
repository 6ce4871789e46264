/*
 * Shows the details of one appointment order passed in the intent and lets the user cancel it.
 * onInitialization builds the top bar, where a right-side action is set only for an order with
 * status "1". It then creates the confirmation dialog and fills the text views from the order.
 * Confirming the dialog calls appoUnbook, which posts the cancel request and, on success, returns
 * RESULT_OK to the caller and goes back.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoOrder;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.dialog.ConfirmDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;
import ehealth.security.MaskUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AppoUnBookActivity extends BaseActivity {
    @BindView(R.id.appo_unbook_doctor_icon)
    ImageView mDoctorIcon;
    @BindView(R.id.appo_unbook_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.appo_unbook_doctor_grade)
    TextView mDoctorGrade;
    @BindView(R.id.appo_unbook_hospital)
    TextView mHospital;
    @BindView(R.id.appo_unbook_depart)
    TextView mDepart;
    @BindView(R.id.appo_unbook_time)
    TextView mTime;
    @BindView(R.id.appo_unbook_sequence)
    TextView mSequence;
    @BindView(R.id.appo_unbook_person)
    TextView mPerson;
    @BindView(R.id.appo_unbook_phone)
    TextView mPhone;

    AppoOrder mAppoOrder;
    ConfirmDialog mCancelDialog;

    private final static int REQUEST_FOR_FAMILY = 101;

    @Override
    protected void onInitialization(Bundle save) {
        Intent intent = getIntent();
        // Null when the extra is absent; the view-filling block and appoUnbook both check for it.
        mAppoOrder = (AppoOrder) intent.getSerializableExtra("appoOrder");
        TopBarManager.Builder builder = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("确认预约", R.color.topbar_text_color_black))
                .setTitle((mAppoOrder != null && "1".equals(mAppoOrder.getStatus())) ? "取消预约" : "");

        // only an order with status "1" can be cancelled
        builder.setRightClickListener((mAppoOrder != null && "1".equals(mAppoOrder.getStatus()))
                ? new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        // The dialog is created only after the top bar is built, hence the null
                        // check.
                        if (mCancelDialog != null) {
                            mCancelDialog.show();
                        }
                    }
                } : null);

        builder.build();

        mCancelDialog = new ConfirmDialog(this);
        mCancelDialog.setContent("提示", "请确定是否取消预约？", "取消", "确定");
        mCancelDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onPositiveClick() {
                appoUnbook();
            }

            @Override
            public void onNagetiveClick() {

            }
        });

        if (mAppoOrder != null) {
            if (!StringUtils2.isEmpty(mAppoOrder.getHospName())) {
                mHospital.setText(mAppoOrder.getHospName());
            }
            if (!StringUtils2.isEmpty(mAppoOrder.getDoctorName())) {
                mDoctorName.setText(mAppoOrder.getDoctorName());
            }
            if (!StringUtils2.isEmpty(mAppoOrder.getDepartName())) {
                mDepart.setText(mAppoOrder.getDepartName());
            }

            Date date = null;
            // A treat time longer than 8 characters is cut to its first 8 before parsing, so a
            // 12-character value loses its last 4; shorter or null values go to
            // DateUtils.parseDate as they are.
            if (mAppoOrder.getTreatTime() != null
                    && mAppoOrder.getTreatTime().length() > 8) {
                date = DateUtils.parseDate(mAppoOrder.getTreatTime().substring(0, 8));
            } else {
                date = DateUtils.parseDate(mAppoOrder.getTreatTime());
            }
            // If parsing gives null, the time and sequence views keep their layout text.
            if (date != null) {
                StringBuilder timeString = new StringBuilder(
                        DateUtils.formatDate(date, "yyyy-MM-dd"));
                String sourceTime = mAppoOrder.getSourceTime();
                // The slot time is appended after a space only when present, so the view may show
                // the date alone.
                if (!StringUtils2.isEmpty(sourceTime)) {
                    timeString.append(" ");
                    timeString.append(sourceTime);
                }
                mTime.setText(timeString.toString());
                // The sequence line is the weekday of the treat date followed by the order's
                // sequence number inside the 第…号 wrapper.
                StringBuilder sequence = new StringBuilder(DateUtils.getWeekDay(date));
                sequence.append(" (第");
                sequence.append(mAppoOrder.getSequence());
                sequence.append("号)");
                mSequence.setText(sequence.toString());
            }

            // The card number is shown only in the form returned by MaskUtils.maskSensitive.
            mPerson.setText(mAppoOrder.getName() + "(" + MaskUtils.maskSensitive(mAppoOrder.getCardNo()) + ")");
            mPhone.setText(mAppoOrder.getPhone());
        }
    }

    private void setData() {
    }

    private void appoUnbook() {
        if (mAppoOrder == null) {
            showToast("没有找到该预约");
            return;
        }
        // The progress dialog shown here is closed in both callbacks.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("merchId", mAppoOrder.getMerchId());
        // Appending "" turns the order id into a string for the form.
        params.put("appointmentId", mAppoOrder.getId() + "");
        params.put("treatUserId", mAppoOrder.getOrderUserId());

        HttpRequestHelper.postFormDefault("portal.app.cancelBook", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("取消预约失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // dismissDialog runs before the isFinishing check, so the progress dialog closes
                // even when the screen is already leaving.
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("取消预约成功");
                    // RESULT_OK tells the calling screen the cancellation went through; it is set
                    // before doBack so that it is delivered with the finish.
                    setResult(RESULT_OK);
                    doBack();
                } else {
                    ToastUtils2.show("取消预约失败");
                }
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_appo_unbook;
    }

}
