// Stand-in for the UnionPay payment control (jar + native library, not served). The payment
// plug-in is not installed on this device: startPay opens nothing and answers that (unpaid).
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
