// Stand-in for the UnionPay payment control (jar + native library, not served). The payment plug-in
// is the stand-in screen UPPayPluginActivity, which pays nothing: it returns to the calling activity
// at once with pay_result "cancel" (unpaid), as the real plug-in reports a cancelled payment.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayPluginActivity.class)
                .putExtra("tn", tn).putExtra("mode", mode), REQUEST_CODE);
        return 0;
    }
}
