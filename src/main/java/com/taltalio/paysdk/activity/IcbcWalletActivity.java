/*
 * Collects a card number, mobile number and SMS code to pay an order through the ICBC_WALLET
 * channel, then opens a success screen. onCreate reads the Order and wallet info from the intent
 * extras and reports an error and closes if the order has no charge. Otherwise it fills and locks
 * the card and mobile fields and may request an SMS at once. requestSmsCode stores the SmsResponse
 * whose sms number submitPayment later sends, so a code must be requested successfully before
 * submitting. Both requests go through HttpClient.request with a TreeMap of parameters and show
 * the loading indicator until the callback runs.
 */
package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.net.HttpClient;
import com.taltalio.paysdk.net.ResponseCallback;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;
import com.taltalio.paysdk.weight.ToastUtils2;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

import response.SmsResponse;
import response.TradeResult;

import pay.result.PayResultDispatcher;

public class IcbcWalletActivity extends BaseActivity {

    ImageView backButton;
    TextView titleText;
    TextView amountText;
    EditText cardNoInput;
    EditText mobileInput;
    EditText verifyCodeInput;
    Button submitButton;
    IdentifyCode smsCodeButton;
    IcbcWalletInfo walletInfo;
    private Order order;
    /**
     * Set only in requestSmsCode's success callback; submitPayment reads its sms number.
     */
    SmsResponse smsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_icbc_wallet);
        order = (Order) getIntent().getSerializableExtra("order");
        walletInfo = (IcbcWalletInfo) getIntent().getSerializableExtra("icbcWalletInfo");

        // Every later step reads the charge through this chain, so a missing link ends the screen
        // before any view is wired, after reporting code 8888 through PayResultDispatcher.
        if (order == null || order.getResult() == null || order.getResult().getCharge() == null) {
            PayResultDispatcher.deliverGlobalError(8888, "订单错误", "ICBC_WALLET");
            finish();
            return;
        }
        titleText = (TextView) findViewById(R.id.tv_title);
        amountText = (TextView) findViewById(R.id.tv_amount);
        if (order.getResult().getCharge().getAppName() != null) {
            titleText.setText(order.getResult().getCharge().getAppName());
        }
        if (order.getResult().getCharge().getChargeAmt() != null) {
            amountText.setText("¥" + order.getResult().getCharge().getChargeAmt());
        }
        backButton = (ImageView) findViewById(R.id.iv_back);
        cardNoInput = (EditText) findViewById(R.id.et_card);
        // The card and mobile fields start disabled and stay so; only walletInfo below can put
        // text in them.
        cardNoInput.setEnabled(false);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        mobileInput.setEnabled(false);
        verifyCodeInput = (EditText) findViewById(R.id.et_code);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only once the code has at least four characters, e.g. "123"
                // keeps it off and "1234" turns it on. submitButton is assigned further down, but
                // this runs only on edits after onCreate has finished.
                if (s == null || s.length() < 4) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        smsCodeButton = (IdentifyCode) findViewById(R.id.btn_sms);
        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
        smsCodeButton.setEnabled(true);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayment();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports code 6001 before closing, unlike the system back key
                // below.
                PayResultDispatcher.deliverGlobalError(6001, "用户取消", "ICBC_WALLET");
                finish();
            }
        });
        if (walletInfo != null) {
            if (!StringUtils2.isEmptyOrNull(walletInfo.getAac067())) {
                mobileInput.setText(walletInfo.getAac067());
                mobileInput.setEnabled(false);
            }
            if (!StringUtils2.isEmptyOrNull(walletInfo.getAae054())) {
                cardNoInput.setText(walletInfo.getAae054());
                cardNoInput.setEnabled(false);
            }
            // The SMS is requested automatically only when both values were filled, so that first
            // request carries a card and a mobile number.
            if (!StringUtils2.isEmptyOrNull(walletInfo.getAac067()) && !StringUtils2.isEmptyOrNull(walletInfo.getAae054())) {
                requestSmsCode();
            }
        }

    }


    private void submitPayment() {
        showLoading();
        // TreeMap keeps the parameter keys in sorted order for the request.
        TreeMap<String, Object> paramsCtx = new TreeMap<>();
        paramsCtx.put("channel", "ICBC_WALLET");
        paramsCtx.put("outChargeNo", order.getResult().getCharge().getChargeNo());
        // Device time when Submit is pressed, as fourteen digits running from year to seconds.
        paramsCtx.put("outChargeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()));
        paramsCtx.put("chargeAmt", "1");
        paramsCtx.put("subject", "工行钱包支付");
        Map<String, String> extra = new TreeMap<>();
        extra.put("cardNo", cardNoInput.getText().toString());
        extra.put("mobileNo", mobileInput.getText().toString());
        // smsResponse holds what the last successful SMS request returned.
        extra.put("smsNo", smsResponse.getSmsNo());
        extra.put("vcode", verifyCodeInput.getText().toString());
        // Card, mobile, sms number and code travel as one nested map under the extra key.
        paramsCtx.put("extra", extra);
        HttpClient.request("op.trade.charge", paramsCtx, new ResponseCallback<TradeResult>() {

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                ToastUtils2.showRedString(IcbcWalletActivity.this, msg);
            }

            @Override
            public void onSuccess(String code, String msg, TradeResult data) {
                dismissLoading();
                if (data != null && data.getStatus() != null) {
                    // Status "0" opens IcbcSuccessActivity with the order and method label and
                    // closes this screen; "1" and "2" only show a toast and leave the form open;
                    // any other status changes nothing visible.
                    switch (data.getStatus()) {
                        case "0":
                            Intent in = new Intent(IcbcWalletActivity.this, IcbcSuccessActivity.class);
                            in.putExtra("method", "工行钱包支付");
                            in.putExtra("order", order);
                            startActivity(in);
                            finish();
                            break;

                        case "1":
                            ToastUtils2.showRedString(IcbcWalletActivity.this, "支付中");
                            break;
                        case "2":
                            ToastUtils2.showRedString(IcbcWalletActivity.this, "支付失败");
                            break;
                    }
                } else {
                    ToastUtils2.showRedString(IcbcWalletActivity.this, "支付失败");
                }

            }
        });
    }


    /**
     * Uses the same extra keys that onCreate reads back.
     */
    public static Intent createIntent(Activity activity, Order order, IcbcWalletInfo info) {
        Intent intent = new Intent(activity, IcbcWalletActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("icbcWalletInfo", info);
        return intent;
    }

    private void requestSmsCode() {
        showLoading();
        TreeMap<String, Object> paramsCtx = new TreeMap<>();
        paramsCtx.put("outChargeNo", order.getResult().getCharge().getChargeNo());
        // Multiplies the order's amount string by 100 and sends the double's text, e.g. "12.5"
        // becomes 1250.0 and is sent as "1250.0"; a non-numeric amount throws
        // NumberFormatException here.
        paramsCtx.put("chargeAmt", Double.parseDouble(order.getResult().getCharge().getChargeAmt()) * 100 + "");
        paramsCtx.put("cardNo", cardNoInput.getText().toString());
        paramsCtx.put("mobileNo", mobileInput.getText().toString());
        paramsCtx.put("channelId","ICBC_WALLET");
        HttpClient.request("op.send.sendsms", paramsCtx, new ResponseCallback<SmsResponse>() {


            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                ToastUtils2.showRedString(IcbcWalletActivity.this, msg);
            }

            @Override
            public void onSuccess(String code, String msg, SmsResponse data) {
                dismissLoading();
                // Stores the response for submitPayment, then starts the button's countdown.
                smsResponse = data;
                smsCodeButton.startCountdown();
            }


        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the code 8888 report follows, as in the
        // missing-charge case.
        PayResultDispatcher.deliverGlobalError(8888, "订单错误", "ICBC_WALLET");
    }
}
