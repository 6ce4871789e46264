/*
 * Runs the recharge screen, where the user picks a hospital, a family member, a charge type, an
 * amount and a payment channel, and is then sent to SurePayActivity. onInitialization reads the
 * intent extras, wires the adapters and listeners, and starts the channel, family and balance
 * requests behind one loading dialog. Each later change (a hospital, member or type switch, a
 * quick amount, typed text, a channel or a bank card) updates shared fields and calls checkEnable
 * or loadBalance, so the submit button and the balance always follow the latest choice. Every
 * network callback returns early once the activity is destroyed, before touching any view.
 */
package com.taltalio.ehealthcard.home;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.activity.SuccessActivity;
import com.taltalio.ehealthcard.home.activity.SurePayActivity;
import com.taltalio.ehealthcard.home.adapter.ChannelAdapter;
import com.taltalio.ehealthcard.home.adapter.ChargeStepAdapter;
import com.taltalio.ehealthcard.home.bean.Channel;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.PayOrderResult;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.home.mvp_m.HospitalTabModel;
import com.taltalio.ehealthcard.mine.activity.CardAddActivity;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.taltalio.ehealthcard.mine.utils.FamilyCardHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.dialog.WheelBottomDialog;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.scrollview.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import api.ApiEndpoints;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.alibaba.android.arouter.facade.annotation.Route;
import ui.TextStyleUtils;

/**
 * 充值
 */
@Route(path = "/hfehc/RechargeActivity")
public class RechargeActivity extends BaseActivity {

    /**
     * The same code is used when starting CardAddActivity and when matching its result in
     * onActivityResult, so both uses must stay equal.
     */
    private static final int REQUEST_CODE_ADD_CARD = 101;
    /**
     * checkEnable compares the selected channel's id with this value; only a channel with this id
     * needs a non-null bankCard before submit is enabled.
     */
    private static final String BANK_CHANNEL_ID = "\u94f6\u884c\u5361\u6682\u65f6\u4e0d\u8981";


    /**
     * Shows whether the bank row is chosen; the channel list click and the bank row click swap it
     * between two drawables.
     */
    @BindView(R.id.recharge_check_bank)
    ImageView mBankCheck;
    @BindView(R.id.recharge_bank_icon)
    ImageView mBankIcon;
    @BindView(R.id.recharge_bank_name)
    TextView mBankName;
    @BindView(R.id.recharge_bank_code)
    TextView mBankCode;
    @BindView(R.id.recharge_bank_add)
    TextView mBankAdd;
    @BindView(R.id.recharge_bank_change)
    LinearLayout mBankChange;
    @BindView(R.id.recharge_bank)
    LinearLayout mBankLayout;
    @BindView(R.id.recharge_bank_select)
    FrameLayout mBankSelect;
    /**
     * Typed amount; its text and chargeStepAdapter's selected grid position are kept mutually
     * exclusive by the listeners set in onInitialization.
     */
    @BindView(R.id.recharge_amount)
    ClearEditText mAmount;
    /**
     * Quick amount grid backed by fastMoneyList through chargeStepAdapter.
     */
    @BindView(R.id.recharge_fast_money)
    GridView mFastMoney;
    @BindView(R.id.recharge_service)
    TextView mService;
    @BindView(R.id.recharge_submit)
    Button mSubmit;
    @BindView(R.id.channel_list)
    MaxRecyclerView mChannels;
    @BindView(R.id.in_patient_record_user_name)
    TextView mUsername;

    @BindView(R.id.recharge_hospital)
    TextView mHospital;

    @BindView(R.id.tv_balance_name)
    TextView tvBalanceName;

    @BindView(R.id.tv_charge_type_out)
    TextView tvChargeTypeOut;

    @BindView(R.id.tv_charge_type_in)
    TextView tvChargeTypeIn;

    @BindView(R.id.recharge_balance)
    TextView mBalance;

    /**
     * Created in onInitialization over the channels list, so refilling channels in place and
     * calling notifyDataSetChanged updates the list on screen.
     */
    ChannelAdapter channelAdapter;
    /**
     * Its selected position is -1 when no quick amount is chosen; checkEnable and sendOrder both
     * read it.
     */
    private ChargeStepAdapter chargeStepAdapter;

