/*
 * Runs a screen that helps the user recover a card. It collects a name, an ID number, a card
 * number, a bank card number and a phone number, asks the server to send an SMS code, and then
 * confirms that code and moves on to login. Text watchers run validate(false) again after each
 * edit to enable the code button. The bank-number watcher looks up the bank type from the first
 * six digits and animates the bank row open or shut. The top-bar right action calls findCard,
 * which leads into login when it succeeds. Every network callback returns early once the activity
 * is destroyed.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.home.bean.UserLoginToken;
import com.taltalio.ehealthcard.mine.bean.BankType;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.systemBug.CrashReporter;
import com.taltalio.ehealthcard.weight.textview.AgreementSpan;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;
import com.lorvivan.ehui.utils.DensityUtils;

import ui.TextStyleUtils;
import ehealth.security.IdCardValidator;
import event.MessageEvent2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import api.ApiEndpoints;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance of the activity serves as the TextWatcher for the name, ID, card and phone fields,
 * and as the tap listener for the agreement span set on mProtocol.
 */
public class FindCardActivity extends BaseActivity implements TextWatcher, AgreementSpan.OnTextClickListener {


    /**
     * Created in onInitialization. It starts in the unable colour, and the watcher on mIdentify
     * switches its title colour between the unable and enable colours.
     */
    TopBarManager commonTitleBarManager;

    @BindView(R.id.find_card_name)
    EditText mName;
    @BindView(R.id.find_card_idno)
    EditText mIdno;
    @BindView(R.id.find_card_card)
    EditText mCard;
    @BindView(R.id.find_card_bankno)
    EditText mBankNo;
    @BindView(R.id.find_card_bankicon)
    ImageView mBankIcon;
    @BindView(R.id.find_card_bankname)
    TextView mBankName;

    @BindView(R.id.find_card_phone)
    EditText mPhone;
    @BindView(R.id.find_card_code)
    EditText mCode;
    @BindView(R.id.find_card_identify)
    IdentifyCode mIdentify;
    @BindView(R.id.tv_protocol)
    TextView mProtocol;
    @BindView(R.id.find_card_layout)
    LinearLayout mCardAddLayout;
    @BindView(R.id.find_card_line)
    View mCardAddLine;

    //卡类型
    private BankType mBankType;


