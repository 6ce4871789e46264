/*
 * Serves as the JavaScript bridge for an AgentWeb page. The page calls both exposed methods on a
 * WebView background thread, so each one posts its work to the main looper through the deliver
 * handler before it touches routing or activities. One opens the department choice route; the
 * other clears the login state, starts LoginActivity and finishes the hosting activity.
 */
package com.taltalio.ehealthcard.js;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWeb;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

public class HFAndroidApp {

    private AgentWeb agent;
    private Activity mActivity;
    private Handler deliver = new Handler(Looper.getMainLooper());
    
    public HFAndroidApp(AgentWeb agent, Activity activity){
        this.agent = agent;
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void jump2Department() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/appointment/DepartmentChoiceActivity").navigation();
            }
        });
    }

    @JavascriptInterface
    public void logout() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                SessionManager.getInstance().clearLoginState();
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                // Finishing after the login screen starts means Back does not return to the
                // logged-out page.
                mActivity.finish();
            }
        });
    }
    

}
