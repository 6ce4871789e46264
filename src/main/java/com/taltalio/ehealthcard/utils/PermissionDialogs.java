/*
 * Shows the permission dialogs on whichever activity is currently on top. One dialog sends a user
 * who has denied a permission for good to the system settings for this app. The other two ask
 * whether to request the permission again and pass the answer to the library's ShouldRequest
 * callback. Each method returns without showing anything when there is no top activity. Every
 * dialog is non-cancelable, so it closes only through its OK or Cancel button.
 */
package com.taltalio.ehealthcard.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.taltalio.ehealthcard.R;

public class PermissionDialogs {

    /**
     * 打开App详情页（永远拒绝时）
     */
    public static void showPermanentlyDeniedDialog() {
        final Activity topActivity = ActivityUtils.getTopActivity();
        // With no activity on top there is no window to attach a dialog to, so nothing is shown.
        if (topActivity == null) {
            return;
        }
        // 确认按钮回调
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system settings page for this app, where the user can grant the
                // permission by hand.
                PermissionUtils.launchAppDetailsSettings();
            }
        };
        // 取消按钮回调
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            // Left empty, so Cancel only closes the dialog. AlertDialog buttons dismiss the dialog
            // on their own.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        // setCancelable(false) blocks the back key and outside taps, so the user must pick OK or
        // Cancel.
        new AlertDialog.Builder(topActivity).setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.permission_denied_forever_message)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 再次申请权限解释说明
     */
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest request) {
        final Activity topActivity = ActivityUtils.getTopActivity();
        // When there is no top activity, nothing is shown and request.again is not called.
        if (topActivity == null) {
            return;
        }
        // 确认再次申请权限回调
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // true tells the library to run the permission request again.
                request.again(true);
            }
        };
        // 取消再次申请权限回调
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // false tells the library not to request again, which ends this permission
                // request.
                request.again(false);
            }
        };
        // The dialog cannot be dismissed without a button, so once it is shown, closing it always
        // calls request.again with true or false.
        new AlertDialog.Builder(topActivity).setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.permission_rationale_message).setPositiveButton(android.R.string.ok, confirmListener).setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * 再次申请权限解释说明
     */
    public static void showRationaleDialogWithMessage(final PermissionUtils.OnRationaleListener.ShouldRequest request, @StringRes int message) {
        // Same flow as showRationaleDialog, except the caller supplies the message string
        // resource.
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // 确认再次申请权限回调
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.again(true);
            }
        };
        // 取消再次申请权限回调
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.again(false);
            }
        };
        // message must be a string resource ID, as @StringRes marks, because it is passed to
        // setMessage(int).
        new AlertDialog.Builder(topActivity).setTitle(android.R.string.dialog_alert_title)
                .setMessage(message).setPositiveButton(android.R.string.ok, confirmListener).setNegativeButton(android.R.string.cancel, cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }
}
