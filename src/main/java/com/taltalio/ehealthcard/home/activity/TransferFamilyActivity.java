/*
 * Lets the user send money from their own account to a family member's medical card. The recipient
 * comes from the launching intent or is picked in TransferFamilyListActivity. The amount is either
 * typed or taken from a grid of preset values, and choosing one clears the other. The title bar's
 * right button checks the input and opens a password dialog. The password then goes through
 * feathToken, which fetches a token, and transfer(), which encrypts the password with that token
 * and posts the transfer. On start, queryUppInfo loads the balance into SessionManager and asks
 * the user to set a payment password if none exists.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.ChargeStepAdapter;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.home.bean.UppInfo;
import com.taltalio.ehealthcard.mine.activity.ChangeTranPwdActivity;
import com.taltalio.ehealthcard.mine.activity.ResetTranPwdActivity;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.mine.utils.FamilyCardHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.PasswordDialog;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;
import ehealth.security.MaskUtils;
import ehealth.security.PasswordEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 转账至亲情账户
 */
public class TransferFamilyActivity extends BaseActivity {
    /**
     * Request code for the recipient picker; on an OK result, onActivityResult reads the chosen
     * FamilyVO from the "bundle" extra under "familyVO".
     */
    private static final int REQUEST_FOR_FAMILY = 101;
    /**
     * Request code for ChangeTranPwdActivity, launched from the set-password prompt; an OK result
     * reloads payment info, and any other result closes this screen.
     */
    private static final int REQUEST_FOR_PWD = 11;
    @BindView(R.id.transfer_family_icon)
    ImageView mFamilyIcon;
    @BindView(R.id.transfer_family_account)
    TextView mFamilyAccount;
    @BindView(R.id.transfer_family_remark)
    EditText mFamilyRemark;
    @BindView(R.id.transfer_family_fast_money)
    GridView mFastMoney;
    /**
     * Typed amount; both the right-button check and transfer() use it first and fall back to the
     * preset grid only when it is empty.
     */
    @BindView(R.id.transfer_family_amount)
    ClearEditText mFamilyAmount;
    @BindView(R.id.transfer_family_balance)
    TextView mFamilyBalance;

    /**
     * Current recipient; null until it is given by the intent or picked from the list, and every
     * send step stops with a toast while it is null.
     */
    FamilyVO familyVO;
    /**
     * Adapter over the preset amounts; its selected position is -1 when no preset is chosen.
     */
    private ChargeStepAdapter mAdapter;
    private List<String> mData;

