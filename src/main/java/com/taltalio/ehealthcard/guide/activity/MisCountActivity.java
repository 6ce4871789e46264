/*
 * Lets the user pay the personal share of a settlement record. It shows the amounts from the
 * MisEntity.Mis passed in the intent, loads payment channels from the server, and on submit places
 * a recharge order for the chosen channel. The order response yields the order payload for
 * PayLauncher and a settleRecordId. After payment, or straight away when the personal amount is 0,
 * checkPayOrder queries the status, opens SuccessActivity with a summary and finishes with
 * RESULT_OK. mChannel, settleRecordId and isUnionPay carry state across these asynchronous
 * callbacks, and for the UP_WAP channel the status query is deferred until onResume.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.alibaba.fastjson.JSON;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.guide.bean.MisEntity;
import com.taltalio.ehealthcard.home.activity.SuccessActivity;
import com.taltalio.ehealthcard.home.adapter.ChannelAdapter;
import com.taltalio.ehealthcard.home.bean.Channel;
import com.taltalio.ehealthcard.home.bean.PayInsuranceOrderResult;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.paysdk.utils.PayLauncher;
import pay.result.PayCallback;
import pay.result.PayResponse;
import api.ApiEndpoints;
import ui.ViewInflater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MisCountActivity extends BaseActivity {

    /**
     * Title bar builder that hosts the activity_mis_count_child custom view; all amount views and
     * the channel list are looked up through it rather than through findViewById.
     */
    TitleBar mCommonFlexibleSpaceTitleManager;

    Button mSubmit;

    /**
     * Settlement record read from the "mis" extra in onInitialization; every amount shown and
     * every order parameter comes from it.
     */
    MisEntity.Mis mis;
    TextView mInsurance;
    TextView mSelf;
    TextView mHospCard;
    TextView mTotal;
    RecyclerView mChannels;
    ChannelAdapter mChannelAdapter;

    /**
     * Backing list shared with mChannelAdapter; checkChannel refills it in place, so the adapter
     * keeps seeing the same list object.
     */
    List<Channel> mChannelDatas = new ArrayList<>();

    /**
     * Channel used by sendOrder and by the result summary; it is set to the first entry after
     * loading, replaced by taps in the list, and null until channels load.
     */
    private Channel mChannel;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Assumes the intent was built by getInstance; without the extra, mis is null and the
        // title line below throws.
        mis = (MisEntity.Mis) getIntent().getSerializableExtra("mis");
        mCommonFlexibleSpaceTitleManager = new TitleBar.Builder(getRootView())
                .setTitleBarLeftIcon(R.drawable.arrow_white_left)
                .setBackgroundRes(R.drawable.bg_content)
                .setTitleBarBgColor(R.color.theme)
                .setToolbarBgColor(R.color.theme)
                .setTitleWithColor("01".equals(mis.getAccountType()) ? "门诊结算" : "住院结算", R.color.white)
                .setCustomView(ViewInflater.inflate(R.layout.activity_mis_count_child))
                .build();
        mSubmit = (Button) findViewById(R.id.submit);
        mInsurance = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_count_insurance);
        mSelf = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_count_self);
        mHospCard = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_count_card);
        mTotal = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.mis_count_total);
        mChannels = mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.channel_list);
        // Opens the page at the resolved "/appointAgreement" URL in ShareWebViewActivity, passing
        // the url through ContentValues.
        mCommonFlexibleSpaceTitleManager.findCustomViewById(R.id.recharge_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("url", ApiEndpoints.resolveAppUrl("/appointAgreement"));
                ActivityNavigator.getInstance().startActivityWithValues(MisCountActivity.this, ShareWebViewActivity.class, false, contentValues);
            }
        });
        // Amounts are concatenated as the getters return them, with a 元 suffix; no formatting or
        // rounding is applied here.
        mInsurance.setText(mis.getInsurancePayAmt() + "元");
        mTotal.setText(mis.getFee() + "元");
        mHospCard.setText(mis.getHosBalancePayAmt() + "元");
        mSelf.setText(mis.getPersonalPayAmt() + "元");

        mChannelAdapter = new ChannelAdapter(this, mChannelDatas);
        mChannels.setAdapter(mChannelAdapter);
        mChannels.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row moves the highlight, redraws the whole list and makes that row the channel
        // for the next order.
        mChannelAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                mChannelAdapter.setSelectedPosition(position);
                mChannelAdapter.notifyDataSetChanged();
                mChannel = mChannelDatas.get(position);
                checkEnable();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder();
            }
        });
        // Channel loading starts last, after the adapter and click listeners exist, so the
        // response can update them.
        checkChannel();
    }

    /**
     * Intent factory; callers should use it so the "mis" extra that onInitialization reads is
     * present.
     */
    public static Intent getInstance(Activity activity, MisEntity.Mis mis) {
        Intent intent = new Intent(activity, MisCountActivity.class);
        intent.putExtra("mis", mis);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mis_count;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    /**
     * Fetches the channel list with no parameters. On success it replaces the list contents,
     * preselects the first channel and enables submit. A null parse result leaves the previous
     * list untouched, and an empty list leaves mChannel as it was.
     */
    public void checkChannel() {
        showDialog();
        HttpRequestHelper.postForm("portal.app.chargeChannel", null, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtils2.show("获取支付渠道失败");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        // The dialog is dismissed before this check so it is not left showing, but
                        // no views are touched once the activity is finishing.
                        if (isFinishing()) return;
                        if (response != null && "000000".equals(response.getRespCode())) {
                            List<Channel> channels = com.taltalio.ehealthcard.net.utils.ResponseParser.parseList(response, Channel.class);
                            if (channels == null) return;
                            mChannelDatas.clear();
                            mChannelDatas.addAll(channels);
                            if (mChannelDatas.size() > 0) {
                                mChannel = mChannelDatas.get(0);
                            }
                            mChannelAdapter.notifyDataSetChanged();
                            checkEnable();
                        } else {
                            ToastUtils2.show("获取支付渠道失败");
                        }
                    }
                });
    }

    /**
     * Enables submit without checking the selection, because sendOrder itself rejects a null
     * mChannel. The null check covers a call made before the button is bound.
     */
    public void checkEnable() {
        if (mSubmit == null) return;
        mSubmit.setEnabled(true);
    }

    /**
     * Id of the settlement order taken from the settleRecharge response; checkPayOrder needs it to
     * query the status.
     */
    String settleRecordId;

    /**
     * Queries settleOnepayQuery with settleRecordId and turns the result into a Success screen.
     * Without an id it only shows a toast and stays on this screen. Any response, including a
     * failed check, ends by opening SuccessActivity, returning RESULT_OK and closing this
     * activity.
     */
    public void checkPayOrder() {
        if (StringUtils2.isEmpty(settleRecordId)) {
            ToastUtils2.show("支付结果未知，请前往账单查询");
            return;
        }
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("settleRecordId", settleRecordId);
        HttpRequestHelper.postFormDefault("portal.app.settleOnepayQuery", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtils2.show("检查失败，支付结果未知，请前往账单查询");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                if (isFinishing()) return;
                Success success = new Success();
                if (response != null && "000000".equals(response.getRespCode())) {
                    PayInsuranceOrderResult order =
                            com.taltalio.ehealthcard.net.utils.ResponseParser.parseObject(response, PayInsuranceOrderResult.class);
                    if (order != null && order.getPayStatus() != null) {
                        // Each known payStatus sets its own title bar text, title and icon. A
                        // status not listed here leaves them unset, and the screen then shows only
                        // the summary rows.
                        switch (order.getPayStatus()) {
                            case "init":
                                success.setTitleBar("支付失败");
                                success.setTitle("支付失败，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "ing":
                                success.setTitleBar("支付中");
                                success.setTitle("支付中，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_doing);
                                break;
                            case "succ":
                                success.setTitleBar("支付成功");
                                success.setTitle("支付成功");
                                success.setIcon(R.drawable.icon_success);
                                break;
                            case "fail":
                                success.setTitleBar("支付失败");
                                success.setTitle("支付失败");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "exp":
                                success.setTitleBar("支付异常");
                                success.setTitle("支付异常，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "closed":
                                success.setTitleBar("订单已关闭");
                                success.setTitle("订单已关闭，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                            case "notfound":
                                success.setTitleBar("未找到该订单");
                                success.setTitle("未找到该订单，请前往账单查询结果");
                                success.setIcon(R.drawable.icon_failure);
                                break;
                        }
                    } else {
                        success.setTitleBar("检查失败");
                        success.setTitle("支付结果未知，请前往账单查询");
                        success.setIcon(R.drawable.icon_failure);
                    }
                } else {
                    success.setTitleBar("检查失败");
                    success.setTitle("检查失败，支付结果未知，请前往账单查询");
                    success.setIcon(R.drawable.icon_failure);
                }

                // Summary rows are the personal amount (the only row flagged true), the channel
                // name, the account holder name and the device's current time, not a time from the
                // server.
                List<SuccessItem> message = new ArrayList<>();
                message.add(new SuccessItem("支付金额", mis.getPersonalPayAmt() + "元", true));
                // sendOrder returns early when mChannel is null and never clears it afterwards, so
                // it is set on every path that reaches this line.
                message.add(new SuccessItem("支付渠道", mChannel.getChannelName(), false));
                message.add(new SuccessItem("充值账户", mis.getUserName(), false));
                message.add(new SuccessItem("交易时间", DateUtils.currentDateTime(), false));
                success.setMessage(message);
                ActivityNavigator.getInstance().startIntent(MisCountActivity.this, SuccessActivity.getIntent(success));
                // RESULT_OK lets MisDetailActivity, which started this screen with request code
                // 101, close itself as well.
                setResult(RESULT_OK);
                doBack();
            }
        });
    }

    /**
     * Set by sendOrder when the channel id equals "UP_WAP"; onResume consumes it once to run the
     * status query after the user returns from that payment flow.
     */
    boolean isUnionPay;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the query so later resumes do not repeat it.
        if (isUnionPay) {
            isUnionPay = false;
            dismissDialog();
            checkPayOrder();
        }
    }

    /**
     * Validates the channel and places the settleRecharge order with voucherNo and channel id. It
     * then either queries the status directly or hands the order payload to PayLauncher.
     */
    public void sendOrder() {
        if (mChannel == null) {
            showToast("请选择支付渠道");
            return;
        }
        // Any channel id containing "WX_APP" requires the app package checked below; without that
        // app no order is sent.
        if (mChannel.getChannelId().contains("WX_APP")) {
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                showToast("请安装微信");
                return;
            }
        }
        // Must be set before the request so that onResume, which runs when the payment flow
        // returns, knows to query.
        isUnionPay = mChannel.getChannelId().equals("UP_WAP");
        showDialog();
        Map<String, String> param = new HashMap<>();
        param.put("voucherNo", mis.getVoucherNo());
        param.put("channel", mChannel.getChannelId());
        HttpRequestHelper.postForm("portal.app.settleRecharge", param, false,
                new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        dismissDialog();
                        ToastUtils2.show("下单失败");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isFinishing() || response == null) return;
                        dismissDialog();
                        if (!"000000".equals(response.getRespCode())) {
                            ToastUtils2.show(response.getRespMsg());
                        } else {
                            // orderInfo is the JSON order payload. It is decrypted from
                            // encryptData when AppConfig2.encryptEnabled is set, otherwise it is
                            // the response param serialized with fastjson. If decryption throws,
                            // it stays "" and the parse below fails.
                            String orderInfo = "";
                            if (AppConfig2.encryptEnabled) {
                                try {
                                    orderInfo = CryptoUtils.decrypt(
                                            response.getEncryptType(), response.getEncryptData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                orderInfo = JSON.toJSONString(response.getParam());
                            }
                            // A payload without settleRecordId leaves the field at its previous
                            // value, and checkPayOrder reports an unknown result when that value
                            // is empty.
                            try {
                                JSONObject jsonObject = new JSONObject(orderInfo);
                                settleRecordId = jsonObject.getString("settleRecordId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 个人支付金额为0，无需走支付流程
                            if (mis.getPersonalPayAmt() == 0) {
                                checkPayOrder();
                            } else {
                                // Hands the raw order JSON to the payment SDK; the callback
                                // decides whether to check the order.
                                PayLauncher.getInstance().payByJson(MisCountActivity.this, orderInfo, new PayCallback() {
                                    @Override
                                    public void payResp(PayResponse response) {
                                        if (isFinishing()) return;
                                        dismissDialog();
                                        if (response != null) {
                                            // Only error code 9000 leads to the status query. Any
                                            // other code shows the SDK message, or a generic
                                            // unknown-result toast, and keeps the user on this
                                            // screen to try again. A null response closes the
                                            // screen without setting a result.
                                            if (response.getErrCode() == 9000) {
                                                checkPayOrder();
                                            } else {
                                                if (!StringUtils2.isEmpty(response.getMessage())) {
                                                    showToast(response.getMessage());
                                                } else {
                                                    showToast("充值结果未知");
                                                }
                                            }
                                        } else {
                                            ToastUtils2.show("充值结果未知");
                                            doBack();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }
}
