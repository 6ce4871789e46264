/*
 * Checkout screen for a single charge. onCreate reads chargeNo, plus the optional channelCode,
 * sSNumber and name extras, then loadCashierInfo fetches the order. Only a charge in state "1"
 * reaches renderChannels, optionally after queryWalletInfo when a channelCode was given; every
 * other outcome delivers an error through PayResultDispatcher and closes the screen.
 * renderChannels builds one row per channel and keeps channelCheckIcons aligned with those rows by
 * index, and row clicks update selectedChannel. The submit button hands chargeNo and the chosen
 * channel id to PayLauncher, and results come back through the callback or through
 * onActivityResult.
 */
package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.OrderChannel;
import com.taltalio.paysdk.bean.OrderCharge;
import com.google.gson.Gson;
import com.taltalio.paysdk.net.ApiConfig;
import com.taltalio.paysdk.net.HttpClient;
import com.taltalio.paysdk.net.ResponseCallback;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.paysdk.utils.ImageLoader2;
import com.taltalio.paysdk.utils.PayLauncher;
import com.taltalio.paysdk.utils.PayLog;
import com.taltalio.paysdk.weight.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pay.result.PayCallback;
import pay.result.PayResponse;
import pay.result.PayResultDispatcher;

/**
 * 收银台
 */
public class CashierActivity extends BaseActivity {

    ImageView backButton;
    LinearLayout channelContainer;
    Button submitButton;
    TextView nameText,amountText;
    /**
     * Holds one check icon per rendered channel, in the same order as the channel list, so index k
     * in a click handler refers to channel k.
     */
    List<ImageView> channelCheckIcons = new ArrayList<>();
    private String chargeNo;

    /**
     * Filled from intent extras in onCreate; a non-empty channelCode is what sends loadCashierInfo
     * through queryWalletInfo.
     */
    String channelCode,ssNumber,userName;



    private Order order = new Order();


    /**
     * Stays null until renderChannels sees at least one channel, and the submit handler refuses to
     * pay while it is null.
     */
    OrderChannel selectedChannel;

    IcbcWalletInfo walletInfo;
    /**
     * 创建支付通道条目，首个通道默认显示勾选图标
     */
    private View createChannelView(final OrderChannel orderChannel , int i){
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams channelIconParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(38),DensityUtils.dp2px(38));
        channelIconParams.topMargin = DensityUtils.dp2px(15);
        channelIconParams.leftMargin = DensityUtils.dp2px(20);
        channelIconParams.bottomMargin = DensityUtils.dp2px(15);

        ImageView channelIcon = new ImageView(this);
        channelIcon.setLayoutParams(channelIconParams);

        ImageLoader2 loader = new ImageLoader2(this);
        loader.display(channelIcon, ApiConfig.resolveUrl(orderChannel.getChannelImg()));

        LinearLayout.LayoutParams channelNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        channelNameParams.weight = 1.0f;
        channelNameParams.leftMargin = DensityUtils.dp2px(10);
        TextView channelName = new TextView(CashierActivity.this);
        channelName.setTextSize(16f);
        channelName.setTextColor(Color.parseColor("#606060"));
        channelName.setText(orderChannel.getChannelName());
        channelName.setLayoutParams(channelNameParams);