    /**
     * Created in onInitialization and shown only by the right button, after the amount checks
     * pass.
     */
    private PasswordDialog mPasswordDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_family;
    }

    /**
     * Built in onInitialization; checkEnable only changes its title colour and does not block the
     * click, so the right-button handler repeats the checks itself.
     */
    TopBarManager commonTitleBarManager;

    /**
     * 隐藏 软键盘
     */
    private void clearSoftKeyWindow(EditText editText) {
        // Uses the field's window token, so the field must be attached to a window when this runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Shows the title in the enabled colour when a recipient is set and either text is typed or a
     * preset is selected; otherwise it uses the unable colour. For example, recipient set, empty
     * field, preset 1 selected gives enabled; the same with position -1 gives unable. Any
     * exception is printed and the colour stays as it was.
     */
    public void checkEnable() {
        try {
            if (familyVO != null) {
                if (!StringUtils2.isEmpty(mFamilyAmount)) {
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
     * First step of a send, called with the password from the dialog: it posts
     * portal.app.fetchToken with no parameters and, on success, passes the password and token to
     * transfer(). The loading dialog is shown first and dismissed in both callbacks.
     */
    public void feathToken(String pwd) {
        if (familyVO == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        showDialog();
        Map<String, String> baseMap = new HashMap<>();
        HttpRequestHelper.postFormDefault("portal.app.fetchToken", baseMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A response can arrive after the activity is gone; returning here keeps the
                // callback away from dialogs and views of a destroyed screen.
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
                    // Only "000000" counts as success; any other code, or a missing token, ends in
                    // the same failure toast, and no transfer is sent.
                    if ("000000".equals(response.getRespCode())) {
                        UPPToken uppToken = ResponseParser.parseObject(response, UPPToken.class);
                        if (uppToken != null && uppToken.getToken() != null) {
                            transfer(pwd, uppToken.getToken());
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
        if (requestCode == REQUEST_FOR_FAMILY && resultCode == RESULT_OK) {
            // Reads the FamilyVO from the nested bundle, the way TransferFamilyListActivity packs
            // it; setFamily then refreshes the account label and title colour.
            Bundle bundle = data.getBundleExtra("bundle");
            familyVO = (FamilyVO) bundle.getSerializable("familyVO");
            setFamily();
        }

        // Codes 127, 128 and 129 are handled like REQUEST_FOR_PWD. An OK result reruns
        // queryUppInfo, which also repeats the password-status check; any other result closes this
        // screen.
        if (requestCode == 127 || requestCode == 129
                || requestCode == 128 || requestCode == REQUEST_FOR_PWD) {
            if (resultCode == RESULT_OK) {
                queryUppInfo();
            } else {
                doBack();
            }
        }

    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        commonTitleBarManager = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("向亲情账号转账", R.color.topbar_text_color_black))
                .setTitle("转账").setRightClickListener(new OnMultiClickListener() {
                                                   @Override
                                                   public void onMultiClick(View v) {
                                                       // Uses the typed amount first, else the selected
                                                       // preset, then rejects a missing recipient, an empty
                                                       // amount or a value below 0.01. Text that
                                                       // Double.parseDouble cannot read throws and lands in
                                                       // the catch with "请输入正确的金额". Examples: "abc" gives
                                                       // that toast; "0.001" gives the minimum toast; an
                                                       // empty field with preset 0 gives "100" and opens
                                                       // the dialog.
                                                       try {
                                                           if (TransferFamilyActivity.this.familyVO == null) {
                                                               showToast("请选择亲情账户");
                                                               return;
                                                           }
                                                           String amount = mFamilyAmount.getText().toString();
                                                           if (StringUtils2.isEmpty(amount)) {
                                                               if (mAdapter.getSelectedPosition() >= 0) {
                                                                   amount = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                                                               }
                                                           }
                                                           if (StringUtils2.isEmpty(amount)) {
                                                               showToast("请输入转账金额");
                                                               return;
                                                           }
                                                           if (Double.parseDouble(amount) < 0.01) {
                                                               showToast("转账金额必须大于0.01元");
                                                               return;
                                                           }
                                                           // Only opens the dialog; the send itself starts from
                                                           // the dialog's onInputOver.
                                                           if (mPasswordDialog != null) {
                                                               mPasswordDialog.show();
                                                           }
                                                       } catch (Exception e) {
                                                           e.printStackTrace();
                                                           showToast("请输入正确的金额");
                                                       }
                                                   }
                                               }
                ).build();
        commonTitleBarManager.setTitleColor(R.color.topbar_text_color_unable);
        mFamilyIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opened for a result, so the chosen family member comes back through
                // onActivityResult with REQUEST_FOR_FAMILY.
                ActivityNavigator.getInstance().startActivityForResult(TransferFamilyActivity.this, new Intent(TransferFamilyActivity.this, TransferFamilyListActivity.class), REQUEST_FOR_FAMILY);
            }
        });

        // The launching intent may already carry a recipient under "familyVO"; if it is null, the
        // label stays blank and the title keeps the unable colour.
        familyVO = (FamilyVO) getIntent().getSerializableExtra("familyVO");
        setFamily();

        mData = new ArrayList<>();

        // Preset amounts are kept as strings and sent unchanged as "money" when chosen, e.g.
        // "300".
        mData.add("100");
        mData.add("300");
        mData.add("500");

        mAdapter = new ChargeStepAdapter(this, mData, R.layout.item_charge_step_one_grid);
        mFastMoney.setAdapter(mAdapter);
        mFastMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typed text and focus are cleared first, because the typed amount would
                // otherwise take priority over the preset in transfer(). Clearing to empty does
                // not reset the selection, since afterTextChanged only acts on non-empty text.
                mFamilyAmount.setText("");
                mFamilyAmount.clearFocus();
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
                clearSoftKeyWindow(mFamilyAmount);
                checkEnable();
            }
        });
        mFamilyAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters: it clears the preset so that both sources never look
                // chosen at once.
                if (hasFocus) {
                    mAdapter.setSelectedPosition(-1);
                    mAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });
        mFamilyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
                // Any typed character also drops the preset selection; the != -1 test skips a
                // redraw when nothing is selected.
                if (s.toString().length() > 0) {
                    if (mAdapter.getSelectedPosition() != -1) {
                        mAdapter.setSelectedPosition(-1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mPasswordDialog = new PasswordDialog(this);
        mPasswordDialog.setListener(new PasswordDialog.PasswordListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onInputOver(String password) {
                // feathToken is asynchronous, so dismissing the dialog right after it does not
                // cancel the request.
                feathToken(password);

                if (mPasswordDialog != null && mPasswordDialog.isShowing()) {
                    mPasswordDialog.dismiss();
                }
            }

            @Override
            public void onForget() {
                // Started without a result code, so returning from it does not trigger
                // onActivityResult handling here.
                ActivityNavigator.getInstance().startActivity(TransferFamilyActivity.this, ResetTranPwdActivity.class);
            }

            @Override
            public void onDismiss() {

            }
        });

        queryUppInfo();

    }

    /**
     * Posts portal.app.queryUppInfo and, on a success code, stores the parsed UppInfo in
     * SessionManager. On any response, successful or not, it then runs setPwdSetting and shows the
     * balance from whatever UppInfo the session holds, which may be one stored earlier. onError
     * only dismisses the dialog, so neither step runs.
     */
    public void queryUppInfo() {
        showDialog();
        Map<String, String> baseMap = new HashMap<>();
        HttpRequestHelper.postForm("portal.app.queryUppInfo", baseMap, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                e.printStackTrace();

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
                        SessionManager.getInstance().setUppInfo(uppInfo);
                    }
                }
                setPwdSetting();
                //初始化用户信息
                UppInfo uppInfo = SessionManager.getInstance().getUppInfo();
                if (uppInfo != null && uppInfo.getAvailableBalance() != null) {
                    // The balance is shown as given with "元" appended, e.g. "12.50" becomes
                    // "12.50元"; with no balance the text is left unchanged.
                    mFamilyBalance.setText(uppInfo.getAvailableBalance() + "元");
                }
            }
        });
    }

    /**
     * Recolours the title first, so it also runs when familyVO is null; the label is set only for
     * a recipient, as "name(masked card number)" from FamilyCardHelper.
     */
    public void setFamily() {
        checkEnable();
        if (familyVO != null) {
            mFamilyAccount.setText(FamilyCardHelper.getInstance().familyName(familyVO) + "(" + FamilyCardHelper.getInstance().maskedFamilyCardNo(familyVO) + ")");
        }
    }

    /**
     * Built the first time the prompt is needed, then reused on later queryUppInfo results.
     */
    MessageDialog mSweetAlertDialog;

    public void setPwdSetting() {
        // Only 0 shows the prompt; any other value leaves the screen usable without a dialog.
        int status = SessionManager.getInstance().getCipherFlagCode();
        // 0: 尚未设置支付密码
        if (status == 0) {
            if (mSweetAlertDialog == null) {
                // The prompt cannot be cancelled by touch or back, so the user must pick a button:
                // cancel closes this screen, and confirm opens ChangeTranPwdActivity with
                // REQUEST_FOR_PWD.
                mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                        .setCancelable(false)
                        .setCancelOnTouchOutside(false)
                        .setShowCancel(true)
                        .setConfirmText("去设置")
                        .setContent("您尚未设置支付密码，设置支付密码后方可转账。")
                        .setCancelText("取消")
                        .setCancelListener(new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog alertDialog) {
                                doBack();
                            }
                        }).setConfirmListener(new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(MessageDialog alertDialog) {
                                ActivityNavigator.getInstance().startActivityForResult(TransferFamilyActivity.this, new Intent(TransferFamilyActivity.this, ChangeTranPwdActivity.class), REQUEST_FOR_PWD);
                            }
                        }).create();

            }
            mSweetAlertDialog.show();
        }
    }

    /**
     * 转账
     */
    public void transfer(String pwd, String token) {

        if (familyVO == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        MedicalCardDTO toCard = familyVO.getMedicalCardDTO();
        if (toCard == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        if (familyVO.getFamily() == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }

        Map<String, String> baseMap = new HashMap<>();
        String amount;
        // The typed text wins; otherwise the preset at the adapter's selected position is sent.
        if (StringUtils2.isEmpty(mFamilyAmount.getText().toString())) {
            amount = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
        } else {
            amount = mFamilyAmount.getText().toString();
        }
        baseMap.put("money", amount);
        // The card id is turned into form text by string concatenation.
        baseMap.put("toCardId", toCard.getId() + "");
        baseMap.put("toCardName", toCard.getName());
        baseMap.put("familyId", familyVO.getFamily().getFamilyId());
        baseMap.put("transferRemark", mFamilyRemark.getText().toString());
        // The plain password is not put in the form; it is encrypted with the token just fetched
        // by feathToken.
        baseMap.put("accountPwd", new PasswordEncryptor().encrypt(token, pwd));
        showDialog();
        HttpRequestHelper.postForm("portal.app.transfer", baseMap, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();

            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    Success success = new Success();
                    success.setTitleBar("转账成功");
                    success.setTitle("转账成功");
                    List<SuccessItem> list = new ArrayList<>();
                    // The amount shown is the one sent with the request, so changes made while
                    // the request is pending do not show in the success page.
                    list.add(new SuccessItem("转账金额", amount + "元", true));
                    // The sending side comes from the session: display name plus the masked
                    // current card number.
                    list.add(new SuccessItem("转出账户", SessionManager.getInstance().getDisplayName() + "(" + MaskUtils.maskSensitive(SessionManager.getInstance().getCurrentCardNo()) + ")", false));
                    list.add(new SuccessItem("对方账户", toCard.getName() + "(" + MaskUtils.maskSensitive(toCard.getCardNo()) + ")", false));
                    success.setMessage(list);
                    // The success page is started first, then doBack closes this form.
                    ActivityNavigator.getInstance().startIntent(TransferFamilyActivity.this, SuccessActivity.getIntent(success));
                    doBack();
                } else {
                    ToastUtils2.show("转账失败");
                }
            }
        });

    }


}