    /**
     * Replaced by each successful bank card response; its first entry can become the default
     * bankCard.
     */
    List<BankCard> bankCards = new ArrayList<>();
    /**
     * Filled in place by checkChannel; indexes in it match the adapter rows used by the channel
     * click listener.
     */
    List<Channel> channels = new ArrayList<>();

    /**
     * Family members from requestFamilyDatas; changeUser refuses to open its picker while this is
     * empty.
     */
    List<FamilyVO> families = new ArrayList<>();
    /**
     * Null until checkChannel succeeds with at least one channel, or until a row is tapped; while
     * null, submit stays disabled and sendOrder shows a toast instead.
     */
    private Channel selectedChannel;
    /**
     * Card used for the bank channel; set from the card add result or from the first entry of a
     * card list response.
     */
    BankCard bankCard;
    /**
     * Sent to SurePayActivity as "mOrderNo" and used by checkPayOrder, which gives up with a toast
     * when it is empty.
     */
    String orderNo;

    /**
     * Reacts only to REQUEST_CODE_ADD_CARD with RESULT_OK and a "bundle" extra; the returned card
     * becomes bankCard before loadBankCards runs, and that method keeps it because it only falls
     * back to the first list entry when bankCard is null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == RESULT_OK) {
            if (data != null){
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null){
                    bankCard = (BankCard) bundle.getSerializable("bankCard");
                    loadBankCards();
                }
            }
        }
    }

    /**
     * Loads hospitals lazily: the first tap, with hospitalNames empty, shows the loading dialog
     * and fetches the list, and loadHospitalSummary then opens the picker; later taps open the
     * picker at once.
     */
    @OnClick(R.id.recharge_change_hospital)
    public void showChangeHosp(){
        if (hospitalNames.size() <= 0){
            showDialog();
            requestHospitalSummary();
        } else {
            showChangeHospDialog();
        }
    }

    /**
     * The picker is built once and reused, with hospitalIndex reset to 0 on that first build. A
     * pick at index i reads both hospitalNames and hospitals at i, so the two lists must hold the
     * same hospitals in the same order.
     */
    public void showChangeHospDialog() {
        if (null == hospitalDialog) {
            hospitalIndex = 0;
            hospitalDialog = new WheelBottomDialog()
                    .setItems(hospitalNames)
                    .setTitle("\u9009\u62e9\u533b\u9662")
                    .setSelectedIndex(hospitalIndex)
                    .setListener(new WheelBottomDialog.OnBottomSelectListener() {
                        @Override
                        public void onSelece(int index) {
                            // Negative indexes are ignored, so the current hospital and balance
                            // stay as they are.
                            if (index >= 0){
                                hospitalIndex = index;
                                mHospital.setText(hospitalNames.get(index));
                                hospital = hospitals.get(index);
                                showDialog();
                                loadBalance();
                            }
                        }
                    });
        }
        // Reapplied on every open so the wheel starts at the last confirmed hospital rather than
        // the index it was built with.
        hospitalDialog.setSelectedIndex(hospitalIndex);
        hospitalDialog.show(this);
    }

