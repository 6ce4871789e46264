/*
 * Switches between password and SMS layouts through showMode, which also fetches the local
 * hospitals whenever SMS mode is shown and none are loaded yet. submit checks the fields of the
 * current mode, builds a form and posts it to portal.app.login or portal.v2account.loginByCode. A
 * password reply carrying CODE_NEED_PIC_CODE fetches a picture code; from then on its row stays
 * visible, and its key and answer go with every password attempt. SMS codes come from
 * portal.v2account.sendCode, and the request button is locked by a 60-second countdown. Every
 * reply counts as success only with respCode "000000".
 */
package com.taltalio.ehealthcard.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.LocalMedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.edittext.DropEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.MessageEvent2;
import okhttp3.Call;

/**
 * Sign-in: by password (with a picture code once the portal asks for one) or by SMS code; links
 * to the forgotten-password and register flows. Opened for result with
 * SessionManager.REQUEST_LOGIN; extras "phone" (prefills the user name) and "reLogin" (the
 * session expired); "from" ("lock", from the gesture lock) changes nothing here. On success the session is stored, the
 * result is RESULT_OK and event 101 is posted.
 */
@Route(path = "/hfehc/LoginActivity")
public class LoginActivity extends BaseActivity {

    /** The portal asks for the picture code with this answer. */
    static final String CODE_NEED_PIC_CODE = "050010";

    ImageView mLogo;
    Button mForgetPwd;
    Button mLogin;
    DropEditText loginUsername;
    EditText loginPassword;
    ToggleButton mShowPwdTb;
    RadioGroup mUrlLayout;
    LinearLayout llPicCodeLayout;
    View viewDivider;
    LinearLayout llVerifyCodeLayout;
    RelativeLayout rlytVerifyCodeLogin;
    ClearEditText etPicCode;
    ClearEditText mVerifyCodeView;
    ImageView ivPicCode;
    Button mRequestVerifyCode;
    LinearLayout llPswLayout;
    Button btnPasswordLogin;
    LinearLayout llytLocalHospital;
    View viewLocalHospitalDivider;
    TextView tvReceiveCardHospitalTip;
    TextView tvLocalHospital;
    CheckBox cbProtocol;
    TextView tvProtocol;

    /** true: SMS-code login; false: password login. */
    private boolean codeMode;
    /**
     * Key of the picture code currently shown, sent with the typed answer so the portal can match
     * the two; null until getPicCode succeeds.
     */
    private String picKey;
    /**
     * Set from the "reLogin" extra; here it only decides whether the session-expired toast is
     * shown.
     */
    private boolean reLogin;
    /**
     * Filled by loadHospitals; while empty, the hospital row stays hidden and no medicalId is
     * sent.
     */
    private final List<MedicalGuideDTO> hospitals = new ArrayList<>();
    /**
     * Index into hospitals; 0 until the user picks another one in selectHospital.
     */
    private int selectedHospital;
    /**
     * Kept so onDestroy can cancel it before it touches the button of a finished screen.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        reLogin = getIntent().getBooleanExtra("reLogin", false);
        // Prefill order: the "phone" extra, else the first phone in the saved login list, else
        // nothing.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            List<String> phones = AppPreferences.getLoginPhones();
            phone = phones.isEmpty() ? null : phones.get(0);
        }
        if (!TextUtils.isEmpty(phone)) {
            loginUsername.setText(phone);
        }
        // mUrlLayout is always hidden here; the picture-code row appears only after getPicCode
        // succeeds.
        mUrlLayout.setVisibility(View.GONE);
        llPicCodeLayout.setVisibility(View.GONE);
        mShowPwdTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                loginPassword.setSelection(loginPassword.getText().length());
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, IdentifyCodeActivity.class);
                // Type "1", with the typed name trimmed but, unlike phone(), inner spaces kept.
                intent.putExtra("type", "1");
                intent.putExtra("phone", loginUsername.getText().toString().trim());
                startActivity(intent);
            }
        });
        if (reLogin) {
            showToast(getString(R.string.login_session_expired));
        }
        // Always opens in password mode; called last, so all listeners are already in place.
        showMode(false);
    }

    /**
     * Only place codeMode changes. Example: entering SMS mode with no hospitals hides the hospital
     * row and calls loadHospitals, whose success calls showMode(codeMode) again to reveal it.
     */
    private void showMode(boolean code) {
        codeMode = code;
        llPswLayout.setVisibility(code ? View.GONE : View.VISIBLE);
        mForgetPwd.setVisibility(code ? View.GONE : View.VISIBLE);
        llVerifyCodeLayout.setVisibility(code ? View.VISIBLE : View.GONE);
        rlytVerifyCodeLogin.setVisibility(code ? View.GONE : View.VISIBLE);
        btnPasswordLogin.setVisibility(code ? View.VISIBLE : View.GONE);
        boolean showHospital = code && !hospitals.isEmpty();
        llytLocalHospital.setVisibility(showHospital ? View.VISIBLE : View.GONE);
        viewLocalHospitalDivider.setVisibility(showHospital ? View.VISIBLE : View.GONE);
        tvReceiveCardHospitalTip.setVisibility(showHospital ? View.VISIBLE : View.GONE);
        // Runs on every switch into SMS mode while the list is still empty, so a failed load is
        // retried on the next switch.
        if (code && hospitals.isEmpty()) {
            loadHospitals();
        }
    }

