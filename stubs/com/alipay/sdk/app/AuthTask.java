// Stand-in for the Alipay SDK's AuthTask (no registry serves it). Alipay sign-in has no client or
// server here and refuses (resultStatus 6001) unless a test has granted it with grant(authCode),
// after which it answers 9000 with that auth_code in "result".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static String grantedAuthCode;

    public AuthTask(Activity activity) {
    }

    /** For tests: the next sign-ins succeed with this auth code (null: refuse again). */
    public static void grant(String authCode) {
        grantedAuthCode = authCode;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String code = grantedAuthCode;
        if (code == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "authorization refused");
            result.put("result", "");
        } else {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "success=true&result_code=200&auth_code=" + code);
        }
        return result;
    }
}
