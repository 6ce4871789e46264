/*
 * Shows a non-dismissable agreement dialog whose body text carries two tappable links, to the user
 * agreement and privacy policy web pages. Both buttons route through private handlers. Agreeing
 * requires the dialog's checkbox; it records acceptance and starts the SDKs before handing control
 * to the caller's listener. Disagreeing only forwards to the caller.
 */
package com.taltalio.ehealthcard.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import api.ApiEndpoints;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;

public class PrivacyAgreementDialog {

    public static void showProtocolDialog(Context context, MessageDialog.OnButtonClickListener confirmListener,
                                          MessageDialog.OnButtonClickListener cancelListener) {
        String content = context.getString(R.string.user_protocol_content);
        SpannableString contentStr = new SpannableString(content);
        // The span bounds come from locating the link text inside the content string, so both
        // string resources must keep that text verbatim.
        int user = content.indexOf(context.getString(R.string.user_protocol));
        int user_end = user + context.getString(R.string.user_protocol).length();
        // Tapping opens the in-app web view on the agreement page, built from the configured base
        // URL.
        contentStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.baseUrl + "/ehc-portal-web/userAgreement");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the highlight color without the default underline.
                ds.setColor(context.getResources().getColor(R.color.colorFF80AEFF));
                ds.setUnderlineText(false);
            }
        }, user, user_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colors the link range through a separate span as well.
        contentStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorFF80AEFF)), user,
                user_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置颜色
        contentStr.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), user, user_end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 这一句是控制加粗用的，如果想加粗就把NORMAL改成BOLD

        // Same treatment as the user agreement, applied to the privacy policy wording.
        int data = content.indexOf(context.getString(R.string.privacy_agreement));
        int data_end = data + context.getString(R.string.privacy_agreement).length();
        contentStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.baseUrl + "/ehc-portal-web/privacyAgreement");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.colorFF80AEFF));
                ds.setUnderlineText(false);
            }
        }, data, data_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorFF80AEFF)),
                data, data_end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 设置颜色
        contentStr.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), data, data_end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 这一句是控制加粗用的，如果想加粗就把NORMAL改成BOLD

        // Back press and outside touches are disabled, so the dialog closes only through its
        // buttons.
        Dialog dialog = new MessageDialog.MessageDialogBuilder(context)
                .setCancelOnTouchOutside(false)
                .setCancelable(false)
                .setShowCancel(true)
                .setTitle("用户服务协议和用户隐私政策")
                .setTitleTextSize(18)
                .setCancelText("暂不同意")
                .setCancelListener(messageDialog -> onDisagree(cancelListener, messageDialog))
                .setConfirmText("同意并继续")
                .setContentSpanned(contentStr)
                .setConfirmListener(messageDialog -> agreeAndContinue(context, confirmListener, messageDialog))
                .setExtraText(context.getString(R.string.user_protocol_content2))
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Nothing is persisted and no SDK starts until the checkbox is ticked. The caller's listener
     * runs after initialisation, and the dialog is dismissed last.
     */
    private static void agreeAndContinue(Context context, MessageDialog.OnButtonClickListener listener, MessageDialog messageDialog) {
        if (!messageDialog.getAgreeCheckBox().isChecked()) {
            ToastUtils2.show("请先勾选隐私政策及用户协议");
            return;
        }
        AppPreferences.setShowUserProtocol(false);
        AppUtils2.setPrivacyAccepted(true);
        SdkInitializer.initUmeng(context);
        SdkInitializer.initApp();
        if (listener != null) {
            listener.onClick(messageDialog);
        }
        messageDialog.dismiss();
    }

    /**
     * Leaves the dialog open, so closing it is up to the caller's listener. With a null listener
     * the button does nothing.
     */
    private static void onDisagree(MessageDialog.OnButtonClickListener listener, MessageDialog messageDialog) {
        if (listener != null) {
            listener.onClick(messageDialog);
        }
    }
}
