/*
 * Lets a signed-in user move the account to a new phone number in two round trips. First getCode
 * asks the server for an SMS code for the typed number. Then changePhone, run by the top bar's
 * right-hand action, sends that number with the entered code. The token from the launching intent
 * goes only with the code request. Both paths check the fields first and show a progress dialog.
 * After a reply with respCode "000000", getCode starts the code button's countdown, while
 * changePhone rewrites the locally stored phone, logs out and opens the login screen.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import ehealth.security.IdCardValidator;
import ui.TextStyleUtils;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.change_phone_phone)
    EditText mPhone;

    @BindView(R.id.change_phone_code)
    EditText mCode;

    @BindView(R.id.change_phone_identify)
    IdentifyCode mIdentify;

    /**
     * Token passed in by the caller under the intent extra "tn". It is null when the extra is
     * absent and is sent as-is with the SMS request.
     */
    String tn;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化标题
        TopBarManager topBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("修改手机号", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changePhone();
                    }
                })
                .setTitle("完成")
                .build();
        topBarManager.setTitleColor(R.color.topbar_text_color_enable);

        tn = getIntent().getStringExtra("tn");
        // Enables the code button only while the typed text passes isValidPhone, re-checked on
        // every edit. Until the first edit the button keeps the state the layout gives it. The
        // other two callbacks do nothing.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                boolean vaild = IdCardValidator.isValidPhone(phone);
                mIdentify.setEnabled(vaild);
            }
        });

        // getCode repeats the phone checks because the button state alone does not block a number
        // equal to the current one.
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCode();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_phone;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: an empty number, a number
     * failing isValidPhone, an empty code, then a code under 6 characters. So "12345" is rejected,
     * while a 6- or 7-character code passes.
     */
    public void changePhone(){
        final String newPhone = mPhone.getText().toString();
        // Both phones are final, so the callback uses the values from the moment of submission.
        // oldPhone is the session's phone at click time and is later swapped out of the saved
        // login phones.
        final String oldPhone = SessionManager.getInstance().getPhone();
        String code = mCode.getText().toString();
        if(StringUtils2.isEmpty(newPhone)){
            showToast("请输入手机号");
            return;
        }
        if(!IdCardValidator.isValidPhone(newPhone)){
            showToast("请输入正确的手机号");
            return;
        }
        if(StringUtils2.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        if(code.length()<6){
            showToast("请输入正确的验证码");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("newPhone",newPhone);
        params.put("verifyCode",code);
        // The action "MODIFYPHONE" is sent with the new number and the code to
        // portal.app.confirmModifyPhone.
        params.put("action","MODIFYPHONE");
        HttpRequestHelper.postFormDefault("portal.app.confirmModifyPhone",params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override public void onError(Call call, Exception e, int id) {
                // A reply that arrives after the activity is destroyed is dropped before it
                // touches the dialog or shows a toast.
                if (ChangePhoneActivity.this.isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("修改手机号失败");
            }
            @Override public void onResponse(XBaseResponse response, int id) {
                if (ChangePhoneActivity.this.isDestroyed()) return;
                dismissDialog();
                // Success needs a non-null response whose respCode is exactly "000000". Any other
                // code, or a null body, falls through to the failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    // If the activity is already finishing, none of the local updates or the
                    // navigation below happen.
                    if (ChangePhoneActivity.this.isFinishing()) {
                        return;
                    }
                    // Updates the in-memory user info and replaces the old number with the new one
                    // in the saved login phones. It then ends the session and opens LoginActivity
                    // with the new number in the "phone" extra.
                    CommonUserInfos.getInstance().setPhone(newPhone);
                    AppPreferences.replaceLoginPhone(oldPhone,newPhone);
                    ToastUtils2.show("手机号修改成功");
                    SessionManager.getInstance().logout();
                    Intent intent = new Intent(ChangePhoneActivity.this,LoginActivity.class);
                    intent.putExtra("phone",newPhone);
                    ActivityNavigator.getInstance().startIntent(ChangePhoneActivity.this, intent);
                } else {
                    ToastUtils2.show("修改手机号失败");
                }
            }
        });
    }

    /**
     * Sends the SMS request after three checks: the number is not empty, it passes isValidPhone,
     * and it differs from the session's current phone. For example, typing the signed-in account's
     * own number gives "请输入新的手机号" and sends nothing.
     */
    public void getCode(){
        String phone = mPhone.getText().toString();
        String oldPhone = SessionManager.getInstance().getPhone();
        if(StringUtils2.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        if(!IdCardValidator.isValidPhone(phone)){
            showToast("请输入正确的手机号");
            return;
        }
        if(phone.equals(oldPhone)){
            showToast("请输入新的手机号");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone",mPhone.getText().toString());
        // The token is sent as the "token" parameter even when it is null.
        params.put("token",tn);
        HttpRequestHelper.postFormDefault("portal.app.sendValidCode4ModifyPhone",params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override public void onError(Call call, Exception e, int id) {
                if (ChangePhoneActivity.this.isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("发送短信失败");
            }
            @Override public void onResponse(XBaseResponse response, int id) {
                if (ChangePhoneActivity.this.isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("短信发送成功");
                    if(mIdentify!=null){
                        // The countdown starts only on success. mIdentify is null-checked because
                        // that is the value it holds after the view bindings are cleared.
                        mIdentify.startCountdown(60);
                    }
                } else {
                    // The failure toast shows the server's respMsg when there is one. A null
                    // response or an empty message falls back to "发送短信失败", and the null test comes
                    // first, so getRespMsg is never called on null.
                    ToastUtils2.show(response == null || com.lorvivan.ehui.utils.StringUtils2.isEmptyOrNull(response.getRespMsg())?"发送短信失败":response.getRespMsg());
                }
            }
        });
    }
}
