/*
 * Sets or changes the payment password, with the session's cipher flag code choosing the mode.
 * Code 0 means set, with the old-password row hidden. Code 1 means change, with the row shown.
 * Code -1 first loads payment info from portal.app.queryUppInfo and then chooses. The top bar's
 * right action runs feathToken, which checks the fields, fetches a token and hands it to submit.
 * submit encrypts the passwords with that token and posts them to portal.app.alterPwd. On success
 * it marks the cached payment info as having a password and returns RESULT_OK.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.UppInfo;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import ehealth.security.PasswordEncryptor;
import ui.TextStyleUtils;

/**
 * 描述:
 * 支付密码
 */
public class ChangeTranPwdActivity extends BaseActivity {

    @BindView(R.id.change_tran_pwd_old_layout)
    LinearLayout mOPwdLayout;

    @BindView(R.id.change_tran_pwd_old)
    ClearEditText mOPwd;

    @BindView(R.id.change_tran_pwd_new)
    ClearEditText mNPwd;

    @BindView(R.id.change_tran_pwd_confirm)
    ClearEditText mCPwd;

    /**
     * Held as a field so that setPwdSetting can change the centre title, including when it runs
     * from the queryUppInfo callback. It is null-checked there.
     */
    TopBarManager commonTitleBarManager;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        //初始化标题
        commonTitleBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("支付密码", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override public void onMultiClick(View v) {
                        feathToken();
                    }
                })
                .setTitle("完成")
                .build();
        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
        //初始化控件
        if(SessionManager.getInstance().getCipherFlagCode() == 0){
            mOPwdLayout.setVisibility(View.GONE);
        }
        // Code -1 triggers the load. Any other value, 0 and 1 included, goes straight to
        // setPwdSetting.
        if(SessionManager.getInstance().getCipherFlagCode() == -1){
            queryUppInfo();
        }else{
            setPwdSetting();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_tranpwd;
    }

    /**
     * On a "000000" reply, parses UppInfo and stores it in the session when parsing yields an
     * object. setPwdSetting then runs whether or not the reply succeeded. A transport error only
     * dismisses the dialog, so the screen keeps its first title and layout.
     */
    public void queryUppInfo(){
        //后台加载支付信息
        showDialog();
        Map<String, String> params = new HashMap<>();
        HttpRequestHelper.postForm("portal.app.queryUppInfo", params, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (ChangeTranPwdActivity.this.isDestroyed()) return;
                        dismissDialog();
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (ChangeTranPwdActivity.this.isDestroyed()) return;
                        dismissDialog();
                        if(response!=null&&"000000".equals(response.getRespCode())){
                            UppInfo uppInfo = ResponseParser.parseObject(response,UppInfo.class);
                            if(uppInfo!=null){
                                SessionManager.getInstance().setUppInfo(uppInfo);
                            }
                        }
                        setPwdSetting();

                    }
                });


    }

    /**
     * Turns the current cipher flag code into the screen mode. Code 0 hides the old-password row
     * and sets the title "设置支付密码". Code 1 shows the row and sets the title "修改支付密码". Any other
     * value, -1 included, leaves the screen as it is.
     */
    public void setPwdSetting(){

        switch (SessionManager.getInstance().getCipherFlagCode()){
            case 0: //设置密码
                mOPwdLayout.setVisibility(View.GONE);
                if(commonTitleBarManager!=null){
                    commonTitleBarManager.getCenterView(TextView.class).setText("设置支付密码");
                }
                break;
            case 1: //修改密码
                mOPwdLayout.setVisibility(View.VISIBLE);
                if(commonTitleBarManager!=null){
                    commonTitleBarManager.getCenterView(TextView.class).setText("修改支付密码");
                }
                break;
            default:
                break;

        }

    }

    /**
     * Runs the local checks before any network call. Both new fields must be non-empty,
     * isValidPwdLength must accept the new password (the message states a 6-character minimum),
     * and the two entries must match. For example, "123456" and "123457" stop with "两次输入密码不一样".
     * Only then is a token fetched from portal.app.fetchToken.
     */
    public void feathToken(){
        if(!validate(true)){
            return;
        }
        if(!ActivityNavigator.isValidPwdLength(mNPwd.getText().toString())){
            showToast("密码长度不能短于6位");
            return;
        }
        if(!mNPwd.getText().toString().equals(mCPwd.getText().toString())){
            showToast("两次输入密码不一样");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        HttpRequestHelper.postFormDefault("portal.app.fetchToken", params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (ChangeTranPwdActivity.this.isDestroyed()) return;
                        dismissDialog();
                        ToastUtils2.show("加载失败");
                    }
                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (ChangeTranPwdActivity.this.isDestroyed()) return;
                        dismissDialog();
                        // submit is called only when the reply is "000000" and parses to a
                        // UPPToken with a non-null token. Every other outcome shows "加载失败" and
                        // sends no password.
                        if(response!=null){
                            if("000000".equals(response.getRespCode())){
                                UPPToken tn = ResponseParser.parseObject(response,UPPToken.class);
                                if(tn!=null&&tn.getToken()!=null){
                                    submit(tn.getToken());
                                }else{
                                    ToastUtils2.show("加载失败");
                                }

                            }else{
                                ToastUtils2.show("加载失败");
                            }
                        }else{
                            ToastUtils2.show("加载失败");
                        }

                    }
                });

    }

    /**
     * Repeats feathToken's checks, because the fields can be edited while the token request is
     * pending. This way the values are checked as they are at submission.
     */
    public void submit(String token){

        if(!validate(true)){
            return;
        }
        if(!ActivityNavigator.isValidPwdLength(mNPwd.getText().toString())){
            showToast("密码长度不能短于6位");
            return;
        }
        if(!mNPwd.getText().toString().equals(mCPwd.getText().toString())){
            showToast("两次输入密码不一样");
            return;
        }

        showDialog();
        Map<String, String> params = new HashMap<>();
        // Both passwords are encrypted with the same token. oldPwd is added only when
        // StringUtils2.isEmpty reports the old field as non-empty, so in set mode, where the row
        // is hidden, only newPwd is posted.
        if(!StringUtils2.isEmpty(mOPwd)){params.put("oldPwd",new PasswordEncryptor().encrypt(token,mOPwd.getText().toString()));}
        params.put("newPwd",new PasswordEncryptor().encrypt(token,mNPwd.getText().toString()));
        HttpRequestHelper.postFormDefault("portal.app.alterPwd", params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override public void onError(Call call, Exception e, int id) {
                if (ChangeTranPwdActivity.this.isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("设置密码失败");
            }
            @Override public void onResponse(XBaseResponse response, int id) {
                if (ChangeTranPwdActivity.this.isDestroyed()) return;
                dismissDialog();
                if(response!=null){
                    // On success the cached UppInfo, if there is one, gets cipher flag "1".
                    // RESULT_OK is set before doBack so the caller receives the outcome.
                    if("000000".equals(response.getRespCode())){
                        showToast("设置支付密码成功");
                        if(SessionManager.getInstance().getUppInfo()!=null){
                            SessionManager.getInstance().getUppInfo().setCipherFlag("1");
                        }
                        setResult(Activity.RESULT_OK);
                        doBack();
                    }else{
                        ToastUtils2.show("设置密码失败");
                    }
                }else{
                    ToastUtils2.show("设置密码失败");
                }
            }
        });

    }

    /**
     * Returns false at the first empty field, checking the new password before the confirmation.
     * show decides whether that field's toast appears, and both callers pass true. The
     * old-password field is not checked here.
     */
    public boolean validate(boolean show){
        if(StringUtils2.isEmpty(mNPwd)){
            if(show){
                showToast("新密码不能为空");
            }
            return false;
        }
        if(StringUtils2.isEmpty(mCPwd)){
            if(show){
                showToast("重输密码不能为空");
            }
            return false;
        }
        return true;
    }
}
