/*
 * Runs a person-to-person transfer screen. The recipient comes from a phone number typed into the
 * account field, or from an encrypted ID in the launching intent. The amount comes from the typed
 * field or a preset grid tile, and a payment password gates the send. getUserInfo resolves the
 * recipient into mUserInfo, or opens a card picker when several cards match, and checkEnable
 * recolours the top-bar action from that state. Confirming runs a chain: the password dialog calls
 * feathToken, its token response calls transfer, and a successful transfer opens a result screen
 * and leaves; queryUppInfo refreshes the balance and the password prompt at startup and after
 * setup screens return.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.ChargeStepAdapter;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.home.bean.UppInfo;
import com.taltalio.ehealthcard.mine.activity.ChangeTranPwdActivity;
import com.taltalio.ehealthcard.mine.activity.ResetTranPwdActivity;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.LogUtils2;
import com.taltalio.ehealthcard.weight.dialog.CardSelectDialog;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.PasswordDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.systemBug.CrashReporter;
import com.lorvivan.ehui.utils.CryptoUtils;

import ui.TextStyleUtils;
import ehealth.security.IdCardValidator;
import ehealth.security.MaskUtils;
import ehealth.security.PasswordEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TransferPersonActivity extends BaseActivity {

    @BindView(R.id.transfer_person_account)
    EditText mPersonAccount;

    @BindView(R.id.transfer_person_remark)
    EditText mPersonRemark;

    @BindView(R.id.transfer_person_fast_money)
    GridView mFastMoney;

    @BindView(R.id.transfer_person_amount)
    EditText mPersonAmount;

    @BindView(R.id.transfer_person_balance)
    TextView mPersonBalance;

    @BindView(R.id.transfer_person_name)
    TextView mPersonName;

    /**
     * Holds the raw "transferTo" intent extra at first, then its decrypted form, which getUserInfo
     * sends as cardId.
     */
    private String transferTo;
    private List<String> mData;
    private ChargeStepAdapter mAdapter;

    TopBarManager commonTitleBarManager;
    /**
     * The chosen recipient. While it is null, checkEnable shows the disabled colour, and the click
     * handler, feathToken and transfer all stop early. A single-match lookup or a picker click
     * sets it, and the account watcher clears it once the text stops being a valid phone.
     */
    MedicalCardDTO mUserInfo;

    CardSelectDialog mChangeUserInfoDialog;

    private PasswordDialog mPasswordDialog;
    /**
     * Request code for the password setup screen; onActivityResult handles it together with 127,
     * 128 and 129.
     */
    private static final int REQUEST_FOR_PWD = 11;
    MessageDialog mSweetAlertDialog;

    /**
     * Matches from the last lookup; getUserInfo's response clears and refills it, and the picker
     * is filled from it.
     */
    List<MedicalCardDTO> mUserInfos;

    /**
     * True only while a lookup started from the intent extra is pending. A single match then
     * writes its phone into the account field, and because the account watcher skips lookups while
     * this is true, that write does not start a second query.
     */
    private boolean mNeedInputPhone;


    /**
     * Hides the soft keyboard attached to the given field's window; used after a tile tap, once
     * the amount field has lost focus.
     */
    private void clearSoftKeyWindow(EditText editAuthCode1) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editAuthCode1.getWindowToken(), 0);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String phone, String idNumber) {
        // The progress dialog shown here is dismissed in both callbacks.
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("cardId", idNumber);
        // Callers fill only one of the two keys: the account watcher sends the phone with an empty
        // cardId, and the intent path sends an empty phone with the decrypted ID.
        HttpRequestHelper.postFormDefault("portal.app.queryCard", params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        e.printStackTrace();
                        dismissDialog();
                        mNeedInputPhone = false;
                        ToastUtils2.show("获取用户失败");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();

                        // Only a response carrying the success code is parsed; a null or any other
                        // code ends in the failure toast.
                        if (response != null && "000000".equals(response.getRespCode())) {
                            List<MedicalCardDTO> list = ResponseParser.parseList(response, MedicalCardDTO.class);
                            // The list is always cleared, so a null parse leaves no matches to
                            // be judged below.
                            mUserInfos.clear();
                            if (list != null) {
                                mUserInfos.addAll(list);
                            }
                            // Zero matches shows a not-found toast, one match becomes the
                            // recipient directly, and more than one opens the card picker, whose
                            // onItemClick then sets mUserInfo.
                            if (mUserInfos != null && mUserInfos.size() > 0) {
                                if (mUserInfos.size() == 1) {
                                    mUserInfo = mUserInfos.get(0);
                                    // Rejects a match whose UPP user id equals the session's own.
                                    // Clearing the account text here fires the account watcher
                                    // while mUserInfo is still set, so the watcher also empties
                                    // mUserInfos and the name label before mUserInfo is nulled
                                    // below.
                                    if (SessionManager.getInstance().getUppUserId().equals(mUserInfo.getUppUserId())) {
                                        ToastUtils2.show("不能转账給自己");
                                        mPersonAccount.setText("");
                                        mUserInfo = null;
                                        mNeedInputPhone = false;

                                        return;
                                    }
                                    // Recolours the action before the phone is written, because
                                    // the recipient is already set and the amount state is
                                    // unchanged.
                                    checkEnable();
                                    if (mNeedInputPhone) {
                                        mPersonAccount.setText(mUserInfo.getPhone());
                                    }
                                    mNeedInputPhone = false;
                                    // The label shows the name with a masked card number; the
                                    // picker path builds its own "name(masked)" text instead.
                                    mPersonName.setText(StringUtils2.formatName(mUserInfo.getName(), StringUtils2.maskCardNo(mUserInfo.getCardNo())));
                                } else {
                                    mChangeUserInfoDialog.setCards(mUserInfos);
                                    mChangeUserInfoDialog.show();
                                }
                            } else {
                                ToastUtils2.show("没有找到该用户");
                            }
                        } else {
                            ToastUtils2.show("获取用户失败");
                        }
                        // Reset on every path that reaches here, so that a phone typed later can
                        // again start a lookup.
                        mNeedInputPhone = false;
                    }
                });
    }

    /**
     * Shows the enabled colour only when a recipient exists and either the amount field has text
     * or a tile is selected. For example, a recipient, an empty field and tile 1 selected gives
     * enabled, while no recipient gives disabled whatever the amount. Only the colour changes: the
     * click handler validates again. Any exception is printed and the colour stays as it was.
     */
    public void checkEnable() {
        try {
            if (mUserInfo != null) {
                if (!StringUtils2.isEmpty(mPersonAmount)) {
                    commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
                } else {
                    if (mAdapter.getSelectedPosition() >= 0) {
                        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_enable);
                    } else {
                        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
                    }
                }
            } else {
                commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches a token with empty parameters and, when a non-null token arrives, passes it with the
     * same password to transfer. Each failure branch shows the same load-failed toast, and the
     * password then goes nowhere.
     */
    public void feathToken(String pwd) {
        if (mUserInfo == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        HttpRequestHelper.postFormDefault("portal.app.fetchToken", params,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();

                        ToastUtils2.show("加载失败");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();

                        if (response != null) {
                            if ("000000".equals(response.getRespCode())) {
                                UPPToken tokenInfo = ResponseParser.parseObject(response, UPPToken.class);
                                if (tokenInfo != null && tokenInfo.getToken() != null) {
                                    transfer(pwd, tokenInfo.getToken());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_FOR_PWD or 127–129, a non-OK result leaves the screen. An OK result runs
        // queryUppInfo again, so the balance and the password flag are read afresh after setup.
        if (requestCode == REQUEST_FOR_PWD && resultCode != RESULT_OK) {
            doBack();
        }
        if (((requestCode == 127) ||
                (requestCode == 129) ||
                (requestCode == 128) || requestCode == REQUEST_FOR_PWD
        )
                && resultCode != RESULT_OK) {
            doBack();
        }
        if ((requestCode == 127
                || requestCode == 129
                || requestCode == 128
                || requestCode == REQUEST_FOR_PWD
        ) && resultCode == RESULT_OK) {
            queryUppInfo();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_person;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        CrashReporter.install(this);
        View titleStr = TextStyleUtils.createTextView("向健康合肥转账", R.color.topbar_text_color_black);
        // The right-hand click starts the transfer; its colour is set to disabled just after
        // build, and checkEnable updates it later.
        commonTitleBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(titleStr)
                .setTitle("转账")
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Checks run in this order: recipient, then amount, with typed text taking
                        // precedence over a selected tile, then the minimum. For example, "0.005"
                        // fails the 0.01 check, while "0.01" itself passes. Text such as "abc"
                        // makes parseDouble throw, which is caught and shown as the
                        // enter-a-correct-amount toast.
                        try {
                            if (mUserInfo == null) {
                                showToast("请输入对方账户");
                                return;
                            }
                            String money = mPersonAmount.getText().toString();
                            if (StringUtils2.isEmpty(money) && mAdapter.getSelectedPosition() >= 0) {
                                money = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                            }

                            if (StringUtils2.isEmpty(money)) {
                                showToast("请输入转账金额");
                                return;
                            }

                            if (Double.parseDouble(money) < 0.01) {//最低转账金额为1分
                                showToast("转账金额必须大于0.01元");
                                return;
                            }

                            // The flow continues in the password dialog, whose onInputOver calls
                            // feathToken.
                            if (mPasswordDialog != null) {
                                mPasswordDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请输入正确的金额");
                        }

                    }
                })
                .build();
        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);

        // The extra is assigned inside the condition. If decryption throws, the error is printed,
        // mNeedInputPhone stays false and no lookup starts.
        if (!StringUtils2.isEmpty(transferTo = getIntent().getStringExtra("transferTo"))) {
            //转账二维码
            try {
                transferTo = CryptoUtils.decrypt("QRCODE_KEY_PLACEHOLDER", transferTo);
                mNeedInputPhone = true;
                LogUtils2.verboseTagged("qrcode", transferTo);
                getUserInfo("", transferTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取需要显示的小数目列表
        mData = new ArrayList<>();
        // Preset amounts in yuan, stored as strings; the click handler and transfer read the
        // selected one back through getItem(getSelectedPosition()).
        mData.add("100");
        mData.add("300");
        mData.add("500");
        mAdapter = new ChargeStepAdapter(this, mData, R.layout.item_charge_step_one_grid);
        mFastMoney.setAdapter(mAdapter);
        mFastMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The typed text is cleared before the tile is selected. The amount watcher
                // therefore sees empty text and leaves the selection alone, and clearing focus
                // keeps the focus listener from dropping it.
                mPersonAmount.setText("");
                mPersonAmount.clearFocus();
                mAdapter.setSelectedPosition(i);
                mAdapter.notifyDataSetChanged();
                clearSoftKeyWindow(mPersonAmount);
                checkEnable();
            }
        });
        mPersonAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focusing the amount field drops the tile selection, so typed and preset amounts
                // never both count.
                if (b) {
                    mAdapter.setSelectedPosition(-1);
                    mAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });

        mPersonAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEnable();
                // Non-empty typed text also drops any tile selection; checkEnable already ran
                // above, and with text present it gives enabled whenever a recipient exists.
                if (editable.toString().length() > 0 && mAdapter.getSelectedPosition() != -1) {
                    mAdapter.setSelectedPosition(-1);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mPersonAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit that forms a valid phone starts a lookup, unless a lookup from the
                // intent extra is pending.
                if (!mNeedInputPhone && IdCardValidator.isValidPhone(editable.toString())) {
                    getUserInfo(mPersonAccount.getText().toString(), "");
                }
                // An edit that makes the text an invalid phone discards the recipient. For
                // example, deleting one digit of a matched number clears the name label and the
                // match list.
                if (mUserInfo != null && !IdCardValidator.isValidPhone(editable.toString())) {
                    mUserInfo = null;
                    if (mUserInfos != null) {
                        mUserInfos.clear();
                    }
                    mPersonName.setText("");
                }
            }
        });

        mChangeUserInfoDialog = new CardSelectDialog(this);
        mChangeUserInfoDialog.setListener(new CardSelectDialog.CardSelectListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onDialogDismiss() {

            }

            @Override
            public void onItemClick(int position, MedicalCardDTO userInfo) {
                // Picking one's own card is rejected with a toast and leaves mUserInfo unchanged.
                if (SessionManager.getInstance().getUppUserId().equals(userInfo.getUppUserId())) {
                    ToastUtils2.show("不能转账給自己");
                    return;
                }
                mUserInfo = userInfo;
                mPersonName.setText(mUserInfo.getName() + "(" + StringUtils2.maskCardNo(mUserInfo.getCardNo()) + ")");
                checkEnable();
            }
        });


        mPasswordDialog = new PasswordDialog(this);
        mPasswordDialog.setListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onInputOver(String pwd) {
                // The token request is started before the dialog is dismissed; it completes
                // asynchronously.
                feathToken(pwd);
                if (mPasswordDialog != null && mPasswordDialog.isShowing()) {
                    mPasswordDialog.dismiss();
                }
            }

            @Override
            public void onForget() {
                // Opened without a request code, so returning from the reset screen triggers no
                // refresh here.
                ActivityNavigator.getInstance().startActivity(TransferPersonActivity.this, ResetTranPwdActivity.class);
            }
        });

        // The match list is allocated here, after the intent-path lookup has already been started
        // above.
        mUserInfos = new ArrayList<>();

        // Loads the account info at startup; its response decides whether the set-password prompt
        // appears.
        queryUppInfo();
    }

    public void queryUppInfo() {
        showDialog();
        Map<String, String> params = new HashMap<String, String>();
        HttpRequestHelper.postForm("portal.app.queryUppInfo", params, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();

                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();

                        // Stores the info in the session only on success. setPwdSetting and the
                        // balance below run on any response and read the session, so after a
                        // failed reply they use whatever it held before. A network error runs
                        // neither.
                        if (response != null && "000000".equals(response.getRespCode())) {
                            UppInfo uppInfo = ResponseParser.parseObject(response, UppInfo.class);
                            if (uppInfo != null) {
                                SessionManager.getInstance().setUppInfo(uppInfo);
                            }
                        }

                        setPwdSetting();

                        UppInfo uppInfo = SessionManager.getInstance().getUppInfo();
                        if (uppInfo != null && uppInfo.getAvailableBalance() != null) {
                            mPersonBalance.setText(uppInfo.getAvailableBalance() + "元");
                        }
                    }
                });
    }

    public void setPwdSetting() {
        // A flag value of 0 triggers the prompt, whose text asks the user to set a payment
        // password before transferring.
        if (SessionManager.getInstance().getCipherFlagCode() == 0) {
            // Built once and reused on later calls. Cancel leaves the screen, and confirm opens
            // the setup screen with REQUEST_FOR_PWD, whose result onActivityResult handles.
            if (mSweetAlertDialog == null) {
                mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                        .setCancelable(false)
                        .setCancelOnTouchOutside(false)
                        .setShowCancel(true)
                        .setConfirmText("去设置")
                        .setContent("您尚未设置支付密码，设置支付密码后方可转账。")
                        .setCancelText("取消")
                        .setCancelListener(new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                doBack();
                            }
                        })
                        .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                ActivityNavigator.getInstance().startActivityForResult(TransferPersonActivity.this, new Intent(TransferPersonActivity.this, ChangeTranPwdActivity.class), REQUEST_FOR_PWD);
                            }
                        })
                        .create();
            }
            mSweetAlertDialog.show();
        }
    }


    public void transfer(String pwd, String token) {
        if (mUserInfo == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        String money;
        // Uses the same rule as the click handler: typed text if present, otherwise the selected
        // tile's string.
        if (StringUtils2.isEmpty(mPersonAmount.getText().toString())) {
            money = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
        } else {
            money = mPersonAmount.getText().toString();
        }
        params.put("money", money);
        params.put("toCardId", mUserInfo.getId() + "");
        params.put("toCardName", mUserInfo.getName());
        params.put("transferRemark", mPersonRemark.getText().toString());
        // The password is encrypted with the fetched token before it is posted.
        params.put("accountPwd", new PasswordEncryptor().encrypt(token, pwd));

        showDialog();
        HttpRequestHelper.postForm("portal.app.transfer", params, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the progress dialog is dismissed; no toast is
                        // shown.
                        if (isDestroyed()) return;
                        e.printStackTrace();
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();

                        if (response != null && "000000".equals(response.getRespCode())) {
                            Success success = new Success();
                            success.setTitleBar("转账成功");
                            success.setTitle("转账成功");
                            List<SuccessItem> successItems = new ArrayList<>();
                            String money;
                            // The amount shown on the result screen is read again from the current
                            // views, not taken from the posted parameters.
                            if (StringUtils2.isEmpty(mPersonAmount.getText().toString())) {
                                money = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                            } else {
                                money = mPersonAmount.getText().toString();
                            }
                            successItems.add(new SuccessItem("转账金额", money + "元", true));
                            // Both card numbers are masked with MaskUtils here, not with the
                            // StringUtils2 masking used on this screen.
                            successItems.add(new SuccessItem("转出账户", SessionManager.getInstance().getDisplayName() + "(" + MaskUtils.maskSensitive(SessionManager.getInstance().getCurrentCardNo()) + ")", false));
                            successItems.add(new SuccessItem("对方账户", mUserInfo.getName() + "(" + MaskUtils.maskSensitive(mUserInfo.getCardNo()) + ")", false));
                            success.setMessage(successItems);
                            ActivityNavigator.getInstance().startIntent(TransferPersonActivity.this, SuccessActivity.getIntent(success));
                            // Leaves this screen once the success screen has been started.
                            doBack();
                        } else {
                            ToastUtils2.show("转账失败");
                        }
                    }
                });
    }


}