        LinearLayout.LayoutParams channelCheckParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(20),DensityUtils.dp2px(20));
        channelCheckParams.rightMargin = DensityUtils.dp2px(26);
        //勾勾
        ImageView channelCheck = new ImageView(CashierActivity.this);
        channelCheck.setLayoutParams(channelCheckParams);
        // Only the row at index 0 starts with a visible check, which matches renderChannels
        // preselecting channels.get(0).
        if(i==0){
            channelCheck.setVisibility(View.VISIBLE);
        }else{
            channelCheck.setVisibility(View.INVISIBLE);
        }
        channelCheck.setImageResource(R.drawable.onepay_icon_check);
        // Appended in creation order, so this list must be cleared whenever the container is
        // cleared, or the indices drift away from the rows.
        channelCheckIcons.add(channelCheck);

        linearLayout.addView(channelIcon);
        linearLayout.addView(channelName);
        linearLayout.addView(channelCheck);

        return linearLayout;
    }

    //工行钱包的订单查询信息
    private void queryWalletInfo(){
        // With no channel data there is nothing to query, so it falls straight through to
        // renderChannels, which copes with a missing result.
        if(order==null || order.getResult()==null || order.getResult().getChannels()==null){
            renderChannels();
            return;
        }
        showLoading();
        String service = "onepay.query.other";
        // A TreeMap keeps the request keys in alphabetical order when HttpClient iterates them.
        TreeMap<String,Object> bizContent = new TreeMap<>();
        bizContent.put("channel","IcbcData");
        bizContent.put("channelCode",channelCode);
        bizContent.put("SSNumber",ssNumber);
        bizContent.put("name",userName);
        HttpClient.post(service, bizContent, new ResponseCallback<IcbcWalletInfo>() {
            @Override
            public void onSuccess(String code, String msg, IcbcWalletInfo data) {
                dismissLoading();
                // walletInfo is kept only when the returned code is "100". Both success and
                // failure end in renderChannels, so the channel list is drawn whatever the query
                // returns.
                if(data!=null && "100".equals(data.getCode())){
                    walletInfo = data;
                }
                renderChannels();
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                if(!StringUtils2.isEmptyOrNull(msg)){
                    ToastUtils2.showRedString(CashierActivity.this,msg);
                }
                renderChannels();
            }
        });

    }

    public static Intent createIntent(Activity activity, String chargeNo) {
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("chargeNo", chargeNo);

        return intent;
    }

    public static Intent createIntentWithChannel(Activity activity,String chargeNo,String channelCode,String SSNumber,String name){
        Intent intent = new Intent(activity,CashierActivity.class);
        intent.putExtra("chargeNo",chargeNo);
        intent.putExtra("channelCode",channelCode);
        // The key "sSNumber" must match the key onCreate reads; the parameter's casing differs
        // from the key.
        intent.putExtra("sSNumber",SSNumber);
        intent.putExtra("name",name);

        return intent;
    }

    private void loadCashierInfo() {
        showLoading();
        String url = ApiConfig.baseUrl + "/cashier/info?chargeNo="+chargeNo+"&platType=app";
        HttpClient.get(url, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                dismissLoading();
                // The raw JSON string is parsed into the shared order field, which renderChannels
                // and the state switch below both read.
                order.parse(data);

                if("SUCCESS".equals(order.getStatus())){//SUCCESS  ERROR
                    if(order==null||order.getResult()==null|| order.getResult().getCharge()==null
                            || order.getResult().getCharge().getChargeStat()==null){
                        PayResultDispatcher.deliverError(6008,"订单异常。","收银台");
                        finish();
                        return;
                    }

                    // Charge states: "0" is reported as already paid (6010), "1" is the only state
                    // that goes on to channel display, and "2" or any other value is reported as
                    // 6008. For example, a charge in state "1" with no channelCode skips the
                    // wallet query and renders the channels at once.
                    switch (order.getResult().getCharge().getChargeStat()) {
                        case "0":
                            PayResultDispatcher.deliverError(6010,"订单已经支付。","收银台");
                            finish();
                            break;
                        case "1":
                            if(!StringUtils2.isEmptyOrNull(channelCode)){
                                queryWalletInfo();
                            }else{
                                renderChannels();
                            }

                            break;
                        case "2":
                            PayResultDispatcher.deliverError(6008,"订单异常。","收银台");
                            finish();
                            break;
                        default:
                            PayResultDispatcher.deliverError(6008,"订单异常。","收银台");
                            finish();
                            break;
                    }
                }else if("ERROR".equals(order.getStatus())){
                    // For an ERROR status the same JSON is parsed again as a plain Map to pull out
                    // the "result" text. If that text exists it is passed on with code 6006;
                    // otherwise the generic 6008 is used.
                    Map dataMap = new Gson().fromJson(data,Map.class);
                    String result = dataMap.get("result") == null ? null : dataMap.get("result").toString();
                    if(!StringUtils2.isEmptyOrNull(result)) {
                        PayResultDispatcher.deliverError(6006, result, "收银台");
                        finish();
                    }else {
                        PayResultDispatcher.deliverError(6008,"订单异常。","收银台");
                        finish();
                    }
                }else{
                    PayResultDispatcher.deliverError(6008,"订单异常。","收银台");
                    finish();
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoading();
                // A transport failure with a message is passed on as 6006; an empty message falls
                // back to 6008. Both close the screen.
                if(StringUtils2.isEmptyOrNull(msg)){
                    PayResultDispatcher.deliverError(6008,"订单异常。","收银台");
                    finish();
                }else{
                    PayResultDispatcher.deliverError(6006,msg,"收银台");
                    finish();
                }
            }
        });

    }

    private void renderChannels() {


        if (order == null || order.getResult() == null) {
            return;
        }
        OrderCharge charge = this.order.getResult().getCharge();//订单的产品
        if (charge != null) {
            nameText.setText(charge.getAppName() == null ? "" : charge.getAppName());
            amountText.setText(charge.getChargeAmt() != null ? charge.getChargeAmt() : "");
        }
        // Clearing the views and the icon list together keeps both empty before the rows are
        // rebuilt, so a second render does not keep stale icons.
        channelContainer.removeAllViews();
        channelCheckIcons.clear();
        // The channels are copied into a final local list so that each click listener reads the
        // list as it was at render time.
        final List<OrderChannel> channels = new ArrayList<>();
        if (order.getResult().getChannels() != null) {
            channels.addAll(order.getResult().getChannels());
        }
        for(int i=0;i<channels.size();i++){
            if(i==0){
                selectedChannel = channels.get(0);
            }

            View channelView = createChannelView(channels.get(i), i);
            final int finalI = i;
            channelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every icon and shows only the tapped one. With three channels, tapping
                    // the second sets selectedChannel to channels.get(1) and the icons to
                    // INVISIBLE, VISIBLE, INVISIBLE.
                    for(int k=0;k<channelCheckIcons.size();k++){
                        if(k==finalI){
                            selectedChannel = channels.get(finalI);
                            channelCheckIcons.get(k).setVisibility(View.VISIBLE);
                        }else{
                            channelCheckIcons.get(k).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
            channelContainer.addView(channelView);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked. Any returned intent with a "pay_result"
        // extra is handled.
        if (data == null) {
            return;
        }
        if (data.getExtras() != null) {
            String result = data.getExtras().getString("pay_result");
            if (result != null) {
                // Matching is case-insensitive: success maps to 9000, fail to 6006 and cancel to
                // 6001, all labelled with the UnionPay method name. Any other value is ignored.
                // These responses go directly to globalCallback and skip
                // PayResultDispatcher.deliverResponse.
                if (result.equalsIgnoreCase("success")) {

                    PayLog.info("银联支付成功");

                    PayResponse payResponse = new PayResponse();
                    payResponse.setErrCode(9000);
                    payResponse.setMessage("支付成功");
                    payResponse.setMethod("银联支付");
                    payResponse.setSuccess(true);
                    PayCallback payCallback = PayResultDispatcher.globalCallback;
                    if (payCallback != null) {
                        payCallback.payResp(payResponse);
                    }

                } else if (result.equalsIgnoreCase("fail")) {

                    PayLog.info("银联支付失败");

                    PayResponse payResponse = new PayResponse();
                    payResponse.setErrCode(6006);
                    payResponse.setMessage("支付错误");
                    payResponse.setMethod("银联支付");
                    payResponse.setSuccess(false);
                    PayCallback payCallback = PayResultDispatcher.globalCallback;
                    if (payCallback != null) {
                        payCallback.payResp(payResponse);
                    }

                } else if (result.equalsIgnoreCase("cancel")) {

                    PayLog.info("银联支付取消支付");
                    PayResponse payResponse = new PayResponse();
                    payResponse.setErrCode(6001);
                    payResponse.setMessage("支付取消");
                    payResponse.setMethod("银联支付");
                    payResponse.setSuccess(false);
                    PayCallback payCallback = PayResultDispatcher.globalCallback;
                    if (payCallback != null) {
                        payCallback.payResp(payResponse);
                    }
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_cashier);

        backButton = findViewById(R.id.iv_back);
        nameText = findViewById(R.id.tv_name);
        amountText = findViewById(R.id.tv_amount);
        channelContainer = findViewById(R.id.ll_channel);


        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A channel without a non-empty channelId counts as no selection, so the user only
                // gets a prompt to pick a method.
                if (selectedChannel == null || TextUtils.isEmpty(selectedChannel.getChannelId())) {
                    ToastUtils2.showBlueString(CashierActivity.this,"请选择支付方式");
                    return;
                }
                PayLauncher.getInstance().payByChannel(CashierActivity.this, chargeNo, selectedChannel.getChannelId(), new PayCallback() {
                    @Override
                    public void payResp(PayResponse payResponse) {
                        // Codes 9000 and 9999 are both delivered and close the screen. Any other
                        // code leaves the cashier open with a toast, so the user can try again or
                        // choose another channel.
                        if(payResponse!=null&& payResponse.getErrCode()== 9000) {
                            PayResultDispatcher.deliverResponse(payResponse);
                            finish();
                        }else if(payResponse!=null&& payResponse.getErrCode()==9999){
                            PayResultDispatcher.deliverResponse(payResponse);
                            finish();
                        }else {
                            ToastUtils2.showRedString(CashierActivity.this,StringUtils2.isEmptyOrNull(payResponse.getMessage())?"支付失败":payResponse.getMessage());
                        }



                    }
                });

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 6001 before finishing. onDestroy will report 6001 again when the
                // activity is torn down.
                PayResultDispatcher.deliverError(6001,"用户取消","收银台");
                finish();
            }
        });

        chargeNo = getIntent().getStringExtra("chargeNo");

        //工行钱包查询所需参数
        channelCode = getIntent().getStringExtra("channelCode");
        ssNumber = getIntent().getStringExtra("sSNumber");
        userName = getIntent().getStringExtra("name");

        // Runs last, after chargeNo and the wallet extras have been read, because the request URL
        // and the state switch depend on them.
        loadCashierInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 收银台销毁意味着支付取消
        PayResultDispatcher.deliverError(6001,"用户取消","收银台");
    }


}