    /** Password login (button in SMS mode). */
    void passwordLogin() {
        showMode(false);
    }

    /** SMS-code login (button in password mode). */
    void verifyCodeLogin() {
        showMode(true);
    }

    void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    void register() {
        startActivity(SigninPhoneNumActivity.getIntent(loginUsername.getText().toString().trim(), null));
    }

    /**
     * Does nothing until hospitals are loaded; the dialog preselects the current choice and writes
     * the picked index and name back at once.
     */
    void selectHospital() {
        if (hospitals.isEmpty()) {
            return;
        }
        String[] names = new String[hospitals.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = hospitals.get(i).getMerchName();
        }
        new AlertDialog.Builder(this).setTitle(R.string.login_select_hospital)
                .setSingleChoiceItems(names, selectedHospital, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedHospital = which;
                        tvLocalHospital.setText(hospitals.get(which).getMerchName());
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Strips every space, e.g. "138 0013 8000" becomes "13800138000", the 11 digits
     * requestVerifyCode expects.
     */
    private String phone() {
        return loginUsername.getText().toString().replace(" ", "");
    }

    void getPicCode() {
        HttpRequestHelper.postFormDefault("portal.app.getPicCode", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.login_pic_code_failed));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Anything but "000000", or a body that does not parse, is treated as a failure
                // and falls through to the toast below.
                JSONObject pic = "000000".equals(response.getRespCode()) ? ResponseParser.parseObject(response, JSONObject.class) : null;
                if (pic == null) {
                    showToast(StringUtils2.isEmpty(response.getRespMsg()) ? getString(R.string.login_pic_code_failed) : response.getRespMsg());
                    return;
                }
                picKey = pic.getString("picKey");
                // picImage holds Base64 image bytes; decoding them gives the bitmap shown beside
                // the input.
                byte[] png = Base64.decode(pic.getString("picImage"), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                ivPicCode.setImageBitmap(bitmap);
                // The old answer is cleared because it belonged to the previous picKey.
                etPicCode.setText("");
                // Once visible the row is never hidden again, so later password submissions must
                // include a picture code.
                llPicCodeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    void requestVerifyCode() {
        String phone = phone();
        // Length is checked after removing spaces; "+8613800138000", for example, has 14
        // characters and fails here.
        if (phone.length() != 11) {
            showToast(getString(R.string.login_phone_invalid));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("codeType", "LOGIN");
        // Disabled before posting so repeated taps cannot send several requests; only a failure
        // re-enables it, while a success leaves that to the countdown.
        mRequestVerifyCode.setEnabled(false);
        HttpRequestHelper.postFormDefault("portal.v2account.sendCode", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mRequestVerifyCode.setEnabled(true);
                showToast(getString(R.string.login_sms_failed));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (!"000000".equals(response.getRespCode())) {
                    mRequestVerifyCode.setEnabled(true);
                    showToast(StringUtils2.isEmpty(response.getRespMsg()) ? getString(R.string.login_sms_failed) : response.getRespMsg());
                    return;
                }
                showToast(getString(R.string.login_sms_sent));
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        // Sixty seconds in one-second steps; the label shows whole seconds left, e.g. 42700 ms
        // remaining reads as 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRequestVerifyCode.setText(getString(R.string.login_resend_after, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mRequestVerifyCode.setEnabled(true);
                mRequestVerifyCode.setText(R.string.login_get_code);
            }
        }.start();
    }

    private void loadHospitals() {
        HttpRequestHelper.postFormDefault("basis.app.localMedicalGuide", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Failures, including the network errors above, are silent: the list stays empty
                // and the row stays hidden.
                LocalMedicalGuideDTO guide = "000000".equals(response.getRespCode())
                        ? ResponseParser.parseObject(response, LocalMedicalGuideDTO.class) : null;
                // isFinishing stops it from filling views of a screen that is closing.
                if (guide == null || guide.getList() == null || guide.getList().isEmpty() || isFinishing()) {
                    return;
                }
                hospitals.addAll(guide.getList());
                // selectedHospital is still 0 on a first load, so the first hospital is shown as
                // the default.
                tvLocalHospital.setText(hospitals.get(selectedHospital).getMerchName());
                // Re-run with the current mode, so the row appears only if the user is still in
                // SMS mode.
                showMode(codeMode);
            }
        });
    }

    /** Checks the fields in order, stopping at the first problem with its message. */
    private void submit() {
        String phone = phone();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.login_phone_empty));
            return;
        }
        Map<String, String> params = new HashMap<>();
        String method;
        // codeMode decides both the checks and the portal method; the protocol check comes after
        // either branch.
        if (codeMode) {
            if (StringUtils2.isEmpty(mVerifyCodeView)) {
                showToast(getString(R.string.login_code_empty));
                return;
            }
            params.put("phone", phone);
            params.put("verifyCode", mVerifyCodeView.getText().toString().trim());
            params.put("codeType", "LOGIN");
            if (!hospitals.isEmpty()) {
                // Only sent once hospitals have loaded; the id is that of the hospital at
                // selectedHospital.
                params.put("medicalId", String.valueOf(hospitals.get(selectedHospital).getId()));
            }
            method = "portal.v2account.loginByCode";
        } else {
            if (StringUtils2.isEmpty(loginPassword)) {
                showToast(getString(R.string.login_password_empty));
                return;
            }
            if (llPicCodeLayout.getVisibility() == View.VISIBLE && StringUtils2.isEmpty(etPicCode)) {
                showToast(getString(R.string.login_pic_code_empty));
                return;
            }
            params.put("username", phone);
            // The password is sent exactly as typed, without trimming, unlike the codes.
            params.put("password", loginPassword.getText().toString());
            // Picture-code fields are added only while their row is visible, matching the check
            // above.
            if (llPicCodeLayout.getVisibility() == View.VISIBLE) {
                params.put("picKey", picKey);
                params.put("picCode", etPicCode.getText().toString().trim());
            }
            method = "portal.app.login";
        }
        // Checked last, so a missing field is reported before the agreement.
        if (!cbProtocol.isChecked()) {
            showToast(getString(R.string.login_agree_protocol));
            return;
        }
        showDialog();
        // Copied so that the phone stored on success is the one that was submitted, even if the
        // field changes meanwhile.
        final String loginPhone = phone;
        HttpRequestHelper.postFormDefault(method, params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                showToast(getString(R.string.login_failed));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (!"000000".equals(response.getRespCode())) {
                    showToast(StringUtils2.isEmpty(response.getRespMsg()) ? getString(R.string.login_failed) : response.getRespMsg());
                    // codeMode is read when the reply arrives; only a password attempt rejected
                    // with CODE_NEED_PIC_CODE fetches a picture, which both shows the row and
                    // supplies picKey.
                    if (!codeMode && CODE_NEED_PIC_CODE.equals(response.getRespCode())) {
                        getPicCode();
                    }
                    return;
                }
                // A "000000" reply whose body does not parse into LoginVO is still treated as a
                // failed login.
                LoginVO loginVO = ResponseParser.parseObject(response, LoginVO.class);
                if (loginVO == null) {
                    showToast(getString(R.string.login_failed));
                    return;
                }
                onLoggedIn(loginPhone, loginVO);
            }
        });
    }

    /**
     * Session and tokens are stored before event 101 is posted and the result is set, so listeners
     * and the caller see the signed-in state.
     */
    private void onLoggedIn(String phone, LoginVO loginVO) {
        SessionManager.getInstance().setLoginInfo(loginVO);
        AppPreferences.setUserLoginToken(loginVO.getUserLoginToken());
        AppPreferences.setSessionId(loginVO.getSessionId());
        // Adds the phone to the saved list that onInitialization reads for its prefill.
        AppPreferences.addLoginPhone(phone);
        LoginHelper.syncFamilyCount();
        EventBus.getDefault().post(new MessageEvent2(101));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null until an SMS code has been sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
