/*
 * Dialog showing the given layout resource with the given theme; touches outside it do not close
 * it.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;

public class UpdateDialog extends Dialog {

    private int layoutId;

    public UpdateDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        setContentView(layoutId);
        this.layoutId = layoutId;
        this.setCanceledOnTouchOutside(false);
    }
}
