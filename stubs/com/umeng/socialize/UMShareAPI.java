// Stand-in for the Umeng share SDK's UMShareAPI (no registry serves it). Third-party sign-in
// (doOauthVerify) has no platform app or server behind it and refuses, unless a test has granted it
// with setAuthorizationAllowed; deleteOauth always succeeds.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Set;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private static boolean authorizationAllowed;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** For tests: lets doOauthVerify succeed (true) or refuse (false, the default). */
    public static void setAuthorizationAllowed(boolean allowed) {
        authorizationAllowed = allowed;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (authorized) {
            return authorized.contains(platform);
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!authorizationAllowed) {
            listener.onError(platform, 0, new Throwable("authorization refused: no " + platform + " client"));
            return;
        }
        synchronized (authorized) {
            authorized.add(platform);
        }
        listener.onComplete(platform, 0, new HashMap<String, String>());
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        synchronized (authorized) {
            authorized.remove(platform);
        }
        listener.onComplete(platform, 1, new HashMap<String, String>());
    }

    /**
     * Empty here, so no platform result is passed back, while Umeng's SDK hands sign-in and share
     * results to the waiting listener from this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
