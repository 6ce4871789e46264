/*
 * Collects a new bank card for the signed-in user and adds it in two server steps: an SMS code
 * request, then a submit that carries the code. Typing the card number triggers a lookup of the
 * bank type from the first six digits; the result fills mBankType, the type hint and logo, and an
 * animated row shows or hides with it. A shared TextWatcher on the card number, phone and code
 * fields re-runs validateData after each edit to enable the code button and recolour the "完成"
 * title action. A successful add returns RESULT_OK with the new card to the caller.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.taltalio.ehealthcard.mine.bean.BankType;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;
import com.lorvivan.ehui.utils.DensityUtils;
import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import api.ApiEndpoints;

public class CardAddActivity extends BaseActivity implements TextWatcher {

    public static final int REQUEST_PERMISSION_FOR_CAMERA = 101;
    private static final int REQUEST_FOR_CAMERA = 101;
    @BindView(R.id.activity_card_add_no)
    ClearEditText mCardNo;
    @BindView(R.id.activity_card_add_logo)
    ImageView mLogo;
    @BindView(R.id.activity_card_add_type)
    TextView mCardType;
    @BindView(R.id.activity_card_add_name)
    TextView mName;
    @BindView(R.id.activity_card_add_id)
    TextView mIdNo;
    @BindView(R.id.activity_card_add_phone)
    ClearEditText mPhone;
    @BindView(R.id.card_add_code)
    ClearEditText mCode;
    @BindView(R.id.activity_card_add_layout)
    LinearLayout mCardAddLayout;
    @BindView(R.id.card_add_type_line)
    View mCardAddLine;
    @BindView(R.id.card_add_identify)
    IdentifyCode mIdentify;

    /**
     * Set only by getBankType's callback; validateData refuses the form while it is null, so the
     * code button and the submit wait for a lookup that returned a bank.
     */
    private BankType mBankType;
    TopBarManager commonTitleBarManager;
    /**
     * Tracks whether the card-type row is currently expanded, so setCardTypeShow animates only
     * when the state actually changes.
     */
    boolean isHospitalAmountShow = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card_add;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化头部
        commonTitleBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("添加银行卡", R.color.topbar_text_color_black))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title's right-hand action submits the form; its colour is only a
                        // cue, and addBankCard repeats the full validation itself.
                        addBankCard();
                    }
                })
                .setTitle("完成")
                .build();
        // Starts in the disabled colour, because the fields are empty until the user types.
        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
        mName.setText(SessionManager.getInstance().getDisplayName());
        // The ID number is shown masked, but getMessage reads the unmasked value from the session
        // rather than from this view.
        mIdNo.setText(StringUtils2.maskIdNo(SessionManager.getInstance().getIdNo()));
        mCardNo.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Looks the type up only when an edit touches the first six characters of a number
                // at least six long. For example, typing the seventh digit (start 6) does not
                // query again, but pasting "1234567890" (start 0) does.
                if (s != null && s.length() >= 6 && start < 6) {
                    getBankType(s.toString());
                    setCardTypeShow(true);
                }
                // Below six characters the hint, logo and row are reset, and the type row
                // collapses.
                if (s == null || s.length() < 6) {
                    mCardType.setHint("输入卡号后自动获取");
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    setCardTypeShow(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus re-runs the lookup for any number of six or more characters,
                // whichever part of it was edited.
                if (!b) {
                    if (mCardNo.getText() != null && mCardNo.getText().length() >= 6) {
                        getBankType(mCardNo.getText().toString());
                    }
                }
            }
        });
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                getMessage();
            }
        });
        // The card-number field now has two watchers: the anonymous one above drives the bank
        // lookup, and this activity drives the button state.
        mCardNo.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        mCode.addTextChangedListener(this);
    }

    /**
     * Checks the fields in a fixed order (card number present, card number format, bank type
     * resolved, phone present, phone format) and returns false at the first failure. When isShow
     * is true, that failure's toast is shown. The verification code is not checked here.
     */
    public boolean validateData(boolean isShow) {
        if ("".equals(mCardNo.getText().toString()) || mCardNo.getText() == null) {
            if (isShow) showToast("银行卡号不能为空");
            return false;
        }
        if (!ActivityNavigator.isBankCardNo(mCardNo.getText().toString())) {
            if (isShow) showToast("请输入正确银行卡号");
            return false;
        }
        if (mBankType == null) {
            if (isShow) showToast("请检查银行卡号是否错误");
            return false;
        }
        if (StringUtils2.isEmpty(mPhone)) {
            if (isShow) showToast("手机号不能为空");
            return false;
        }
        if (!ActivityNavigator.isMobileNumber(mPhone.getText().toString())) {
            if (isShow) showToast("请输入正确手机号");
            return false;
        }
        return true;
    }

    public void getBankType(String num) {
        // Shorter numbers return without a request, and mBankType keeps its previous value.
        if (num == null || num.length() < 6) {
            return;
        }
        // Only the six-digit prefix is sent, for example "1234567890" becomes "123456".
        num = num.substring(0, 6);
        Map paramMap = new HashMap<>();
        paramMap.put("bankCardNo", num);
        HttpRequestHelper.postFormDefault("portal.app.getBankCardType", paramMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (CardAddActivity.this.isDestroyed()) return;
                // On a network error the hint shows the exception's message, and mBankType is left
                // unchanged.
                mCardType.setHint(e.getMessage());
                mLogo.setImageResource(R.drawable.default_bank_card);
            }

            @Override
            public void onResponse(XBaseResponse returnVal, int id) {
                if (CardAddActivity.this.isFinishing()) return;
                if (returnVal != null) {
                    if ("000000".equals(returnVal.getRespCode())) {
                        List<BankType> list = ResponseParser.parseList(returnVal, BankType.class);
                        if (list != null && list.size() > 0) {
                            // The first entry of a non-empty result becomes the bank type; an
                            // empty or unparsable list clears it, which makes validateData fail.
                            mBankType = list.get(0);
                        } else {
                            mBankType = null;
                        }
                        if (mBankType != null && !StringUtils2.isEmpty(mBankType.getBankName())) {
                            mCardType.setHint(mBankType.getBankName());
                        } else {
                            mCardType.setHint("请检查银行卡号是否错误");
                            mLogo.setImageResource(R.drawable.default_bank_card);
                        }
                        if (mBankType != null && mBankType.getBankInfoDTO() != null) {
                            // The logo path is resolved to a full URL and loaded with the default
                            // card image as placeholder.
                            ImageLoader2.displayWithPlaceholder(mLogo, ApiEndpoints.resolveAppUrl(mBankType.getBankInfoDTO().getLogo()), false, R.drawable.default_bank_card);
                        }
                    } else {
                        mLogo.setImageResource(R.drawable.default_bank_card);
                        if (returnVal.getRespMsg() == null) {
                            mCardType.setHint("请检查银行卡号是否错误");
                        } else {
                            mCardType.setHint(returnVal.getRespMsg());
                        }
                    }
                } else {
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    mCardType.setHint("请检查银行卡号是否错误");
                }
            }
        });
    }

    public void addBankCard() {
        // Shows the first validation failure as a toast, then requires the SMS code as well.
        if (!validateData(true)) return;
        if (StringUtils2.isEmpty(mCode)) {
            showToast("请输入验证码");
            return;
        }
        Map paramMap = new HashMap<>();
        // Only the verification code is posted to the add endpoint.
        paramMap.put("verifyCode", mCode.getText().toString());
        showDialog();
        HttpRequestHelper.postFormDefault("portal.app.addBankCard", paramMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CardAddActivity.this.isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("添加失败");
            }

            @Override
            public void onResponse(XBaseResponse returnVal, int id) {
                if (CardAddActivity.this.isFinishing()) return;
                dismissDialog();
                if (returnVal != null) {
                    if ("000000".equals(returnVal.getRespCode())) {
                        BankCard bankCard = ResponseParser.parseObject(returnVal, BankCard.class);
                        Intent intent = new Intent();
                        // RESULT_OK is set even when the parsed card is null; the caller then gets
                        // an intent without the "bundle" extra.
                        if (null != bankCard) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bankCard", bankCard);
                            intent.putExtra("bundle", bundle);
                        }
                        setResult(RESULT_OK, intent);
                        doBack();
                    } else {
                        ToastUtils2.show("添加失败");
                    }
                } else {
                    ToastUtils2.show("添加失败");
                }
            }
        });
    }

    /**
     * Sends the card, holder and phone details to request an SMS code. It uses the shown name and
     * the unmasked ID number from the session.
     */
    public void getMessage() {
        if (!validateData(true)) return;
        Map paramMap = new HashMap<>();
        paramMap.put("bankCardNo", mCardNo.getText().toString());
        paramMap.put("bankCardHolderIdNo", SessionManager.getInstance().getIdNo());
        paramMap.put("bankCardHolderName", mName.getText().toString());
        paramMap.put("bankCardHolderPhone", mPhone.getText().toString());
        showDialog();
        HttpRequestHelper.postFormDefault("portal.app.addBankCardSms", paramMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CardAddActivity.this.isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("发送失败");
            }

            @Override
            public void onResponse(XBaseResponse returnVal, int id) {
                if (CardAddActivity.this.isFinishing()) return;
                dismissDialog();
                if (returnVal != null) {
                    // A success code starts a 60-second countdown on the code button; failures
                    // only show a toast.
                    if ("000000".equals(returnVal.getRespCode())) {
                        if (mIdentify != null) {
                            mIdentify.startCountdown(60);
                        }
                    } else {
                        ToastUtils2.show("发送失败");
                    }
                } else {
                    ToastUtils2.show("发送失败");
                }
            }
        });
    }

    /**
     * Expands the card-type row from 0 to 50 dp over 500 ms, or collapses it back, by setting its
     * layout height on each animation frame. It animates only when the requested state differs
     * from isHospitalAmountShow, so repeated calls while typing start no extra animations.
     */
    public void setCardTypeShow(boolean isShow) {
        if (isShow) {
            if (!isHospitalAmountShow) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DensityUtils.dp2px(50));
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer currentValue = (Integer) animation.getAnimatedValue();
                        mCardAddLayout.getLayoutParams().height = currentValue;
                        mCardAddLayout.requestLayout();
                    }
                });
                valueAnimator.start();
                // The divider appears as the expansion starts; when hiding, it goes INVISIBLE and
                // so still keeps its space.
                mCardAddLine.setVisibility(View.VISIBLE);
            }

        } else {
            if (isHospitalAmountShow) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtils.dp2px(50), 0);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer currentValue = (Integer) animation.getAnimatedValue();
                        mCardAddLayout.getLayoutParams().height = currentValue;
                        mCardAddLayout.requestLayout();
                    }
                });
                valueAnimator.start();
                mCardAddLine.setVisibility(View.INVISIBLE);
            }
        }
        // Recorded after the check, so the next call compares against the state just requested.
        isHospitalAmountShow = isShow;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mIdentify != null) {
            if (validateData(false)) {
                mIdentify.setEnabled(true);
                // The title action is enabled in colour only once the form is valid and a code has
                // been entered.
                if (StringUtils2.isEmpty(mCode)) {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
                } else {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
                }
            } else {
                mIdentify.setEnabled(false);
                commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
            }
        }
    }
}
