/*
 * Last step of password registration. The phone, token and ehcId come from intent extras set by
 * getIntent, and the Next button is enabled once both password fields hold text. A click checks
 * the network, validates the two passwords through PasswordRegisterPresenter and calls
 * registerAndLogin; onSuccess opens SigninVerifyTypeActivity and onError shows the message.
 */
package com.taltalio.ehealthcard.mine.activity;

import ui.TextStyleUtils;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import contract.SigninPswView;

import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.mpresenter.PasswordRegisterPresenter;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.kaozhibao.mylibrary.utils.NetworkUtils;


public class SigninPswActivity extends BaseActivity<PasswordRegisterPresenter> implements SigninPswView, TextWatcher, View.OnClickListener {

    private EditText mPswInput;
    private EditText mConfirmPswInput;
    private Button mNext;
    private String token;

    private static final String KEY_TOKEN = "token";
    private String phone;
    private String ehcId;
    private static final String KEY_PHONE = "phone";
    /**
     * These extra keys differ from SigninPhoneNumActivity, which uses "ehc_id", so an intent built
     * for one screen won't supply ehcId to the other.
     */
    private static final String KEY_EHC_ID = "ehcId";

    /**
     * Each extra is put unconditionally, so null arguments arrive as null fields in
     * onInitialization.
     */
    public static Intent getIntent(String phoneNum, String token,String ehc_id) {
        Intent intent = new Intent(AppUtils2.getContext(), SigninPswActivity.class);
        intent.putExtra(KEY_PHONE, phoneNum);
        intent.putExtra(KEY_TOKEN, token);
        intent.putExtra(KEY_EHC_ID,ehc_id);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_signin_psw_new_child;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        token = getIntent().getStringExtra(KEY_TOKEN);
        phone = getIntent().getStringExtra(KEY_PHONE);
        ehcId = getIntent().getStringExtra(KEY_EHC_ID);
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("\u8bbe\u7f6e\u5bc6\u7801", R.color.white))
                .build();
        mPswInput = findViewById(R.id.et_input_psw);
        mConfirmPswInput = findViewById(R.id.et_input_confirm_psw);
        mNext = findViewById(R.id.bt_next);
        mNext.setOnClickListener(this);
        mPswInput.addTextChangedListener(this);
        mConfirmPswInput.addTextChangedListener(this);

    }


    @Override
    public void onError(String clz) {
        dismissDialog();
        ToastUtils2.show(clz);
    }

    @Override
    public void onSuccess() {
        dismissDialog();
        ActivityNavigator.getInstance().startActivity(this, SigninVerifyTypeActivity.class);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when both fields hold text; whether they match is decided later by
        // validatePasswords.
        this.mNext.setEnabled(!StringUtils2.isEmptyOrNull(this.mPswInput.getText()) && !StringUtils2.isEmptyOrNull(this.mConfirmPswInput.getText()));
    }

    @Override
    public void onClick(View v) {
        if(!NetworkUtils.getInstance().isConnected()){
            ToastUtils2.show("\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
            return;
        }
        // Trimming means a password made only of spaces reaches validatePasswords as an empty
        // string.
        String psw = mPswInput.getText().toString().trim();
        String confirmPsw = mConfirmPswInput.getText().toString().trim();
        // This method shows no message when validation returns false, and nothing is sent.
        if (getPresenter().validatePasswords(psw, confirmPsw)) {
            showDialog();
            // The keyboard is hidden before the request; the progress dialog is closed by
            // onSuccess or onError.
            closeIME(mConfirmPswInput);
            getPresenter().registerAndLogin(psw,phone,token,ehcId);
        }
    }

    private void closeIME(EditText edit) {
        // Skipped while finishing; hides the keyboard using the given field's window token.
        if (!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏键盘
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
