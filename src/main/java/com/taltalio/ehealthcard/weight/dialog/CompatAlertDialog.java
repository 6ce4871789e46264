/*
 * Subclasses the platform AlertDialog without adding behavior, passing each of its three
 * constructor forms straight to the superclass.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CompatAlertDialog extends AlertDialog {

    public CompatAlertDialog(Context context) {
        super(context);
    }

    public CompatAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, so only subclasses and classes in this package can set cancelability and a cancel
     * listener at construction.
     */
    protected CompatAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
