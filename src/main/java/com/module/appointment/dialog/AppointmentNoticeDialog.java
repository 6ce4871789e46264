/*
 * Shows booking instructions, either as HTML text passed through setInstruction or, when none is
 * given, as a web page loaded from the appointment agreement path. A checkbox starts from the
 * stored "appointPopup" preference. On agree, the listener receives onRemindChanged only when the
 * checkbox differs from that stored value, then receives onConfirmed, and the dialog closes. The
 * instruction and listener live in fields rather than arguments, so they must be set before the
 * view is built.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.module.appointment.R;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;
import com.blankj.utilcode.util.SPUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import api.ApiEndpoints;
import config.Constants;

public class AppointmentNoticeDialog extends BaseDialog implements View.OnClickListener {

    private NoticeListener listener;
    private String instruction;
    /**
     * The preference value read when the view is built. onClick compares the checkbox against it
     * to detect a change.
     */
    private boolean agreed;

    private CheckBox agreeCheckBox;
    private CustomX5WebView webView;
    private TextView contentText;

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.dialog_appointment_notice)
                .setHeightScale(0.7f)
                .setWidthScale(0.85f)
                .setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initView(View dialogContent, Bundle bundle) {
        // Read only. The dialog never writes this preference; it reports changes through
        // onRemindChanged instead.
        agreed = SPUtils.getInstance().getBoolean("appointPopup", false);
        agreeCheckBox = dialogContent.findViewById(R.id.cb_appointment_notice_close);
        webView = dialogContent.findViewById(R.id.wv_appointment_notice_content);
        contentText = dialogContent.findViewById(R.id.tv_appointment_notice_content);

        // A null or empty instruction falls back to the web page, and the two views are toggled so
        // that only one is visible.
        if (!StringUtils2.isEmptyOrNull(instruction)) {
            contentText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            contentText.setText(Html.fromHtml(instruction));
        } else {
            contentText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(ApiEndpoints.resolveWebUrl(ApiEndpoints.appointAgreementPath));
        }

        dialogContent.findViewById(R.id.bt_appointment_notice_agree).setOnClickListener(this);

        ((CheckBox) (dialogContent.findViewById(R.id.cb_appointment_notice_close))).setChecked(agreed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_appointment_notice_agree) {
            // True exactly when the checkbox state differs from agreed. For example, stored false
            // with the box ticked calls onRemindChanged(true).
            if ((agreeCheckBox.isChecked() && !agreed) || (!agreeCheckBox.isChecked() && agreed)) {
                if (null != listener) {
                    listener.onRemindChanged(agreeCheckBox.isChecked());
                }
            }
            if (null != listener) {
                listener.onConfirmed();
            }
            // Both listener calls run before the dismiss.
            dismissSafely();
        }
    }

    public static AppointmentNoticeDialog newInstance() {
        return new AppointmentNoticeDialog();
    }

    public AppointmentNoticeDialog setInstruction(String instruction) {
        this.instruction = instruction;
        return this;
    }

    public AppointmentNoticeDialog setListener(NoticeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface NoticeListener {
        void onRemindChanged(boolean isRemind);

        void onConfirmed();
    }

}