    /**
     * The extra keys "name", "idno" and "card" must match the keys that onInitialization reads
     * back.
     */
    public static Intent getIntent(String name, String idNo, String cardNo) {
        Intent intent = new Intent(AppUtils2.getContext(), FindCardActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idno", idNo);
        intent.putExtra("card", cardNo);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_find_card;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {

        CrashReporter.install(this);

        // The right-side tap checks three things in order: the phone is not empty, the phone
        // passes isValidPhone, and the code is exactly 6 characters. It shows the first failing
        // message and calls findCard only when all three pass. It does not run validate(), so the
        // name, ID and bank fields are not checked here.
        commonTitleBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("找回社保卡", R.color.topbar_text_color_black))
                .setTitle("找回").setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (StringUtils2.isEmpty(mPhone)) {
                            showToast("手机号不能为空");
                        } else if (!IdCardValidator.isValidPhone(mPhone.getText().toString())) {
                            showToast("请输入正确的手机号");
                        } else if (StringUtils2.isEmpty(mCode) || !(mCode.length() == 6)) {
                            showToast("请输入正确的验证吗");
                        } else {
                            findCard();
                        }
                    }
                }).build();
        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);

        // The span runs from length - 8 to length. For example, text of length 20 gets a span over
        // 12..20. The protocol text must have at least 8 characters, because otherwise the start
        // index is negative and setSpan rejects it.
        int length = mProtocol.getText().length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mProtocol.getText());
        // the last 8 characters of the protocol text are the clickable agreement link
        spannableStringBuilder.setSpan(new AgreementSpan(this, getResources().getColor(R.color.color_2D75FF)), length - 8, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocol.setText(spannableStringBuilder);
        // LinkMovementMethod passes touches on the text to the span, so onTextClick can fire.
        // Highlight colour 0 stops a coloured flash when the span is tapped.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setHighlightColor(0);
        // Extras are copied in only when they are non-empty, so a missing value leaves the field's
        // hint in view.
        String name = getIntent().getStringExtra("name");
        String idno = getIntent().getStringExtra("idno");
        String card = getIntent().getStringExtra("card");
        if (!StringUtils2.isEmpty(name)) {
            mName.setText(name);
        }
        if (!StringUtils2.isEmpty(idno)) {
            mIdno.setText(idno);
        }
        if (!StringUtils2.isEmpty(card)) {
            mCard.setText(card);
        }

        // validate(true) shows a toast for the first failing field and stops the request. The
        // countdown starts before the request is sent, and getIdentify resets it when the send
        // fails.
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!validate(true)) {
                    return;
                }
                mIdentify.startCountdown();
                getIdentify();
            }
        });
        // Edits to these fields, and to mPhone further down, reach afterTextChanged, which enables
        // or disables the code button without showing toasts.
        mName.addTextChangedListener(this);
        mIdno.addTextChangedListener(this);
        mCard.addTextChangedListener(this);
        mCard.addTextChangedListener(this);
        // The bank-number field has its own watcher, so it repeats the button-enabling step in
        // afterTextChanged.
        mBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup runs only when there are at least six characters and the edit begins
                // inside the first six. Typing a 7th digit has start 6 and sends no request, while
                // editing or pasting within the prefix sends a new one.
                if (s != null && s.length() >= 6 && start < 6) {
                    getBankType(s.toString());
                    setCardTypeShow(true);
                }
                // Dropping below six characters restores the hint and the default icon and
                // collapses the bank row.
                if (s == null || s.length() < 6) {
                    mBankName.setHint("输入卡号后自动获取");
                    mBankIcon.setImageResource(R.drawable.default_bank_card);
                    setCardTypeShow(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIdentify.setEnabled(validate(false));
            }
        });
        // When the field loses focus, the lookup runs again with the current text, even if the
        // prefix has not changed.
        mBankNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mBankNo.getText() != null && mBankNo.getText().length() >= 6) {
                        getBankType(mBankNo.getText().toString());
                    }
                }
            }
        });
        mPhone.addTextChangedListener(this);
        // The title colour is worked out again only when the text of mIdentify changes, not on
        // edits to mPhone or mCode. The checks mirror the ones in the right-click handler.
        mIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isEmpty(mPhone)) {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
                } else if (!IdCardValidator.isValidPhone(mPhone.getText().toString())) {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
                } else if (StringUtils2.isEmpty(mCode) || !(mCode.length() == 6)) {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
                } else {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Opens ShareWebViewActivity, passing the agreement address resolved from "/appointAgreement"
     * under the key "url".
     */
    @Override
    public void onTextClick(View view) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", ApiEndpoints.resolveApiUrl("/appointAgreement"));
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(this, ShareWebViewActivity.class, false, contentValues);
    }

    /**
     * Animates the height of mCardAddLayout between 0 and 50dp over 500 ms, setting the layout
     * params and calling requestLayout on each frame. The animation runs only when show differs
     * from isHospitalAmountShow, so repeated calls with the same value do nothing visible.
     */
    public void setCardTypeShow(boolean show) {
        if (show) {
            if (!isHospitalAmountShow) {
                ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(50));
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        mCardAddLayout.getLayoutParams().height = animatedValue;
                        mCardAddLayout.requestLayout();
                    }
                });
                animator.start();
                // The divider appears as expansion starts. On collapse it becomes INVISIBLE rather
                // than GONE, so it still takes up its space.
                mCardAddLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (isHospitalAmountShow) {
                ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dp2px(50), 0);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        mCardAddLayout.getLayoutParams().height = animatedValue;
                        mCardAddLayout.requestLayout();
                    }
                });
                animator.start();
                mCardAddLine.setVisibility(View.INVISIBLE);
            }
        }
        isHospitalAmountShow = show;
    }

    /**
     * Records whether the bank row is currently treated as expanded. It starts false, which means
     * the first show(true) call animates the row open.
     */
    boolean isHospitalAmountShow = false;

    /**
     * 找回
     */
    public void findCard() {
        // Sends the phone, the code and codeType "HIGHCERT" for confirmation. The progress dialog
        // is dismissed in both callbacks. Only respCode "000000" leads to login, while an error, a
        // null response or any other code shows a failure toast.
        showDialog();
        Map<String, Object> params = new HashMap();
        params.put("codeType", "HIGHCERT");
        params.put("verifyCode", mCode.getText().toString());
        params.put("phone", mPhone.getText().toString());
        HttpRequestHelper.postForm("portal.sms.confirmdVerifyCode", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                e.printStackTrace();
                dismissDialog();
                showToast("找回失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    login();
                } else {
                    showToast("找回失败");
                }
            }
        });
    }

    /**
     * 登录
     */
    public void login() {
        // With no stored token, or a token whose getTokenLogin() is null, the method clears the
        // session state, posts MessageEvent2(102), opens LoginActivity and leaves this screen.
        // Otherwise it shows a dialog and tries LoginHelper.autoLogin.
        UserLoginToken userLoginToken = AppPreferences.getUserLoginToken();

        if (userLoginToken == null || userLoginToken.getTokenLogin() == null) {

            dismissDialog();
            SessionManager.getInstance().clearLoginState();
            EventBus.getDefault().post(new MessageEvent2(102));
            com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(this, LoginActivity.class);
            doBack();
        } else {

            showDialog();
            LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
                @Override
                public void loginFail() {

                    dismissDialog();
                    // After a failed auto-login this screen stays on the back stack, because
                    // doBack is not called here as it is in the other two branches.
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(FindCardActivity.this, LoginActivity.class);
                }

                @Override
                public void loginSuccess() {

                    dismissDialog();
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(FindCardActivity.this, MainActivity.class);
                    doBack();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    public void getIdentify() {
        // Sends all five form fields as typed. On a network error or any respCode other than
        // "000000", it calls mIdentify.reset() so the user can request a code again.
        showDialog();
        Map<String, Object> params = new HashMap();
        params.put("idNo", mIdno.getText().toString());
        params.put("cardNo", mCard.getText().toString());
        params.put("name", mName.getText().toString());
        params.put("bankNo", mBankNo.getText().toString());
        params.put("phone", mPhone.getText().toString());
        HttpRequestHelper.postForm("portal.account.certifyIdByUserDTO", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                e.printStackTrace();
                dismissDialog();
                showToast("发送失败");
                mIdentify.reset();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("发送成功");
                } else {
                    showToast("发送失败");
                    mIdentify.reset();
                }
            }
        });
    }

    /**
     * 获取银行类型
     */
    public void getBankType(String bankNo) {
        // Only the first six characters are sent. For example, "6222021234567890" is sent as
        // "622202".
        if (bankNo == null || bankNo.length() < 6) {
            return;
        }
        String bank = bankNo.substring(0, 6);

        Map<String, Object> item = new HashMap<String, Object>();
        item.put("bankCardNo", bank);
        // The lookup shows no progress dialog and writes its results to the hint of mBankName, not
        // its text. On error the hint shows the exception message and the icon goes back to the
        // default.
        HttpRequestHelper.postFormDefault("portal.app.getBankCardType", item, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;
                mBankName.setHint(e.getMessage());
                mBankIcon.setImageResource(R.drawable.default_bank_card);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {

                        // The first element of the parsed list is used, and an empty or null list
                        // sets mBankType to null. The logo loads only when BankInfoDTO is present,
                        // with default_bank_card as the fallback image.
                        List<BankType> bankType = ResponseParser.parseList(response, BankType.class);
                        if (bankType != null && bankType.size() > 0) {
                            mBankType = bankType.get(0);
                        } else
                            mBankType = null;
                        if (mBankType != null && !StringUtils2.isEmpty(mBankType.getBankName())) {
                            mBankName.setHint(mBankType.getBankName());
                        } else {
                            mBankName.setHint("请检查银行卡号是否错误");
                            mBankIcon.setImageResource(R.drawable.default_bank_card);
                        }
                        if (mBankType != null && mBankType.getBankInfoDTO() != null) {
                            ImageLoader2.getInstance().load(mBankIcon, ApiEndpoints.resolveAppUrl(mBankType.getBankInfoDTO().getLogo()), false, R.drawable.default_bank_card);
                        }
                    } else {
                        // A non-success code shows the server's respMsg, or a fixed hint when
                        // respMsg is null. The icon is reset in both cases.
                        if (response.getRespMsg() == null) {
                            mBankName.setHint("请检查银行卡号是否错误");
                            mBankIcon.setImageResource(R.drawable.default_bank_card);
                        } else {
                            mBankName.setHint(response.getRespMsg());
                            mBankIcon.setImageResource(R.drawable.default_bank_card);
                        }
                    }
                } else {
                    // A null response changes only the hint and leaves the current icon in place.
                    mBankName.setHint("请检查银行卡号是否错误");
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: name, ID present, ID format, card, bank number present, bank
     * number format, phone present, phone format. The method returns false at the first failure
     * and shows that check's toast only when dialog is true. mCode is not checked.
     */
    public boolean validate(boolean dialog) {
        if (StringUtils2.isEmpty(mName)) {
            if (dialog) {
                showToast("姓名不能为空");
            }
            return false;
        }
        if (StringUtils2.isEmpty(mIdno)) {
            if (dialog) {
                showToast("身份证不能为空");
            }
            return false;
        }

        // IdCardValidator.validate returns an error message, and an empty result means the ID
        // passed.
        String validate = IdCardValidator.validate(mIdno.getText().toString());
        if (!StringUtils2.isEmpty(validate)) {
            if (dialog) {
                showToast(validate);
            }
            return false;
        }
        if (StringUtils2.isEmpty(mCard)) {
            if (dialog) {
                showToast("社保卡不能为空");
            }
            return false;
        }
        if (StringUtils2.isEmpty(mBankNo)) {
            if (dialog) {
                showToast("银行卡号不能为空");
            }
            return false;
        }
        if (!ActivityNavigator.isBankCardNo(mBankNo.getText().toString())) {
            if (dialog) {
                showToast("请输入正确银行卡号");
            }
            return false;
        }
        if (StringUtils2.isEmpty(mPhone)) {
            if (dialog) {
                showToast("手机号不能为空");
            }
            return false;
        }
        if (!IdCardValidator.isValidPhone(mPhone.getText().toString())) {
            if (dialog) {
                showToast("请输入正确的手机号");
            }
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The shared watcher for name, ID, card and phone. After each change it enables the code
        // button only when every check in validate passes.
        mIdentify.setEnabled(validate(false));
    }
}
