/*
 * Lets a signed-in user move account balance to a bound bank card. Setup fills in the masked user
 * details and wires up the top-bar confirm button, the password dialog, the card picker and the
 * amount watcher; then checkQauth loads account info and the card list over HTTP. The confirm
 * button runs validate and opens the password dialog. The entered password goes to feathToken,
 * whose token toCash uses to encrypt the password before posting the withdrawal; on success it
 * opens SuccessActivity and closes this screen. The list loader, the picker, validate and the tip
 * dialogs all share mBankCards, mBankCard and mDefaultCard, and results from child screens come
 * back through onActivityResult.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.Proxy.MenuProxy.MenuLinkLauncher;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.home.bean.UppInfo;
import com.taltalio.ehealthcard.mine.activity.CardActivity;
import com.taltalio.ehealthcard.mine.activity.CardAddActivity;
import com.taltalio.ehealthcard.mine.activity.ChangeTranPwdActivity;
import com.taltalio.ehealthcard.mine.activity.ResetTranPwdActivity;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.dialog.ChangeBankCardDialog;
import com.taltalio.ehealthcard.weight.dialog.CountDownSpanDialog;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.PasswordDialog;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.lorvivan.ehui.utils.DensityUtils;

import ehealth.security.MaskUtils;
import ehealth.security.PasswordEncryptor;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

// 余额提现
public class CashActivity extends BaseActivity {
    @BindView(R.id.cash_name)
    TextView mCashName;
    @BindView(R.id.cash_id)
    TextView mCashId;
    @BindView(R.id.cash_phone)
    TextView mCashPhone;
    @BindView(R.id.cash_card)
    TextView mCashCard;
    @BindView(R.id.cash_card_name)
    TextView mCashCardName;
    @BindView(R.id.cash_card_default)
    TextView mCashDefault;
    @BindView(R.id.cash_balance)
    ClearEditText mCashBalance;

    /**
     * Request code for the screen that sets the transaction password. onActivityResult closes this
     * screen unless that screen returns RESULT_OK, and reruns checkQauth when it does.
     */
    private final static int REQUEST_FOR_PWD = 11;
    /**
     * Request code for adding a card; a RESULT_OK return reloads the card list through
     * getBankList.
     */
    private final static int REQUEST_FOR_MAIN = 101;
    /**
     * Created once in onInitialization. The title-bar button shows it, and onInputOver dismisses
     * it after handing the password on.
     */
    private PasswordDialog mPasswordDialog;
    /**
     * Built lazily by setPwdSetting, so repeated calls reuse one instance rather than building a
     * new dialog each time.
     */
    MessageDialog mSweetAlertDialog;
    BankCard mDefaultCard;  // 默认银行卡，用于提醒绑定

    /**
     * Cards from the last successful getBankList response, cleared and refilled on each such
     * response. The picker reads it to tell real cards from the trailing add entry.
     */
    List<BankCard> mBankCards = new ArrayList<>();
    /**
     * Card the withdrawal goes to. It stays null until a list loads or the user picks a card, and
     * validate and toCash both refuse to proceed while it is null.
     */
    BankCard mBankCard;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cash;
    }

    /**
     * Kept as a field so the text watcher and setBank can switch the confirm title's color.
     */
    TopBarManager commonTitleBarManager;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The right-side title acts as the confirm button. validate(true) toasts the first failing
        // rule, and only a passing form opens the password dialog. The enabled or disabled title
        // color is only visual, so every tap still goes through this check.
        commonTitleBarManager = new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("余额转出(银行卡)", R.color.topbar_text_color_black)).setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (validate(true)) {
                            if (null != mPasswordDialog) {
                                mPasswordDialog.show();
                            }
                        }
                    }
                }).setTitle("完成").build();
        // Starts in the disabled color because the amount field is empty and no card is selected
        // yet.
        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);

        // Name, ID number and phone come from the session; StringUtils2 masks the ID number and
        // phone before display.
        mCashName.setText(SessionManager.getInstance().getDisplayName());
        mCashId.setText(StringUtils2.maskIdNo(SessionManager.getInstance().getIdNo()));
        mCashPhone.setText(StringUtils2.maskPhone(SessionManager.getInstance().getPhone()));

        mPasswordDialog = new PasswordDialog(this);
        mPasswordDialog.setListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onInputOver(String pwd) {
                // Starts the two-step submit: fetch a token first, then toCash posts the
                // withdrawal with the password encrypted against that token.
                feathToken(pwd);
                if (null != mPasswordDialog && mPasswordDialog.isShowing()) {
                    mPasswordDialog.dismiss();
                }
            }

            @Override
            public void onForget() {
                // Opens the reset screen without a request code, so its result does not come back
                // through onActivityResult.
                ActivityNavigator.getInstance().startActivity(CashActivity.this, ResetTranPwdActivity.class);
            }

            @Override
            public void onDismiss() {

            }
        });
        mPasswordDialog.setCancelable(true);
        // Shows the card picker with a copy of mBankCards plus one blank BankCard at the end.
        // Picker positions 0 to size-1 map to real cards, and position size means adding a card.
        // With two cards, positions 0 and 1 select a card and position 2 launches CardAddActivity.
        mChangeCard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mBankCards) {
                    List<BankCard> bs = new ArrayList<>();
                    bs.addAll(mBankCards);
                    // 末尾的空卡对应“添加银行卡”条目
                    BankCard bankCard = new BankCard();
                    bs.add(bankCard);
                    new ChangeBankCardDialog.Creater()
                            .setBankCards(bs)
                            .setListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object data, int position) {
                                    // Positions are checked against mBankCards, not the copied
                                    // list, which is one entry longer. Any other position is
                                    // ignored.
                                    if (position >= 0 && position < mBankCards.size()) {
                                        // 选中的银行卡
                                        mBankCard = mBankCards.get(position);
                                        // Refreshes the card views and the confirm title's color
                                        // for the new selection.
                                        setBank();
                                    } else if (position == mBankCards.size()) {
                                        // 添加银行卡
                                        ActivityNavigator.getInstance().startActivityForResult(CashActivity.this, new Intent(CashActivity.this, CardAddActivity.class), REQUEST_FOR_MAIN);
                                    }
                                }
                            }).create().show(CashActivity.this);
                }
            }
        });
        mCashBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit without toasts, only to color the confirm title.
                if (validate(false)) {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
                } else {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
                }
            }
        });
        // Starts the data loads once the views and listeners are in place; onActivityResult may
        // run it again later.
        checkQauth();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card was added, so reload the list to make the new card selectable.
        if (requestCode == REQUEST_FOR_MAIN && resultCode == RESULT_OK) {
            getBankList();
        }
        // Codes 127, 128, 129 and REQUEST_FOR_PWD share one rule. A return without RESULT_OK
        // closes this screen through doBack; a RESULT_OK return runs checkQauth again so login,
        // card binding and password state are re-read. REQUEST_FOR_MAIN is 101, so it never enters
        // these branches.
        if ((requestCode == 127
                || requestCode == 129
                || requestCode == 128
                || requestCode == CashActivity.REQUEST_FOR_PWD)
                && resultCode != RESULT_OK) {
            doBack();
        } else if ((requestCode == 127
                || requestCode == 129
                || requestCode == 128
                || requestCode == CashActivity.REQUEST_FOR_PWD)
                && resultCode == RESULT_OK) {
            checkQauth();
        }
    }

    /**
     * Loads account info and the card list only when SessionManager's checkLoginAndBindCard(this,
     * true) returns true; otherwise nothing is requested here.
     */
    public void checkQauth() {
        if (SessionManager.getInstance().checkLoginAndBindCard(CashActivity.this, true)) {
            queryUppInfo();
            getBankList();
        }
    }

    /**
     * Fetches account info and stores it in the session on a "000000" response. It then checks the
     * password flag and shows the available balance as the amount hint.
     */
    public void queryUppInfo() {
        showDialog();
        HttpRequestHelper.postForm("portal.app.queryUppInfo", new HashMap<String, String>(), false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                e.printStackTrace();
                // Even when the request fails, the password check still runs against whatever flag
                // the session already holds.
                setPwdSetting();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    UppInfo uppInfo = ResponseParser.parseObject(response, UppInfo.class);
                    if (uppInfo != null) {
                        // A parse that yields null leaves the previously stored info in place.
                        SessionManager.getInstance().setUppInfo(uppInfo);
                    }
                }
                setPwdSetting();
                // Read back from the session rather than from the parsed value. A failed or empty
                // response therefore still shows the balance from earlier info, if the session has
                // any.
                UppInfo uppInfo = SessionManager.getInstance().getUppInfo();
                if (uppInfo != null) {
                    if (null != uppInfo.getAvailableBalance()) {
                        // The balance is concatenated as returned, with no formatting; a balance
                        // of 120.50 gives the hint 可转出余额120.50元.
                        mCashBalance.setHint("可转出余额" + uppInfo.getAvailableBalance() + "元");
                    }
                }
            }
        });
    }

    /**
     * A cipher flag code of 0 blocks withdrawal behind a non-cancelable dialog. 取消 leaves the
     * screen; 去设置 opens ChangeTranPwdActivity with REQUEST_FOR_PWD, whose result onActivityResult
     * handles. Any other code shows nothing.
     */
    public void setPwdSetting() {
        if (SessionManager.getInstance().getCipherFlagCode() == 0) {
            // 判断有没有设置交易密码
            if (null == mSweetAlertDialog) {
                mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                        .setCancelable(false)
                        .setCancelOnTouchOutside(false)
                        .setShowCancel(true)
                        .setConfirmText("去设置")
                        .setCancelText("取消")
                        .setContent("您尚未设置支付密码，设置支付密码后方可提现。")
                        .setCancelListener(new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                doBack();
                            }
                        })
                        .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                ActivityNavigator.getInstance().startActivityForResult(CashActivity.this, new Intent(CashActivity.this, ChangeTranPwdActivity.class), REQUEST_FOR_PWD);
                            }
                        })
                        .create();
            }
            mSweetAlertDialog.show();
        }
    }

    /**
     * Copies the selected card into the views: the account number, the default badge when
     * getDefaultCard is "1", and the bank name, or 未知银行 when the bank info or its name is missing.
     * The confirm title color is refreshed whether or not a card was found.
     */
    private void setBank() {
        if (null == mBankCard) {
            showToast("未找到默认的银行卡");
        } else {
            if (null != mCashCard) {
                mCashCard.setText(mBankCard.getAccountNo());
                if ("1".equals(mBankCard.getDefaultCard())) {
                    // 默认银行卡
                    mCashDefault.setVisibility(View.VISIBLE);
                } else {
                    mCashDefault.setVisibility(View.GONE);
                }
                if (mBankCard.getBankInfoDTO() != null && mBankCard.getBankInfoDTO().getBankName() != null) {
                    mCashCardName.setText(mBankCard.getBankInfoDTO().getBankName());
                } else {
                    mCashCardName.setText("未知银行");
                }
            }
        }
        if (validate(false)) {
            commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
        } else {
            commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
        }
    }

    /**
     * Requests the user's cards with cardOwner set to "1" and selects the first card returned,
     * which need not be the default one.
     */
    private void getBankList() {
        // 获取绑定的银行卡
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("cardOwner", "1");
        HttpRequestHelper.postFormDefault("portal.app.getBankCardList", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("获取银行卡失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    ArrayList<BankCard> bcs = ResponseParser.parseList(response, BankCard.class);
                    // The old list is cleared before the null check, so a success response without
                    // a parsable list leaves mBankCards empty.
                    mBankCards.clear();
                    if (bcs != null) {
                        mBankCards.addAll(bcs);
                        if (mBankCards.size() > 0) {
                            // mDefaultCard is assigned only when this first card is flagged "1"; a
                            // default card elsewhere in the list is not picked up here.
                            mBankCard = mBankCards.get(0);
                            if ("1".equals(mBankCard.getDefaultCard())) {
                                mDefaultCard = mBankCard;
                            }
                        }
                        setBank();
                    } else {
                        showToast("未找到银行卡");
                    }
                } else {
                    ToastUtils2.show("获取银行卡失败");
                }

                // Runs after every response, success or not, so the tip keeps appearing until the
                // user presses 我知道了 in it, which sets the preference. 3000 ms is the countdown
                // passed to the dialog, while a manual open passes 0. A request error skips the
                // tip entirely.
                if (!AppPreferences.isHasCashTip()) {
                    if (null != mDefaultCard && "1".equals(mDefaultCard.getDefaultCard())) {
                        showHintHasBankDialog(3000L);
                    } else {
                        showHintNoBankDialog(3000L);
                    }
                }
            }
        });
    }

    /**
     * Fetches a token with an empty form. The password captured here goes on to toCash only when
     * the response is "000000" and carries a non-null token; every other outcome shows 加载失败.
     */
    public void feathToken(final String pwd) {
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        HttpRequestHelper.postFormDefault("portal.app.fetchToken", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        UPPToken token = ResponseParser.parseObject(response, UPPToken.class);
                        if (null != token && token.getToken() != null) {
                            toCash(pwd, token);
                        } else {
                            ToastUtils2.show("加载失败");
                        }
                    } else {
                        ToastUtils2.show("加载失败");
                    }
                } else {
                    ToastUtils2.show("加载失败");
                }
            }
        });
    }

    /**
     * Posts the withdrawal with three values: the amount as typed, the password encrypted by
     * PasswordEncryptor using the token, and the selected card's id.
     */
    public void toCash(String pwd, final UPPToken token) {
        if (null == mBankCard) {
            showToast("未找到默认的海峡银行卡");
        } else {
            showDialog();
            HashMap<String, String> params = new HashMap<>();
            // The raw field text is sent; validate has already confirmed it parses to at least
            // 0.1.
            params.put("money", mCashBalance.getText().toString());
            params.put("accountPwd", new PasswordEncryptor().encrypt(token.getToken(), pwd));
            params.put("bankCardId", mBankCard.getId());
            HttpRequestHelper.postForm("portal.app.withdraw", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (isDestroyed()) {
                        return;
                    }
                    e.printStackTrace();
                    dismissDialog();
                    // An error here cannot tell whether the server processed the withdrawal, so
                    // the message asks the user to check the balance instead of reporting failure.
                    ToastUtils2.show("网络异常，提现结果未知，请稍后查询余额确认");
                }

                @Override
                public void onResponse(XBaseResponse response, int id) {
                    if (isDestroyed()) {
                        return;
                    }
                    dismissDialog();
                    // On success, the result page lists the amount, the source account, the masked
                    // card number and the token's operTime as the withdrawal time, then this
                    // screen closes. The amount is read from the field again, after the response
                    // arrives.
                    if (response != null && "000000".equals(response.getRespCode())) {
                        Success success = new Success();
                        success.setTitleBar("提现成功");
                        success.setTitle("提现到银行卡成功");
                        List<SuccessItem> sis = new ArrayList<>();
                        sis.add(new SuccessItem("提现金额", mCashBalance.getText().toString() + "元", true));
                        // The source account line shows the session display name and the session's
                        // masked current card number, not the selected bank card.
                        sis.add(new SuccessItem("转出账户", SessionManager.getInstance().getDisplayName() + "(" + MaskUtils.maskSensitive(SessionManager.getInstance().getCurrentCardNo()) + ")", false));
                        sis.add(new SuccessItem("银行卡号", MaskUtils.maskSensitive(mBankCard.getAccountNo()), false));
                        sis.add(new SuccessItem("提现时间", token.getOperTime(), false));
                        success.setMessage(sis);
                        ActivityNavigator.getInstance().startIntent(CashActivity.this, SuccessActivity.getIntent(success));
                        doBack();
                    } else {
                        ToastUtils2.show("提现失败");
                    }
                }
            });
        }

    }

    /**
     * The tappable row that opens the card picker set up in onInitialization.
     */
    @BindView(R.id.cash_change_card)
    View mChangeCard;

    /**
     * Checks in order: amount present, amount numeric and at least 0.1, card selected; the first
     * failure returns false. With needMsg true, as from the confirm button, it toasts the reason;
     * with false it stays silent for live coloring. "" fails the first check and "0.05" the
     * second. "abc" makes parseDouble throw and lands in the catch with 请输入正确的金额, while "0.1" with
     * a card passes.
     */
    public boolean validate(boolean needMsg) {
        try {
            if (StringUtils2.isEmpty(mCashBalance)) {
                if (needMsg) {
                    ToastUtils2.show("请输入提现金额");
                }
                return false;
            } else if (Double.parseDouble(mCashBalance.getText().toString()) < 0.1) {
                if (needMsg) {
                    ToastUtils2.show("金额要大于0.1元");
                }
                return false;
            }
            if (null == mBankCard) {
                if (needMsg) {
                    ToastUtils2.show("请选择提现银行卡");
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (needMsg) {
                ToastUtils2.show("请输入正确的金额");
            }
            return false;
        }
        return true;
    }

    /**
     * The info button opens the same tip the card load shows, with 0 as the countdown. Which
     * variant appears depends on whether mDefaultCard is flagged "1".
     */
    @OnClick(R.id.cash_ding)
    public void showTipDialog() {
        if (null != mDefaultCard && "1".equals(mDefaultCard.getDefaultCard())) {
            showHintHasBankDialog(0);
        } else {
            showHintNoBankDialog(0);
        }
    }

    // 显示调起弹窗
    public void showHintHasBankDialog(long time) {
        // The session card number is cut to a short tail before going into the message. A null
        // number becomes four asterisks, a number longer than four keeps its last four characters,
        // and a four-character number is used as is.
        String cardId = SessionManager.getInstance().getCurrentCardNo();
        if (cardId != null && cardId.length() > 4) {
            cardId = cardId.substring(cardId.length() - 4, cardId.length());
        } else if (cardId == null) {
            cardId = "****";
        } else {
            for (int i = 0; i < 4 - cardId.length(); i++) {
                cardId = "*" + cardId;
            }
        }
        // Every span offset below is a fixed position in this text, counted for a four-character
        // tail. Changing the wording or the tail length moves the styled and clickable ranges.
        SpannableString ss = new SpannableString("尊敬的市民：您好！\n        您的尾号：" + cardId + "福州市社保卡（市民卡）金融账户（银行账户）已开通，该金融账户具有福建海峡银行海福卡（银联标准借记卡）同等功能，可办理存取款、生活缴费、投资理财、消费支付、社保待遇领取等金融服务，终身免收年费及小额账户管理费。市民卡银行金融账户首次使用，需持市民卡和本人有效身份证件原件前往福建海峡银行任一营业网点修改初始密码，祝您用卡愉快！\n        24小时咨询电话：4008939999\n        市民卡金融功能介绍请点\n金融功能介绍\n        海峡银行网点分布请点\n网点分布\n        如需其他卡服务请点\n其他卡服务");
        // RelativeSizeSpan(1f) keeps the normal size, so the 1f spans leave their ranges looking
        // unchanged.
        ss.setSpan(new RelativeSizeSpan(1f), 0, 115, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ss.setSpan(new StyleSpan(Typeface.BOLD), 116, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 131, 189, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.1f), 131, 189, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1f), 189, 217, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1f), 217, 237, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each link range gets two spans: a ClickableSpan for the tap and an ImageSpan that draws
        // it as a rounded button.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MenuLinkLauncher.openWebPage(CashActivity.this, "http://mp.weixin.qq.com/s/ZWzApvuTiTNZ4j_vRPzErg");
            }
        }, 238, 244, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One drawable instance is shared by the three button spans in this message. Each draw
        // call resets its bounds before drawing, so each button is sized to its own label.
        Drawable blueShape = getResources().getDrawable(R.drawable.shape_theme_radius_6);
        ss.setSpan(new ImageSpan(blueShape) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                // Draws a pill sized to the label. The label is measured in bold 12dp; the
                // drawable gets that width plus 24dp and a height of 18dp and is drawn by
                // ImageSpan; then the label is drawn in white, 12dp in from the left, leaving 12dp
                // on each side. For a 60 px label where 12dp is 36 px, the pill is 132 px wide.
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(12));
                int with = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, with + DensityUtils.dp2px(24), DensityUtils.dp2px(18));
                // The drawable must be drawn before the text so the label appears on top of it.
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                // Drawn at the span's baseline y, so the label sits on the same baseline as the
                // surrounding text.
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(12), y, paint);
            }
        }, 238, 244, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1f), 244, 263, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MenuLinkLauncher.openWebPage(CashActivity.this, "http://mp.weixin.qq.com/s/g_lO0VhSM74JMlptqxgR7w");
            }
        }, 264, 268, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ImageSpan(blueShape) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(12));
                int with = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, with + DensityUtils.dp2px(24), DensityUtils.dp2px(18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(12), y, paint);
            }
        }, 264, 268, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1f), 268, 287, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Adds a card with REQUEST_FOR_MAIN, so a successful add reloads the list on
                // return.
                ActivityNavigator.getInstance().startActivityForResult(CashActivity.this, new Intent(CashActivity.this, CardAddActivity.class), REQUEST_FOR_MAIN);
            }
        }, 287, 292, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ImageSpan(blueShape) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(12));
                int with = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, with + DensityUtils.dp2px(24), DensityUtils.dp2px(18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(12), y, paint);
            }
        }, 287, 292, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // time is passed as the countdown length with one-second ticks. Only 我知道了 records that the
        // tip has been seen.
        new CountDownSpanDialog.Creater()
                .setMessage(ss)
                .setMillisInFuture(time)
                .setCountDownInterval(1 * 1000)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences.setHasCashTip(true);
                    }
                }).create().show(this);
    }

    /**
     * Shown when no default card is known. It has two button ranges: one adds a card through
     * CardAddActivity with REQUEST_FOR_MAIN, the other opens CardActivity without a request code.
     * Both are styled the same way as in showHintHasBankDialog.
     */
    public void showHintNoBankDialog(long time) {
        SpannableString ss = new SpannableString("尊敬的市民：您好！请选择功能\n\n添加银行卡    查询/修改银行卡\n\n温馨提示：每人最多只能添加3张银联银行卡");
        ss.setSpan(new RelativeSizeSpan(1f), 0, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.getInstance().startActivityForResult(CashActivity.this, new Intent(CashActivity.this, CardAddActivity.class), REQUEST_FOR_MAIN);
            }
        }, 16, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable blueShape = getResources().getDrawable(R.drawable.shape_theme_radius_6);
        ss.setSpan(new ImageSpan(blueShape) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(12));
                int with = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, with + DensityUtils.dp2px(24), DensityUtils.dp2px(18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(12), y, paint);
            }
        }, 16, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the card list screen without a request code, so changes made there do not
                // reload this screen's cards.
                ActivityNavigator.getInstance().startActivity(CashActivity.this, CardActivity.class);
            }
        }, 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Here each button gets its own drawable instance, while showHintHasBankDialog shares one
        // across its buttons.
        Drawable blueShape2 = getResources().getDrawable(R.drawable.shape_theme_radius_6);
        ss.setSpan(new ImageSpan(blueShape2) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(12));
                int with = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, with + DensityUtils.dp2px(24), DensityUtils.dp2px(18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(12), y, paint);
            }
        }, 25, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the rest of the message to the end of the text, whatever its length.
        ss.setSpan(new RelativeSizeSpan(1f), 33, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        new CountDownSpanDialog.Creater()
                .setMessage(ss)
                .setMillisInFuture(time)
                .setCountDownInterval(1 * 1000)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button sets the preference; until it is pressed, getBankList
                        // keeps showing the tip after each response.
                        AppPreferences.setHasCashTip(true);
                    }
                }).create().show(this);
    }
}