    /**
     * Sets up the top bar, resolves the hospital, charge type and family from the intent, styles
     * the type tabs, wires every listener, and only then fires the initial requests, whose
     * callbacks depend on the adapters created here.
     */
    @Override
    protected void onInitialization(Bundle bundle) {
        TopBarManager.Builder builder = new TopBarManager.Builder(getRootView());
        builder.setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("\u5145\u503c", R.color.topbar_text_color_black))
                .build();
        // When the serialized hospital is missing, one is built from merchId and merchName, but
        // only if merchId is non-empty; otherwise hospital stays null and loadBalance sends an
        // empty merchId.
        hospital = (MedicalGuideDTO) getIntent().getSerializableExtra("medicalGuideDTO");
        if (hospital == null){
            String merchId = getIntent().getStringExtra("merchId");
            String merchName = getIntent().getStringExtra("merchName");
            if (!StringUtils2.isEmpty(merchId)){
                hospital = new MedicalGuideDTO();
                hospital.setMerchId(merchId);
                hospital.setMerchName(merchName);
            }
        }
        mHospital.setText(hospital != null ? hospital.getMerchName() : "");
        mUsername.setText(SessionManager.getInstance().getDisplayName());
        // A missing or empty "param" extra falls back to "01".
        chargeType = getIntent().getStringExtra("param");
        if (StringUtils2.isEmpty(chargeType)){
            chargeType = "01";
        }
        // A "familyVO" extra of another type throws on the cast and is caught here, leaving
        // selectedFamily null, so the balance request then uses the session's current card id.
        try {
            selectedFamily = (FamilyVO) getIntent().getSerializableExtra("familyVO");
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelAdapter = new ChannelAdapter(this, channels);
        mChannels.setAdapter(channelAdapter);
        mChannels.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before any hospital pick, because loadHospitalSummary and the picker read it.
        hospitals = new ArrayList<>();
        // Highlights the active tab and sets the balance label; a chargeType other than "01" or
        // "02" leaves the layout's default styling.
        if (TextUtils.equals("01",chargeType)) {//门诊
            tvChargeTypeOut.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeIn.setBackgroundResource(0);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.white));
            tvBalanceName.setText("\u95e8\u8bca\u4f59\u989d");
        }else if (TextUtils.equals("02",chargeType)) {//住院
            tvChargeTypeIn.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeOut.setBackgroundResource(0);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.white));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvBalanceName.setText("\u4f4f\u9662\u4f59\u989d");
        }
        // Starts empty so the first hospital tap goes through requestHospitalSummary.
        hospitalNames = new ArrayList<>();

        fastMoneyList = new ArrayList<>();
        familyNames = new ArrayList<>();

        // These strings are used directly as the amount; for example, tapping the second cell
        // sends "500" when the field is empty.
        fastMoneyList.add("300");
        fastMoneyList.add("500");
        fastMoneyList.add("800");

        chargeStepAdapter = new ChargeStepAdapter(this, fastMoneyList, R.layout.item_charge_step_one_grid);
        mFastMoney.setAdapter(chargeStepAdapter);
        // setText("") runs before the selection is set, and the text watcher only clears the
        // selection for non-empty text, so the new choice survives. Clearing focus lets the next
        // tap into the field fire the focus listener again and drop the grid choice.
        mFastMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAmount.setText("");
                mAmount.clearFocus();
                chargeStepAdapter.setSelectedPosition(position);
                chargeStepAdapter.notifyDataSetChanged();
                clearSoftKeyWindow(mAmount);
                checkEnable();
            }
        });

        // Only gaining focus matters; entering the field drops any quick amount so that typing
        // starts from a clean state.
        mAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    chargeStepAdapter.setSelectedPosition(-1);
                    chargeStepAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });
        mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // checkEnable runs first, then any grid choice is dropped once text is non-empty, so a
            // typed amount replaces a quick pick; for example, after choosing 300 and typing "2",
            // the amount becomes "2".
            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
                if (s.toString().length() > 0 && chargeStepAdapter.getSelectedPosition() != -1) {
                    chargeStepAdapter.setSelectedPosition(-1);
                    chargeStepAdapter.notifyDataSetChanged();
                }
            }
        });

        // Selecting a channel row marks it in the adapter, resets the bank row icon to its
        // unchosen drawable and stores the channel used by checkEnable and sendOrder.
        channelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                channelAdapter.setSelectedPosition(position);
                channelAdapter.notifyDataSetChanged();
                mBankCheck.setImageResource(R.drawable.recharge_icon_circle);
                selectedChannel = channels.get(position);
                checkEnable();
            }
        });
        // Marks the bank row as chosen and clears the adapter's row highlight; selectedChannel
        // itself is not reassigned here.
        mBankLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                channelAdapter.setSelectedPosition(-1);
                channelAdapter.notifyDataSetChanged();
                mBankCheck.setImageResource(R.drawable.recharge_icon_choose);
                checkEnable();
            }
        });
        // Opens card entry for a result that onActivityResult handles under REQUEST_CODE_ADD_CARD.
        mBankChange.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityNavigator.getInstance().startActivityForResult(RechargeActivity.this, new Intent(RechargeActivity.this, CardAddActivity.class), REQUEST_CODE_ADD_CARD);
            }
        });
        // Submitting goes straight to sendOrder, which does its own channel and installed-app
        // checks.
        mSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendOrder();
            }
        });
        mBankSelect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });
        // Opens the agreement page in ShareWebViewActivity, passing the URL built by
        // ApiEndpoints.resolveWebUrl under the "url" key.
        mService.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ContentValues values = new ContentValues();
                values.put("url",ApiEndpoints.resolveWebUrl("/appointAgreement"));
                ActivityNavigator.getInstance().startActivityWithValues(RechargeActivity.this, ShareWebViewActivity.class, false, values);
            }
        });
        // One loading dialog covers the three requests that follow, and each of their callbacks
        // calls dismissDialog.
        showDialog();
        checkChannel();
        requestFamilyDatas();
        loadBalance();
    }

    /**
     * "01" or "02"; with any other value loadBalance returns without sending a request.
     */
    String chargeType;
    MedicalGuideDTO hospital;

    /**
     * Shows a toast instead of a picker while families is empty, which is the case until
     * requestFamilyDatas succeeds with at least one member.
     */
    @OnClick(R.id.recharge_change_user)
    public void changeUser() {
        if (null == families || families.size() <= 0){
            showToast("\u672a\u627e\u5230\u5bb6\u4eba");
            return;
        }

        // The dialog and its names are built on the first open only, from whatever families holds
        // at that moment.
        if (null == userDialog) {
            familyNames.clear();
            // Entries without a card or card name are skipped; rows keeps the member shown on each
            // row, so a row index maps back to the right member.
            final List<FamilyVO> rows = new ArrayList<>();
            for (int i = 0; i < families.size(); i++) {
                if (families.get(i) == null){
                    continue;
                }
                if (families.get(i).getMedicalCardDTO() == null){
                    continue;
                }
                if (StringUtils2.isEmpty(families.get(i).getMedicalCardDTO().getName())) {
                    continue;
                }
                familyNames.add(families.get(i).getMedicalCardDTO().getName());
                rows.add(families.get(i));
            }
            userDialog = new WheelBottomDialog()
                    .setItems(familyNames)
                    .setTitle("\u9009\u62e9\u5bb6\u4eba")
                    .setSelectedIndex(userIndex)
                    .setListener(new WheelBottomDialog.OnBottomSelectListener() {
                        @Override
                        public void onSelece(int index) {
                            // The index refers to the filtered rows, not to families, so rows and
                            // familyNames are read at the same position.
                            userIndex = index;
                            selectedFamily = rows.get(index);
                            mUsername.setText(familyNames.get(index));
                            showDialog();
                            loadBalance();
                        }
                    });
        }
        // Reopens the wheel at the last chosen member.
        userDialog.setSelectedIndex(userIndex);
        userDialog.show(this);

    }

    /**
     * Hides the keyboard opened for the given field, using that field's window token.
     */
    private void clearSoftKeyWindow(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The button is enabled only when an amount exists and a channel is chosen, and, for the bank
     * channel, only when bankCard is set. For example, quick pick "300" with any other channel
     * enables it, while the bank channel with no card disables it. While the adapter or button is
     * still null, the method returns and leaves the button unchanged.
     */
    public void checkEnable() {
        if (null == chargeStepAdapter) {
            return;
        }

        if (null == mSubmit) {
            return;
        }

        String money;
        // A chosen quick amount takes priority over the text field here.
        if (chargeStepAdapter.getSelectedPosition() > -1) {
            money = fastMoneyList.get(chargeStepAdapter.getSelectedPosition());
        } else {
            money = mAmount.getText().toString();
        }
        if (TextUtils.isEmpty(money)) {
            mSubmit.setEnabled(false);
            return;
        }
        if (null != selectedChannel) {
            if (BANK_CHANNEL_ID.equals(selectedChannel.getChannelId())) {
                if (null != bankCard) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            } else {
                mSubmit.setEnabled(true);
            }
        } else {
            mSubmit.setEnabled(false);
        }
    }

    /**
     * Asks the server for the status of orderNo. Only a success response with order status "1"
     * opens SuccessActivity and closes this screen; any other outcome shows the server's prompt if
     * it has one, or otherwise the generic unknown-result toast.
     */
    public void checkPayOrder() {
        if (StringUtils2.isEmpty(orderNo)) {
            ToastUtils2.show("\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff0c\u8bf7\u524d\u5f80\u8d26\u5355\u67e5\u8be2");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        HttpRequestHelper.postFormDefault("portal.app.queryChargeStatus", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("\u68c0\u67e5\u5931\u8d25\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff0c\u8bf7\u524d\u5f80\u8d26\u5355\u67e5\u8be2");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Only a response whose code equals "000000" counts as success here, the same
                // check every request in this class uses.
                if (response != null && "000000".equals(response.getRespCode())) {
                    PayOrderResult orderResult = ResponseParser.parseObject(response, PayOrderResult.class);
                    if (orderResult != null && "1".equals(orderResult.getOrderStatus())) {
                        Success success = new Success();
                        success.setTitleBar("\u7cfb\u7edf\u5145\u503c\u4e2d");
                        success.setTitle("\u7cfb\u7edf\u5145\u503c\u4e2d");
                        List<SuccessItem> messages = new ArrayList<>();
                        // The amount row is built from the text field, not from the quick amount
                        // grid.
                        messages.add(new SuccessItem("\u5145\u503c\u91d1\u989d", mAmount.getText().toString() + "\u5143", true));
                        messages.add(new SuccessItem("\u5145\u503c\u6e20\u9053", selectedChannel.getChannelName(), false));
                        String name;
                        // The account name falls back to the session's display name when no family
                        // member was chosen.
                        if (selectedFamily == null) {
                            name = SessionManager.getInstance().getDisplayName();
                        } else {
                            name = FamilyCardHelper.getInstance().cardName(selectedFamily.getMedicalCardDTO());
                        }
                        messages.add(new SuccessItem("\u5145\u503c\u8d26\u6237", name, false));
                        messages.add(new SuccessItem("\u4ea4\u6613\u65f6\u95f4", DateUtils.currentDateTime(), false));
                        success.setMessage(messages);
                        // doBack runs right after the success screen is started, so going back
                        // from it skips this screen.
                        ActivityNavigator.getInstance().startIntent(RechargeActivity.this, SuccessActivity.getIntent(success, orderNo));
                        doBack();
                    } else {
                        if (null != orderResult && !StringUtils2.isEmpty(orderResult.getPrompt())) {
                            showToast(orderResult.getPrompt());
                        } else {
                            showToast("\u68c0\u67e5\u5931\u8d25\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff0c\u8bf7\u524d\u5f80\u8d26\u5355\u67e5\u8be2");
                        }
                    }
                } else {
                    ToastUtils2.show("\u68c0\u67e5\u5931\u8d25\uff0c\u652f\u4ed8\u7ed3\u679c\u672a\u77e5\uff0c\u8bf7\u524d\u5f80\u8d26\u5355\u67e5\u8be2");
                }
            }
        });
    }

    /**
     * Hospital display names, kept at the same positions as hospitals.
     */
    private List<String> hospitalNames;
    /**
     * Quick amounts filled in onInitialization; checkEnable reads it by the adapter's selected
     * position.
     */
    private List<String> fastMoneyList;

    /**
     * Appends the names without clearing them, while hospitals is cleared and refilled. It is
     * reached through requestHospitalSummary, which showChangeHosp calls when hospitalNames is
     * empty, so after it runs both lists hold the same hospitals in the same order.
     */
    public void loadHospitalSummary(List<MedicalGuideDTO> list) {
        for (MedicalGuideDTO summary : list) {
            hospitalNames.add(summary.getMerchName());
        }
        hospitals.clear();
        hospitals.addAll(list);

        showChangeHospDialog();
    }

    /**
     * Stops with a toast when no channel is chosen, or when the channel needs an app that is not
     * installed. It then passes the amount, type, order number, channel, family member and
     * hospital to SurePayActivity and finishes this activity, so it is not kept in the back stack.
     */
    public void sendOrder() {
        if (null == selectedChannel) {
            showToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u6e20\u9053");
            return;
        }
        // A channel whose id contains "WX_APP" needs the app with the package name checked here to
        // be installed.
        if (selectedChannel.getChannelId().contains("WX_APP") && !AppUtils.isAppInstalled("com.tencent.mm")) {
            showToast("\u8bf7\u5b89\u88c5\u5fae\u4fe1");
            return;
        }

        String money;
        if (StringUtils2.isEmpty(mAmount.getText().toString())) {
            // Text in the field wins; only an empty field falls back to the grid item at the
            // adapter's selected position.
            money = (String) chargeStepAdapter.getItem(chargeStepAdapter.getSelectedPosition());
        } else {
            money = mAmount.getText().toString();
        }

        Intent intent = new Intent(RechargeActivity.this, SurePayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("mOrderNo", orderNo);
        intent.putExtra("mChannel", selectedChannel);
        intent.putExtra("familyVO", selectedFamily);
        intent.putExtra("medicalGuideDTO", hospital);
        ActivityNavigator.getInstance().startIntent(RechargeActivity.this, intent);
        finish();

    }

    /**
     * Index of the hospital last confirmed in the picker; set to 0 when the picker is first built.
     */
    private int hospitalIndex;
    /**
     * Member whose card is used for the balance, the confirmation extras and the success screen;
     * null means the session's own card.
     */
    FamilyVO selectedFamily;
    /**
     * Index of the last chosen family row, used for the wheel's initial position.
     */
    int userIndex = 0;
    /**
     * Names shown in the family picker, filled at the same positions as the local rows list in
     * changeUser.
     */
    private List<String> familyNames;

    /**
     * Fetches the owner's cards with cardOwner "1", replaces bankCards, and on a non-empty list
     * makes the first card the current one, overwriting any earlier choice, before calling
     * loadBankCards.
     */
    private void getBankList() {
        Map<String, String> params = new HashMap<>();
        params.put("cardOwner", "1");
        HttpRequestHelper.postFormDefault("portal.app.getBankCardList", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("\u83b7\u53d6\u94f6\u884c\u5361\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    bankCards.clear();
                    ArrayList<BankCard> list = ResponseParser.parseList(response, BankCard.class);
                    if (list != null) {
                        bankCards.addAll(list);
                    }
                    if (bankCards.size() > 0) {
                        bankCard = bankCards.get(0);
                    }
                    loadBankCards();
                } else {
                    ToastUtils2.show("\u83b7\u53d6\u94f6\u884c\u5361\u5931\u8d25");
                }
            }
        });
    }

    /**
     * With no card, the add link shows and the change row hides; with a card, the reverse.
     */
    private void showBankCardControls() {
        if (null == bankCard) {
            mBankAdd.setVisibility(View.VISIBLE);
            mBankChange.setVisibility(View.GONE);
        } else {
            mBankAdd.setVisibility(View.GONE);
            mBankChange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the controls at once from the current bankCard, then reloads the list. A card
     * already chosen is kept, and the first entry is only used when bankCard is null. The controls
     * and the submit state are refreshed when the response arrives.
     */
    public void loadBankCards() {
        showBankCardControls();
        Map<String, String> params = new HashMap<>();
        params.put("merchId","1");
        params.put("patientName","1");
        params.put("merchId","1");
        HttpRequestHelper.postFormDefault("portal.app.getBankCardList", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("\u83b7\u53d6\u94f6\u884c\u5361\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    bankCards.clear();
                    ArrayList<BankCard> list = ResponseParser.parseList(response, BankCard.class);
                    if (list != null) {
                        bankCards.addAll(list);
                    }
                    if (bankCard == null && bankCards.size() > 0) {
                        bankCard = bankCards.get(0);
                    }
                    showBankCardControls();
                    checkEnable();
                } else {
                    ToastUtils2.show("\u83b7\u53d6\u94f6\u884c\u5361\u5931\u8d25");
                }
            }
        });
    }

    /**
     * Layout inflated for this activity by the base class.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recharge;
    }

    /**
     * Empty or null messages are dropped, so no empty toast appears.
     */
    @Override
    public void onError(String msg) {
        if (!StringUtils2.isEmpty(msg)){
            ToastUtils2.show(msg);
        }
    }

    /**
     * The filter dismisses the loading dialog and reports respMsg for any non-success code or null
     * param, so only a usable list reaches loadHospitalSummary. The error consumer handles request
     * failures with a generic message. The returned Disposable is not kept, which is why the lint
     * check is suppressed.
     */
    @SuppressLint("CheckResult")
    public void requestHospitalSummary() {
        HospitalTabModel model = new HospitalTabModel();
        model.getMedicalList(null)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean list) throws Exception {
                        dismissDialog();
                        if ("000000".equals(list.getRespCode()) && list.getParam() != null) {
                            return true;
                        }
                        onError(list.getRespMsg());
                        return false;
                    }
                }).subscribe(new Consumer<HospitalSummaryBean>() {
            @Override
            public void accept(HospitalSummaryBean topListBeanXBaseResponse) throws Exception {
                loadHospitalSummary(topListBeanXBaseResponse.getParam());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                onError("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });

    }

    /**
     * On success with a parsed list, it replaces channels and preselects the first one, so submit
     * can become enabled without a tap. A null parsed list leaves the current channels untouched.
     */
    public void checkChannel() {
        Map<String, String> params = null;
        HttpRequestHelper.postForm("portal.app.chargeChannel", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("\u83b7\u53d6\u652f\u4ed8\u6e20\u9053\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    ArrayList<Channel> list = ResponseParser.parseList(response, Channel.class);
                    if (list != null) {
                        channels.clear();
                        channels.addAll(list);
                        if (channels.size() > 0) {
                            selectedChannel = channels.get(0);
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils2.show("\u83b7\u53d6\u652f\u4ed8\u6e20\u9053\u5931\u8d25");
                }
            }
        });
    }


    /**
     * onResume resets the flag before polling, so each time it is set leads to at most one status
     * check.
     */
    boolean payPending = false;

    /**
     * Built on the first hospital pick and reused afterwards.
     */
    private WheelBottomDialog hospitalDialog;
    /**
     * Built on the first family pick and reused afterwards.
     */
    WheelBottomDialog userDialog;

    /**
     * When a payment is pending, it shows the loading dialog and checks the order status once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payPending) {
            payPending = false;
            showDialog();
            checkPayOrder();
        }
    }

    /**
     * Failures are silent apart from dismissing the dialog. On success the families list is
     * cleared and refilled, and a null parsed list leaves it empty.
     */
    public void requestFamilyDatas() {
        Map<String, String> params = null;
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response == null) {
                    return;
                }
                if (!"000000".equals(response.getRespCode())) {
                    return;
                }
                ArrayList<FamilyVO> list = ResponseParser.parseList(response, FamilyVO.class);
                families.clear();
                if (list != null) {
                    families.addAll(list);
                }
            }
        });
    }

    /**
     * Hospitals at the same positions as hospitalNames, so a picker index selects both the label
     * and the object.
     */
    private List<MedicalGuideDTO> hospitals;

    /**
     * Picks the endpoint from chargeType ("01" or "02") and sends the hospital's merchId, or ""
     * when there is none, along with the chosen member's card id or the session's current card id.
     * A success with no parsed value shows "0.00"; a non-success response leaves the shown balance
     * unchanged without a toast.
     */
    public void loadBalance(){
        String url;
        if ("01".equals(chargeType)){
            url = "portal.app.getOutTreatBalance";
        } else if ("02".equals(chargeType)){
            url = "portal.app.getInTreatBalance";
        } else {
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("merchId",hospital != null ? hospital.getMerchId() : "");
        if (selectedFamily != null){
            params.put("medicalCardId",""+selectedFamily.getMedicalCardDTO().getId());
        } else {
            params.put("medicalCardId",SessionManager.getInstance().getCurrentCardId());
        }
        HttpRequestHelper.postFormDefault(url, params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("\u83b7\u53d6\u4f59\u989d\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    String balance = ResponseParser.parseObject(response,String.class);
                    if (balance == null){
                        balance = "0.00";
                    }
                    if (mBalance != null){
                        mBalance.setText("\u00a5 " + balance);
                    }

                }
            }
        });

    }
    /**
     * Bound to the "01" tab only, but it flips the type both ways, for example "01" to "02" and
     * back, restyles both tabs and the label, and then reloads the balance for the new type.
     */
    @OnClick(R.id.tv_charge_type_out)
    public void showChangeChargeType(){
        if (TextUtils.equals("01",chargeType)){//门诊
            chargeType = "02";
            tvChargeTypeOut.setBackgroundResource(0);
            tvChargeTypeIn.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.white));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvBalanceName.setText("\u4f4f\u9662\u4f59\u989d");
        }else if (TextUtils.equals("02",chargeType)) {//住院
            chargeType = "01";
            tvChargeTypeIn.setBackgroundResource(0);
            tvChargeTypeOut.setBackgroundResource(R.drawable.shape_white_radius_12_solid);
            tvChargeTypeOut.setTextColor(getResources().getColor(R.color.color_196FFA));
            tvChargeTypeIn.setTextColor(getResources().getColor(R.color.white));
            tvBalanceName.setText("\u95e8\u8bca\u4f59\u989d");
        }
        loadBalance();
    }


}
