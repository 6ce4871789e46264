/*
 * Locks the app behind a drawn unlock pattern. The drawn cells are hashed and compared with the
 * value stored in AppPreferences. A correct pattern reached from the safety centre also empties
 * the stored pattern, while too many failures or the forgot-password action clear the login state
 * and open LoginActivity. The back key is swallowed, and cancelling finishes the activities
 * tracked by ActivityNavigator.
 */
package com.taltalio.ehealthcard.base.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.util.List;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.PatternUtils;

public class SampleConfirmPatternActivity extends ConfirmPatternActivity{


    /**
     * Set from the from extra in onCreate; the value safe changes what a correct pattern does in
     * isPatternCorrect.
     */
    String from;
    //是不是从安全中心进入

    /**
     * 设置是否开启隐身模式
     */
    @Override
    protected boolean isStealthModeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from=getIntent().getStringExtra("from");
        // Both onCreate overloads report app start to the push agent, so it is called whichever
        // overload runs.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

    }

    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistentState) {
        super.onCreate(bundle, persistentState);
        from=getIntent().getStringExtra("from");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    @Override
    protected void onCancel() {
        // Closes all tracked activities before the base cancel handling runs, so no tracked screen
        // stays open behind the lock.
        ActivityNavigator.getInstance().finishAll();
        super.onCancel();
    }

    /**
     * 此方法用于判断手势密码是否正确
     * 绘制的手势经编码后与保存的手势密码比较
     */
    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {

        String pw=AppPreferences.getLockPatternPwd();

        // TextUtils.equals accepts nulls, so a null stored value is compared without throwing.
        boolean patternS=TextUtils.equals(PatternUtils.patternToSha1String(pattern), pw);

        if (patternS==false){
            // mNumFailedAttempts is the counter inherited from ConfirmPatternActivity; once it
            // exceeds 4, each further wrong pattern clears the login state and opens LoginActivity
            // with from set to lock.
            if (mNumFailedAttempts>4) {
                ToastUtils2.show("错误次数过多，请登录");
                SessionManager.getInstance().clearLoginState();
                ContentValues v = new ContentValues();
                v.put("from", "lock");
                ActivityNavigator.getInstance().startActivityWithValues(SampleConfirmPatternActivity.this, LoginActivity.class, false, v);
            }
        }

        if ("safe".equals(from)&&patternS==true){
            // A correct pattern confirmed from the safety centre replaces the stored pattern with
            // an empty string.
            AppPreferences.setLockPatternPwd("");
        }
        return patternS;
    }



    @Override
    protected void onForgotPassword() {
        //忘记密码
        //清空session登录信息，用户信息，跳转到登录界面
        SessionManager.getInstance().clearLoginState();
        AppPreferences.setLockPatternPwd("");

        ContentValues v = new ContentValues();
        v.put("from", "lock");
        ActivityNavigator.getInstance().startActivityWithValues(SampleConfirmPatternActivity.this, LoginActivity.class, false, v);

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SampleConfirmPatternActivity");

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SampleConfirmPatternActivity");

        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            // Returning true consumes the back key, so pressing back does not leave this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
