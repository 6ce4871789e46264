/*
 * Wraps one WaitDialog; create must run first, because dismiss and showDialog do nothing while the
 * dialog is null.
 */
package com.taltalio.paysdk.utils;

import android.app.Activity;
import android.content.Context;

import com.taltalio.paysdk.weight.WaitDialog;

/**
 * 等待动画帮助工具
 * 
 */
public class LoadingDialogHelper {

    WaitDialog dialog;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismissSafely () ;
        }
    }


    public void create(Context context) {
        dialog = new WaitDialog(context) ;
        dialog.setCancelable(true);
    }

    /**
     * 显示对话框
     */
    public void showDialog(Activity activity, String msg) {
        // Shows only when the dialog is not already visible and activity is non-null; msg is not
        // used.
        if (dialog != null && !dialog.isShowing()) {
            if(activity != null){
                dialog.showSafely();
            }
        }

    }

}
