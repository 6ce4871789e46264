/*
 * Handles the SMS check step of password recovery. It sends a code to the entered phone, then
 * confirms phone, code and, when required, an ID number. If the server returns a token, it passes
 * that token under "tn" to ForgetLoginPwdActivity. The "type" extra picks between two pairs of
 * endpoints. Type "1" also pre-fills the first saved login phone. A successful send rebuilds idNos
 * from the medical cards in the response. That list is the shared state: while it is non-empty,
 * the ID field is shown and required by changeNextBtnState, validate and validateCode. The same
 * list also fills the hint dialog.
 */
package com.taltalio.ehealthcard.mine.activity;

import ui.TextStyleUtils;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.IdentifyResult;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.TextSelectionCallback;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;
import ehealth.security.IdCardValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class IdentifyCodeActivity extends BaseActivity implements View.OnClickListener {
    private Button mNext;
    private IdentifyCode mIdentify;
    private EditText mPhone, mIdno;
    private EditText mCode;
    /**
     * "1" selects the confirmForgotPass and sendValidCodeByForgot endpoints. Any other value,
     * including null, selects the FindBack variants.
     */
    private String mType;
    private LinearLayout mIdnoLayout;
    private View viewDivider;
    private ImageView mQuestion;
    /**
     * Filled only by a successful getCode response and cleared before each refill.
     */
    private List<String> idNos = new ArrayList<>();
    /**
     * Created on the first tap of the question icon. Its text is built from idNos as they are at
     * that tap, and later taps reuse the same dialog.
     */
    private MessageDialog idnoHintDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_identify_code_child;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left).setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("短信验证", R.color.white)).build();
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mNext = findViewById(R.id.bt_next);
        mIdentify = findViewById(R.id.identify_code_identify);
        mIdnoLayout = findViewById(R.id.identify_code_id_layout);
        viewDivider = findViewById(R.id.view_divider);
        mQuestion = findViewById(R.id.identify_code_question);
        mIdno = findViewById(R.id.identify_code_id);
        mPhone = findViewById(R.id.identify_code_phone);
        mCode = findViewById(R.id.reset_password_code);

        mNext.setOnClickListener(this);
        mIdentify.setOnClickListener(this);
        mQuestion.setOnClickListener(this);

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Next and code buttons are recomputed after every phone edit, including the
                // setText calls below.
                changeNextBtnState();

                // The code button's state comes from validateCode; only this phone watcher updates
                // it.
                mIdentify.setEnabled(validateCode());
            }
        });
        mPhone.setCustomSelectionActionModeCallback(new TextSelectionCallback());
        // For type "1" with saved phones, the first one is filled in and the field is locked
        // against editing.
        if (TextUtils.equals("1", mType)) {
            List<String> list = AppPreferences.getLoginPhones();
            if (list != null && list.size() > 0) {
                mPhone.setText(list.get(0));
                mPhone.setEnabled(false);
            } else
                mPhone.setEnabled(true);
        } else
            mPhone.setEnabled(true);
        mIdno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The "phone" extra is applied last, so it replaces a pre-filled saved phone even though
        // that field is disabled.
        String phone = getIntent().getStringExtra("phone");
        if (!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(phone)) {
            mPhone.setText(phone);
        }
    }

    /**
     * Only non-emptiness is tested here: phone and code always, and the ID field only while idNos
     * is non-empty. Format checks wait for validate.
     */
    private void changeNextBtnState() {
        boolean codeEnable = !StringUtils2.isEmptyOrNull(mCode.getText());
        boolean phoneEnable = !StringUtils2.isEmptyOrNull(mPhone.getText());

        if (idNos.size() > 0) {
            boolean idnoEnable = !StringUtils2.isEmptyOrNull(mIdno.getText());
            mNext.setEnabled(idnoEnable && phoneEnable && codeEnable);

        } else {
            mNext.setEnabled(phoneEnable && codeEnable);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_next) {
            feathToken();
        } else if (id == R.id.identify_code_identify) {
            getCode();
        } else if (id == R.id.identify_code_question) {
            // The hint text is built from idNos. The dialog is created on the first tap and shown
            // on every tap.
            StringBuilder sb = new StringBuilder();
            if (idNos != null) {

                sb.append("<p>您绑定过以下身份证号码:</p>");
                for (String idno : idNos) {
                    // Each bound ID number becomes its own paragraph in the HTML shown by the
                    // dialog.
                    sb.append("<p>" + idno + "</p>");
                }
            }
            if (idnoHintDialog != null) {
                idnoHintDialog.show();
            } else {
                idnoHintDialog = new MessageDialog.MessageDialogBuilder(this)
                        .setCancelable(true)
                        .setCancelOnTouchOutside(true)
                        .setConfirmText("知道了")
                        .setContentSpanned(Html.fromHtml(sb.toString()))
                        .create();
                idnoHintDialog.show();
            }
        }
    }

    /**
     * 获取动态令牌
     */
    public void feathToken() {
        // With true, the first failing rule is shown as a toast and no request is sent.
        if (!validate(true)) {
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        // Spaces are removed before sending, so "123 456" goes out as "123456".
        map.put("phone", mPhone.getText().toString().replace(" ", ""));
        map.put("verifyCode", mCode.getText().toString());
        // The ID field is sent even when hidden; it is an empty string if the user never typed in
        // it.
        map.put("idNo", mIdno.getText().toString());
        HttpRequestHelper.postFormDefault(TextUtils.equals("1", mType) ? "portal.account.confirmForgotPassValidCode" : "portal.account.confirmForgotPassFindBackValidCode", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int i) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int i) {
                if (isDestroyed()) return;
                dismissDialog();
                String msg = "加载失败";
                if (response == null) {
                    ToastUtils2.show(msg);
                    return;
                }
                // This code is checked before the success code; it shows its own toast and does
                // not navigate.
                if ("050035".equals(response.getRespCode())) {
                    ToastUtils2.show( "身份证错误，请联系客服");
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    // A missing parsed result or a null token is handled like a failure: the
                    // server message is shown, or the default text when that message is empty.
                    UPPToken result = ResponseParser.parseObject(response, UPPToken.class);
                    if (result != null) {
                        if (result.getToken() != null) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("tn", result.getToken());
                            // This activity is not finished here, so Back returns to the code
                            // entry screen.
                            ActivityNavigator.getInstance().startActivityWithValues(IdentifyCodeActivity.this, ForgetLoginPwdActivity.class, false,
                                    contentValues);

                        } else {
                            if (!StringUtils2.isEmptyOrNull(response.getRespMsg())) {
                                msg = response.getRespMsg();
                            }
                            ToastUtils2.show(msg);
                        }
                    } else {
                        if (!StringUtils2.isEmptyOrNull(response.getRespMsg())) {
                            msg = response.getRespMsg();
                        }
                        ToastUtils2.show(msg);
                    }
                } else {
                    if (!StringUtils2.isEmptyOrNull(response.getRespMsg())) {
                        msg = response.getRespMsg();
                    }
                    ToastUtils2.show(msg);
                }
            }

        });
    }

    public void getCode() {
        // Sending a code checks only the phone number, not the ID field.
        String phone = mPhone.getText().toString().replace(" ", "");
        if (!IdCardValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        HttpRequestHelper.postFormDefault(TextUtils.equals("1", mType) ? "portal.account.sendValidCodeByForgot" : "portal.account.sendValidCodeByForgotFindBack", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int i) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("发送短信失败");

            }

            @Override
            public void onResponse(XBaseResponse response, int i) {
                if (isDestroyed()) return;
                dismissDialog();
                String msg = "发送短信失败";
                if (response == null) {
                    ToastUtils2.show(msg);
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    ToastUtils2.show("短信发送成功");
                    if (mIdentify != null)
                        mIdentify.startCountdown(60);
                    IdentifyResult result = ResponseParser.parseObject(response, IdentifyResult.class);
                    // The list is rebuilt from scratch on each successful send. Null cards and
                    // cards without an ID number are skipped, and duplicates are kept.
                    idNos.clear();
                    if (result != null && result.getLstMedicalCard() != null && result.getLstMedicalCard().size() > 0) {
                        for (MedicalCardDTO cardDTO : result.getLstMedicalCard()) {
                            if (cardDTO != null && cardDTO.getIdNo() != null) {
                                idNos.add(cardDTO.getIdNo());
                            }
                        }
                    }
                    // The ID row and its divider follow the list, so they are hidden again when
                    // the latest response has no bound cards.
                    if (idNos.size() > 0) {
                        mIdnoLayout.setVisibility(View.VISIBLE);
                        viewDivider.setVisibility(View.VISIBLE);
                    } else {
                        mIdnoLayout.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                    }
                } else {
                    if (!StringUtils2.isEmptyOrNull(response.getRespMsg())) {
                        msg = response.getRespMsg();
                    }
                    ToastUtils2.show(msg);
                }
            }

        }


        );
    }


    /**
     * Checks run in order and stop at the first failure. When idNos is non-empty, the ID must be
     * present and pass IdCardValidator.validate, which returns a message on failure. Then come the
     * phone format, a non-empty code and a code length of at least 6. For example, "12345" fails
     * at the length check, while "123456" or a longer code passes.
     */
    public boolean validate(boolean showMessage) {

        if (idNos.size() > 0) {
            if (com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(mIdno)) {
                if (showMessage) showToast("请输入身份证");
                return false;
            }

            String vali = IdCardValidator.validate(mIdno.getText().toString());
            if (!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(vali)) {
                if (showMessage) showToast(vali);
                return false;
            }
        }

        if (!IdCardValidator.isValidPhone(mPhone.getText().toString().replace(" ", ""))) {
            if (showMessage) showToast("请输入正确的手机号");
            return false;
        }
        if (com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(mCode)) {
            if (showMessage) showToast("请输入验证码");
            return false;
        }
        if (mCode.getText().toString().length() < 6) {
            if (showMessage) showToast("请输入正确的验证码");
            return false;
        }
        return true;
    }


    /**
     * Decides whether the code button is enabled. While idNos is non-empty, only ID validity
     * counts and the phone is not checked. Otherwise the spaceless phone must pass isValidPhone.
     */
    public boolean validateCode() {

        if (idNos.size() > 0) {
            if (com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(mIdno)) {
                return false;
            }

            String vali = IdCardValidator.validate(mIdno.getText().toString());
            return com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(vali);
        }
        return IdCardValidator.isValidPhone(mPhone.getText().toString().replace(" ", ""));
    }

    /**
     * Builds the intent with the context from AppUtils2 and stores type under the "type" key that
     * onInitialization reads.
     */
    public static Intent getIntent(String type) {
        Intent intent = new Intent(AppUtils2.getContext(), IdentifyCodeActivity.class);
        intent.putExtra("type", type);
        return intent;
    }
}
