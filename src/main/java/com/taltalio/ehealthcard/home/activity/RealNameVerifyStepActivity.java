/*
 * Collects a bank card number, phone number, name and ID number for real-name verification,
 * requests an SMS code and then submits that code with the entered data. Launch data arrives as a
 * RealNameVerifyInfo extra that getIntent writes and onInitialization reads back. Its
 * getVerifyType value chooses both the code-request endpoint and the submit endpoint, and a name
 * or ID already present in it locks the matching field. Text listeners on every input re-check
 * whether submit is enabled, and the bank field also drives a server lookup of the card type plus
 * an animated reveal of the card-type row. A card number can also come from the camera:
 * scanBankCard gets permission and starts the capture, onActivityResult receives it, and
 * recBankCard runs OCR and writes the digits into the bank field.
 */
package com.taltalio.ehealthcard.home.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.home.adapter.BankIconAdapter;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.taltalio.ehealthcard.home.bean.RealNameVerifyInfo;
import com.taltalio.ehealthcard.mine.bean.BankType;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.textview.AgreementSpan;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoints;
import image.ImageFileUtils;
import ui.ViewInflater;
import okhttp3.Call;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import ehealth.security.IdCardValidator;

/**
 * 功能/接口：  实名认证-银行卡验证
 *
 */
