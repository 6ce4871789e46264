/*
 * Shared base for the SDK's activities. It creates a WaitDialog in onCreate and dismisses it in
 * onDestroy, keeps a destroyed flag, forces portrait on every resume, and sends back presses
 * through finishActivity. It also holds keyboard, Handler and red-toast helpers so subclasses
 * report errors the same way. Subclasses must call super.onCreate before setContentView, because
 * the no-title window feature is requested there.
 */
package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.paysdk.weight.ToastUtils2;
import com.taltalio.paysdk.weight.WaitDialog;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity {
    
    protected String separator = "#";
    /**
     * False from onCreate until onDestroy sets it to true, so code that outlives the activity can
     * check it before touching views.
     */
    public boolean destroyed = false;
    public WaitDialog loadingDialog;

    protected static final int REQUEST_CODE = 101;

    @Override
    public void onBackPressed() {
        // Goes through finishActivity, so a subclass that overrides that one method changes both
        // back presses and explicit closes.
        finishActivity();
    }

    public void hideKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    public void hideCurrentKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view has focus; the exception that follows is
            // caught and only printed, so nothing happens in that case.
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        // Both checks let this run repeatedly, including from onDestroy after the dialog has
        // already been closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    public ViewGroup getContentRoot() {
        // Returns the first child of the content frame, which is the root of the layout passed to
        // setContentView.
        return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
    }

    public void sendHandlerMessage(Handler handler, int what,
                                   Object data) {
        if (handler != null) {
            // A null handler drops the message without any error.
            Message msg = handler.obtainMessage();
            msg.obj = data;
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    public void showLoading() {
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void showResponseError(XBaseResponse response, String errMsg){
        // A non-empty respMsg from the server is shown first, then errMsg, otherwise nothing; with
        // a null response only errMsg is considered.
        if(response!=null){
            if(!TextUtils.isEmpty(response.getRespMsg())){
                ToastUtils2.showRedString(this,response.getRespMsg());
            }else if(!TextUtils.isEmpty(errMsg)){
                ToastUtils2.showRedString(this,errMsg);
            }
        }else if(!TextUtils.isEmpty(errMsg)){
            ToastUtils2.showRedString(this,errMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog = new WaitDialog(this);
        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 页面强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    public void openInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public void finishActivity() {
        finish();
    }

    public void finishDelayed() {
        // The TimerTask calls finish() on the Timer's own thread after 2000 ms, and the Timer is
        // not stored anywhere.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    public void sendEmptyMessage(Handler handler, int what) {
        sendHandlerMessage(handler, what, null);
    }

    public void showToast(String msg) {
        if (msg != null) {
            ToastUtils2.showRedString(this,msg);
        }
    }

}