public class RealNameVerifyStepActivity extends BaseActivity implements View.OnClickListener, AgreementSpan.OnTextClickListener {
    /**
     * Request code that scanBankCard uses to start the camera; onActivityResult matches it to
     * recognise the returned capture.
     */
    private static final int REQUEST_CODE_BANK = 22;
    /**
     * Extra key shared by getIntent, which writes the launch info, and onInitialization, which
     * reads it back; both must use this constant.
     */
    private static final String PARAMS_INFOS = "PARAMS_NAME";
    /**
     * Permission request code; the AfterPermissionGranted annotation on scanBankCard uses it so
     * the scan runs again once camera access is granted.
     */
    private static final int RC_CAMERA = 101;
    private ClearEditText mBank, mPhone, mID, mUserName, mVerifyCode;
    /**
     * Launch info read in onInitialization and read by every later step. On submit, onClick writes
     * the typed name and ID back into it when those fields are editable.
     */
    private RealNameVerifyInfo mRealNameVerifyInfo;
    /**
     * Countdown button for requesting the code; it is started after a successful code request and
     * reset by cancelCountDown.
     */
    private IdentifyCode mIdentify;
    private Button mSubmit;
    // 银行卡类型
    private TextView mBankName;
    private ImageView mLogo;
    /**
     * Card-type row whose height setCardTypeShow animates between zero and 50dp.
     */
    private LinearLayout mCardAddLayout;
    private View mCardAddLine;
    /**
     * Records whether the card-type row is expanded, so setCardTypeShow animates only when the
     * state really changes.
     */
    boolean isHospitalAmountShow = false;
    private ImageView mBankTakePhoto;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_verify_step;
    }

    // 取消手机获取控件的倒数
    private void cancelCountDown() {
        // Guarded because the field is only assigned in onInitialization, while onDestroy and
        // handleResultByType also call this.
        if (mIdentify != null) {
            mIdentify.reset();
        }
    }

    /**
     * Enables submit only when all five fields hold non-empty text; it checks presence only and
     * leaves format checks to validateData. A locked name or ID field still counts because it
     * holds prefilled text.
     */
    private void changeFinishStatus() {
        boolean isClick = !StringUtils2.isEmptyOrNull(mBank.getText().toString())
                && !StringUtils2.isEmptyOrNull(mPhone.getText().toString())
                && !StringUtils2.isEmptyOrNull(mUserName.getText().toString())
                && !StringUtils2.isEmptyOrNull(mID.getText().toString())
                && !StringUtils2.isEmptyOrNull(mVerifyCode.getText().toString());
        mSubmit.setEnabled(isClick);
    }

    /**
     * Sends the code with the form data to url; isSftFakeStrawberryBank is true when the verify
     * type is 1. Example: type 1 posts phone, verifyCode, type=bank, name, idNo and bankCardNo to
     * portal.app.bankCardCertify, while any other type posts phone, verifyCode and
     * codeType=HIGHCERT to portal.sms.confirmdVerifyCode.
     */
    private void doFinish(String url, boolean isSftFakeStrawberryBank) {

        if (!validateData()) {
            return;
        }

        // Needed because validateData never looks at the code field.
        if (StringUtils2.isEmptyOrNull(mVerifyCode.getText().toString())) {
            requestFocus(mVerifyCode);
            ToastUtils2.show("请输入验证码");
            return;
        }

        // Both callbacks close this dialog before doing anything else, unless the activity is
        // already destroyed.
        showDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", mPhone.getText().toString());
        paramsMap.put("verifyCode", mVerifyCode.getText().toString());
        if (!isSftFakeStrawberryBank) {
            paramsMap.put("codeType", "HIGHCERT");
        } else {
            paramsMap.put("type", "bank");
            // Name and ID are read from the launch info, which onClick has just updated from any
            // editable field, so the text of a locked field is never sent.
            paramsMap.put("name", mRealNameVerifyInfo.getName());
            paramsMap.put("idNo", mRealNameVerifyInfo.getIDNo());
            paramsMap.put("bankCardNo", mBank.getText().toString());
        }
        HttpRequestHelper.postFormDefault(url, paramsMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks can arrive after the screen is closed; returning early avoids touching
                // destroyed views and dialogs.
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                String msg = "请稍候重试";
                if (response == null) {
                    showToast(msg);
                } else if ("000000".equals(response.getRespCode())) {
                    handleResultByType(response);
                } else {
                    // Falls back to the generic retry message when the server message is empty.
                    ToastUtils2.show(StringUtils2.isEmptyOrNull(response.getRespMsg()) ? msg : response.getRespMsg());
                }
            }
        });
    }

    /**
     * Builds the launch intent. onInitialization reads the info back with getSerializableExtra, so
     * the object passed here must be serializable and non-null.
     */
    public static Intent getIntent(Context context, RealNameVerifyInfo i) {
        Intent intent = new Intent(context, RealNameVerifyStepActivity.class);
        intent.putExtra(PARAMS_INFOS, i);
        return intent;
    }

    /**
     * Runs on a success response. It parses the body into IdCertificationVONew and returns
     * silently if the response, the launch info or the parsed object is null. Otherwise it starts
     * auto login with no callback, resets the countdown and opens the success screen with the
     * parsed medical card data, without waiting for the login to finish.
     */
    private void handleResultByType(XBaseResponse response) {
        if (response == null || mRealNameVerifyInfo == null) return;
        IdCertificationVONew certificationVO = ResponseParser.parseObject(response, IdCertificationVONew.class);
        if (certificationVO == null) {
            return;
        }
        LoginHelper.autoLogin(null);
        cancelCountDown();
        ActivityNavigator.getInstance().startIntent(this, RealNameVerifySuccessActivity.getIntent(certificationVO.getMedicalCardDTO()));
    }

    private void openInputMethod(View v) {
        // Asks the input method service to show the keyboard for v, with no extra flags.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, 0);
    }

    private void openMainActivity() {
        // Skipped while the activity is finishing, so a late login callback does not start a
        // screen from a closing one.
        if (!isFinishing()) ActivityNavigator.getInstance().startActivity(this, MainActivity.class);
    }

    /**
     * Runs bank card OCR on the image file that ImageFileUtils.getImageFile returns for this
     * activity, showing a progress dialog until a callback arrives.
     */
    private void recBankCard() {
        showDialog();
        BankCardParams param = new BankCardParams();
        param.setImageFile(ImageFileUtils.getImageFile(this));
        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                if (result != null && !isFinishing()) {
                    dismissDialog();
                    // Spaces are removed so the field holds digits only. Example: "1234 5678 9012
                    // 3456" becomes "1234567890123456". Setting the text fires the bank field
                    // listener, which updates the submit state and looks up the card type.
                    mBank.setText(result.getBankCardNumber().replace(" ", ""));
                }
            }

            @Override
            public void onError(OCRError error) {
                // On failure the user is asked to retry or type the number by hand.
                if (!isFinishing()) {
                    dismissDialog();
                    ToastUtils2.show("识别失败，请重试或手动输入");
                }
            }
        });
    }

    /**
     * 其他家庭成员的验证码
     *
     */
    private void reqVerifyCodeByFamily() {

        // Requests a code through portal.family.certifyId, sending the family ID, the current
        // medical card ID, the bank card number and the phone. No progress dialog is shown for
        // this call.
        if (!validateData()) {
            return;
        }

        String bankcardCode = mBank.getText().toString();
        String mobilePhone = mPhone.getText().toString();

        // familyId 为空时使用当前会话中的 familyId
        if (StringUtils2.isEmptyOrNull(mRealNameVerifyInfo.getFamilyId()) && !StringUtils2.isEmptyOrNull(SessionManager.getInstance().getFamilyId())) {
            // Stores the session family ID in the launch info so later requests from this screen
            // reuse it. If both values are empty, an empty family ID is still sent.
            mRealNameVerifyInfo.setFamilyId(SessionManager.getInstance().getFamilyId());
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("familyId", mRealNameVerifyInfo.getFamilyId());
        // The card ID comes from the session, not from the launch info.
        paramsMap.put("medicalCardId", SessionManager.getInstance().getCurrentCardId());
        paramsMap.put("bankCardNo", bankcardCode);
        paramsMap.put("mobilePhone", mobilePhone);
        HttpRequestHelper.postFormDefault("portal.family.certifyId", paramsMap,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        showToast("获取失败，请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse xBaseResponse,
                                           int id) {
                        if (isDestroyed()) return;
                        if (xBaseResponse == null) {
                            showToast("获取失败，请稍候重试");
                        } else if ("000000".equals(xBaseResponse.getRespCode())) {
                            if (mIdentify != null) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed request leaves the button ready for another try.
                                mIdentify.startCountdown();
                            }
                            showToast("验证码已发送，请注意查收");
                        } else {
                            // Unlike the primary path, the server message is shown as it is, with
                            // no fallback text.
                            ToastUtils2.show(xBaseResponse.getRespMsg());
                        }
                    }
                });
    }

    /**
     * 就诊人本人的验证码
     *
     */
    private void reqVerifyCodeByPrimary() {

        // Requests a code through portal.app.certifyUser, sending type=bank with the name, ID,
        // phone and bank card number.
        if (!validateData()) {
            return;
        }

        String bankcardCode = mBank.getText().toString();
        String mobilePhone = mPhone.getText().toString();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "bank");
        // An editable field means the launch info had no value, so the typed text is used. A
        // locked ID field holds the maskIdNo output rather than the stored value, so the launch
        // value is sent instead.
        paramsMap.put("name", mUserName.isEnabled() ? mUserName.getText().toString() : mRealNameVerifyInfo.getName());
        paramsMap.put("idNo", mID.isEnabled() ? mID.getText().toString() : mRealNameVerifyInfo.getIDNo());
        paramsMap.put("phone", mobilePhone);
        paramsMap.put("bankCardNo", bankcardCode);

        HttpRequestHelper.postFormDefault("portal.app.certifyUser", paramsMap,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        showToast("获取失败，请稍候重试");
                    }

                    @Override
                    public void onResponse(XBaseResponse xBaseResponse,
                                           int id) {
                        if (isDestroyed()) return;
                        if (xBaseResponse == null) {
                            showToast("获取失败，请稍候重试");
                        } else if ("000000".equals(xBaseResponse.getRespCode())) {
                            if (mIdentify != null) {
                                mIdentify.startCountdown();
                            }
                            showToast("验证码已发送，请注意查收");
                        } else {
                            // Any non-success code shows the generic message and drops the server
                            // message.
                            ToastUtils2.show("获取失败，请稍候重试");
                        }
                    }
                });
    }

    /**
     * Makes the field focusable in touch mode before requesting focus so the request can take
     * effect, then opens the keyboard. validateData uses this to point the user at the first bad
     * field.
     */
    private void requestFocus(EditText ed) {
        ed.setFocusable(true);
        ed.setFocusableInTouchMode(true);
        ed.requestFocus();
        openInputMethod(ed);
    }

    /**
     * Lists nine bank logos in a vertical RecyclerView inside a confirm dialog that has only a
     * positive button.
     */
    private void showBankSupportDialog() {
        List<Integer> sportList = new ArrayList<>();
        sportList.add(R.drawable.bank_china);
        sportList.add(R.drawable.bank_agricultural);
        sportList.add(R.drawable.bank_minsheng);
        sportList.add(R.drawable.bank_guangda);
        sportList.add(R.drawable.bank_zhaoshang);
        sportList.add(R.drawable.bank_pufa);
        sportList.add(R.drawable.bank_citic);
        sportList.add(R.drawable.bank_huaxia);
        sportList.add(R.drawable.bank_pingan);
        BankIconAdapter adapter = new BankIconAdapter(this, R.layout.item_bank_support_dialog, sportList);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        new ConfirmDialog.Creater()
                .setTitle("支持以下9家银行")
                .setCustomView(recyclerView)
                .hidenNegativeButton(true)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only pressing this button clears the flag, so the dialog comes back on
                        // each visit until the user confirms it.
                        SPUtils.getInstance().put("show_bank_support", false);
                    }
                })
                .create()
                .show(this);
    }

    /**
     * Looks up the card type from the first six characters and ignores input shorter than six.
     * Example: "1234567890123456" sends "123456". The results are written to mBankName and mLogo.
     */
    public void checkBankType(String bankCardNum) {
        if (StringUtils2.isEmptyOrNull(bankCardNum) || bankCardNum.length() < 6) return; // 至少6位银行卡号才去判断类型
        bankCardNum = bankCardNum.substring(0, 6);
        // The label is made visible before the request so the result or error text has a place to
        // appear.
        if (mBankName.getVisibility() != View.VISIBLE) {
            mBankName.setVisibility(View.VISIBLE);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("bankCardNo", bankCardNum);
        HttpRequestHelper.postFormDefault("portal.app.getBankCardType", paramsMap,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        // On a network error the exception message is shown in place of the bank
                        // name, along with the default logo.
                        mBankName.setText(e.getMessage());
                        mLogo.setImageResource(R.drawable.default_bank_card);
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed()) return;
                        String msg = "请检查银行卡号是否错误";
                        if (response == null) {
                            mBankName.setText(msg);
                            mLogo.setImageResource(R.drawable.default_bank_card);
                        } else if ("000000".equals(response.getRespCode())) {
                            // Only the first list entry is used. An empty bank name falls back to
                            // the check-your-card-number message.
                            List<BankType> list = ResponseParser.parseList(response, BankType.class);
                            if (list != null && list.size() > 0) {
                                String bankName = list.get(0).getBankName();
                                bankName = StringUtils2.isEmptyOrNull(bankName) ? msg : bankName;
                                mBankName.setText(bankName);
                                // The logo path is resolved to a full app URL, and the default
                                // card image is passed to the loader as the fallback drawable.
                                ImageLoader2.getInstance().load(mLogo, ApiEndpoints.resolveAppUrl(list.get(0).getBankInfoDTO().getLogo()), false, R.drawable.default_bank_card);
                            } else {
                                mBankName.setText(msg);
                                mLogo.setImageResource(R.drawable.default_bank_card);
                            }
                        } else {
                            // Uses the server message, or the check-number text when that message
                            // is empty.
                            String respMsg = response.getRespMsg();
                            respMsg = StringUtils2.isEmptyOrNull(respMsg) ? msg : respMsg;
                            mBankName.setText(respMsg);
                            mLogo.setImageResource(R.drawable.default_bank_card);
                        }
                    }
                });
    }

    /**
     * Shows a dialog and runs auto login. On success it syncs the family count and then opens the
     * main screen; on failure it only closes the dialog.
     */
    public void login() {
        showDialog();
        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
            @Override
            public void loginSuccess() {
                dismissDialog();
                LoginHelper.syncFamilyCount();
                openMainActivity();
            }

            @Override
            public void loginFail() {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only camera results for REQUEST_CODE_BANK that come back with RESULT_OK; a
        // cancelled capture does nothing.
        if (requestCode == REQUEST_CODE_BANK && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            final String contentType = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(contentType)) {
                return;
            }
            // Matches the "bankCard" argument that scanBankCard passed when it built the camera
            // intent.
            if ("bankCard".equals(contentType)) {
                recBankCard();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verify_bank_submit) {
            // Verify type 1 selects portal.app.bankCardCertify with the bank data; any other value
            // selects portal.sms.confirmdVerifyCode.
            final boolean isSftFakeStrawberryBank = mRealNameVerifyInfo.getVerifyType() == 1;
            String finishUrl = isSftFakeStrawberryBank ? "portal.app.bankCardCertify" : "portal.sms.confirmdVerifyCode";

            String id = mID.getText().toString();
            // Only an editable ID field is validated here, because a locked one holds the maskIdNo
            // output. A valid typed ID is stored in the launch info for doFinish to send.
            if (mID.isEnabled()) {
                String msg = IdCardValidator.validate(id);
                if (!StringUtils2.isEmptyOrNull(msg)) {
                    ToastUtils2.show(msg);
                    return;
                }
                mRealNameVerifyInfo.setIDNo(id);
            }

            // Same rule for the name: only editable input is checked and then copied into the
            // launch info.
            if (mUserName.isEnabled()) {
                if (StringUtils2.isEmptyOrNull(mUserName.getText().toString())) {
                    ToastUtils2.show("请输入姓名");
                    return;
                }
                mRealNameVerifyInfo.setName(mUserName.getText().toString());
            }

            // doFinish still runs validateData, so the bank card and phone are checked there.
            doFinish(finishUrl, isSftFakeStrawberryBank);
        } else if (v.getId() == R.id.iv_bank_take_photo) {
            scanBankCard();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog and resets the countdown so nothing keeps running for
        // this screen.
        super.onDestroy();
        dismissDialog();
        cancelCountDown();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The form is a custom view inside the title bar, so every field below is found through
        // titleBar.findCustomViewById rather than through the activity.
        TitleBar titleBar = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setToolbarBgColor(R.color.theme)
                .setCustomView(ViewInflater.inflate(R.layout.activity_real_name_verify_step_child))
                .setTitleWithColor("银行卡验证", R.color.white)
                .build();

        mSubmit = (Button) titleBar.findCustomViewById(R.id.verify_bank_submit);
        mUserName = (ClearEditText) titleBar.findCustomViewById(R.id.et_user_name);
        mID = (ClearEditText) titleBar.findCustomViewById(R.id.et_id);
        mBank = (ClearEditText) titleBar.findCustomViewById(R.id.et_bank);
        mPhone = (ClearEditText) titleBar.findCustomViewById(R.id.et_phone_num);
        mVerifyCode = (ClearEditText) titleBar.findCustomViewById(R.id.et_verify_code);
        mLogo = (ImageView) titleBar.findCustomViewById(R.id.tv_bank_logo);
        mBankName = (TextView) titleBar.findCustomViewById(R.id.tv_bank_name);
        mIdentify = (IdentifyCode) titleBar.findCustomViewById(R.id.identify_btn);
        mIdentify.setEnabled(true);
        mCardAddLayout = (LinearLayout) titleBar.findCustomViewById(R.id.realname_verify_bank_layout);
        mCardAddLine = titleBar.findCustomViewById(R.id.realname_verify_bank_line);
        mBankTakePhoto = (ImageView) titleBar.findCustomViewById(R.id.iv_bank_take_photo);

        mSubmit.setOnClickListener(this);
        mBankTakePhoto.setOnClickListener(this);

        // 顯示姓名身份信息，如果為空再允許輸入
        mRealNameVerifyInfo = (RealNameVerifyInfo) getIntent().getSerializableExtra(PARAMS_INFOS);
        // The extra must be present, since every later step reads this object. A known name is
        // shown and locked, and no listener is attached because the field cannot change.
        if (!StringUtils2.isEmptyOrNull(mRealNameVerifyInfo.getName())) {
            mUserName.setText(mRealNameVerifyInfo.getName());
            mUserName.setEnabled(false);
            mUserName.setClearIconVisible(false);
        } else {
            mUserName.setTextChangeListener(new ClearEditText.TextChangeListener() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeFinishStatus();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // A known ID is shown through maskIdNo and locked. The raw value stays in the launch info,
        // which submit and the code requests read instead of this field.
        if (!StringUtils2.isEmptyOrNull(mRealNameVerifyInfo.getIDNo())) {
            mID.setText(com.taltalio.ehealthcard.net.utils.StringUtils2.maskIdNo(mRealNameVerifyInfo.getIDNo()));
            mID.setEnabled(false);
            mID.setClearIconVisible(false);
        } else {
            mID.setTextChangeListener(new ClearEditText.TextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeFinishStatus();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Validates first, then chooses the request by verify type: 1 calls
        // reqVerifyCodeByPrimary, 2 calls reqVerifyCodeByFamily, and any other value sends
        // nothing.
        mIdentify.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                if (!validateData()) return;

                if (mRealNameVerifyInfo.getVerifyType() == 1) {
                    reqVerifyCodeByPrimary();
                } else if (mRealNameVerifyInfo.getVerifyType() == 2) {
                    reqVerifyCodeByFamily();
                }
            }
        });

        mBank.setTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                changeFinishStatus();
                // 卡号前6位变化时更新银行卡类型
                if (s != null && s.length() >= 6 && start < 6) {
                    // The lookup runs when the text has at least six characters and the edit
                    // starts inside the first six, since only those digits are sent. Example:
                    // typing the seventh digit has start 6 and sends nothing, editing the third
                    // digit has start 2 and triggers a new lookup, and pasting a whole number has
                    // start 0.
                    checkBankType(s.toString());
                    // setCardTypeShow animates only while the row is collapsed, so calling it on
                    // each qualifying edit is harmless.
                    setCardTypeShow(true);
                }
                if (s == null || s.length() < 6) {
                    // With fewer than six characters the label and logo are reset and the row
                    // collapses.
                    mBankName.setText("输入卡号后自动获取");
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    setCardTypeShow(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhone.setTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeFinishStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mVerifyCode.setTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeFinishStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The flag defaults to true, so the supported-bank dialog appears on first entry and keeps
        // appearing until its confirm button sets the flag to false.
        boolean show = SPUtils.getInstance().getBoolean("show_bank_support", true);
        if (show) {
            showBankSupportDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls scanBankCard through its
        // AfterPermissionGranted annotation once the camera is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onTextClick(View view) {
        // Called by AgreementSpan when its linked text is tapped; opens the agreement page in
        // ShareWebViewActivity, passing the resolved address as the "url" value.
        ContentValues values = new ContentValues();
        values.put("url", ApiEndpoints.resolveApiUrl("/appointAgreement"));
        ActivityNavigator.getInstance().startActivityWithValues(this, ShareWebViewActivity.class, false, values);
    }

    @AfterPermissionGranted(RC_CAMERA)
    public void scanBankCard() {
        // With camera access, the camera screen starts for REQUEST_CODE_BANK and nothing starts if
        // CameraActivity.t returns null. Without access, EasyPermissions asks, and the annotation
        // runs this method again after a grant.
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = CameraActivity.t(this, "bankCard");
            if (intent == null) return;
            ActivityNavigator.getInstance().startActivityForResult(this, intent, REQUEST_CODE_BANK);
        } else {
            EasyPermissions.requestPermissions(this, "需要使用相机拍照，请前往授权。",
                    RC_CAMERA, perms);
        }
    }

    public void setCardTypeShow(boolean show) {
        // The target height is 50dp converted to pixels, and both directions animate over 500 ms.
        int amountHeight = DensityUtils.dp2px(50);
        if (show) {
            // Expands only when collapsed, setting the row height from 0 up to the target on each
            // animation frame and showing the divider line.
            if (!isHospitalAmountShow) {
                ValueAnimator animator = ValueAnimator.ofInt(0, amountHeight);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mCardAddLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        mCardAddLayout.requestLayout();
                    }
                });
                animator.start();
                mCardAddLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Collapses only when expanded, animating the height back to 0 and hiding the divider
            // at once.
            if (isHospitalAmountShow) {
                ValueAnimator animator = ValueAnimator.ofInt(amountHeight, 0);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mCardAddLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        mCardAddLayout.requestLayout();
                    }
                });
                animator.start();
                mCardAddLine.setVisibility(View.GONE);
            }
        }
        // The state is stored every time, so after one show(true) a second show(true) does
        // nothing.
        isHospitalAmountShow = show;
    }

    /**
     * 校验数据格式
     *
     */
    public boolean validateData() {

        // Checks the bank card, name, ID and phone in that order. The first failure focuses that
        // field, shows a toast and returns false, so only one message appears at a time.
        if (!com.taltalio.ehealthcard.utils.ActivityNavigator.isBankCardNo(mBank.getText().toString())) {
            requestFocus(mBank);
            showToast("请输入正确银行卡号");
            return false;
        }
        // The name is trimmed here, so a name of only spaces fails even though changeFinishStatus
        // counts it as filled.
        if (StringUtils2.isEmptyOrNull(mUserName.getText().toString().trim())) {
            requestFocus(mUserName);
            showToast("请输入姓名");
            return false;
        }
        // The ID field is checked only while the launch info has no ID, because a locked field
        // holds the maskIdNo output. Once onClick stores a typed ID, later calls skip this check.
        if (StringUtils2.isEmptyOrNull(mRealNameVerifyInfo.getIDNo())) {
            final String msg = IdCardValidator.validate(mID.getText().toString());
            if (!StringUtils2.isEmptyOrNull(msg)) {
                requestFocus(mID);
                showToast(msg);
                return false;
            }
        }
        // The phone format is checked last, after all identity fields have passed.
        if (!IdCardValidator.isValidPhone(mPhone.getText().toString())) {
            requestFocus(mPhone);
            showToast("请输入正确手机号");
            return false;
        }

        return true;
    }
}
