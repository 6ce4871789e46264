/*
 * Starts a payment in one of several ways: by opening the cashier screen with a charge number, by
 * sending a ready payment bean to a channel-specific PayManager call, by first asking the backend
 * to confirm a charge for a channel, or by looking up an order and paying with a wallet. Most
 * entries register the caller's PayCallback with PayResultDispatcher before anything else, so
 * early errors and later results reach that callback. The single instance's busy flag rejects a
 * second start within one second and is cleared by a Timer. payByChannel does its network work on
 * a new thread, and its success reply re-enters payByBean.
 */
package com.taltalio.paysdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.taltalio.paysdk.activity.CashierActivity;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.PayBean;
import com.taltalio.paysdk.bean.PayBeanPro;
import com.google.gson.Gson;
import com.taltalio.paysdk.net.ApiConfig;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.paysdk.net.HttpClient;
import com.taltalio.paysdk.net.ResponseCallback;

import pay.result.PayCallback;
import pay.result.PayResultDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付启动类
 */
public class PayLauncher {

    //单例
    private static PayLauncher instance;
    /**
     * Only stored and returned through the accessors at the end; nothing else in this class reads
     * enabled or visible.
     */
    private boolean enabled;
    private boolean visible;
    /**
     * Public and settable, so callers may read or replace it directly as well as through the
     * accessors.
     */
    public int themeColor = Color.parseColor("#2fa1f2");
    /**
     * Set to true when a start is accepted and reset to false by a Timer after 1000 ms, so starts
     * within that second return early; payByChannel also clears it before calling payByBean.
     */
    boolean busy;//拒绝重复点击
    /**
     * Built once in the constructor and shared by every call; only payByChannel shows and
     * dismisses it.
     */
    LoadingDialogHelper loadingDialog;

    /**
     * 单例
     */
    public static PayLauncher getInstance() {
        // Created on the first call; later calls return the same object, so busy and the dialog
        // helper are shared by every entry point.
        if (instance == null) {
            instance = new PayLauncher();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a PayLauncher.
     */
    private PayLauncher() {
        loadingDialog = new LoadingDialogHelper();
    }

    /**
     * 通过HttpURLConnection获取ip
     */
    private String fetchClientIp() {
        // ip starts as "" and is reused as the line buffer: a non-200 reply returns "", while a
        // 200 reply whose body has no usable braces returns null, because the read loop leaves ip
        // null.
        String ip = "";
        try {
            URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream input = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input, "utf-8"));
                StringBuilder result = new StringBuilder();
                while ((ip = bufferedReader.readLine()) != null) {
                    // Lines are joined with "\n" so the brace search below sees the whole body as
                    // one string.
                    result.append(ip + "\n");
                }
                //关闭流
                input.close();
                // The response is scanned for the first "{" and first "}" and only that span is
                // parsed as JSON; if either brace is absent, no JSON is parsed.
                int braceStart = result.indexOf("{");
                int braceEnd = result.indexOf("}");
                // Example: a body of "ab{c}d" gives braceStart 2 and braceEnd 4, so substring(2,
                // 5) is "{c}"; a nested object would be cut at its first closing brace.
                String ipJson = (braceStart >= 0 && braceEnd > braceStart) ? result.substring(braceStart, braceEnd + 1) : null;
                if (ipJson != null) {
                    try {
                        JSONObject ipObject = new JSONObject(ipJson);
                        // optString returns an empty string when "cip" is absent, so a reply
                        // without that key yields "".
                        ip = ipObject.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ip;
    }

    /**
     * 启动收银台支付, 需要参数chargeNo
     */
    public void startPay(final Activity activity, String chargeNo, PayCallback callback) {
        // The callback is registered before the busy check, so even a rejected repeat tap replaces
        // the pending callback.
        PayResultDispatcher.setPendingCallback(callback);
        if (busy) {
            return;
        }

        busy = true;
        // A new Timer per accepted start releases the lock after one second, whether or not the
        // cashier screen has opened.
        new Timer().schedule(new TimerTask() {
            public void run() {
                PayLauncher.this.busy = false;
            }
        }, 1000);

        PayLog.info("发起支付 chargeNo:" + chargeNo);
        // CashierActivity receives only the charge number as the "chargeNo" extra here.
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("chargeNo", chargeNo);
        activity.startActivity(intent);
    }

    /**
     * 初始化配置后启动收银台支付, 需要参数chargeNo
     */
    public void startPayWithParams(final Activity activity, String chargeNo, PayCallback callback, String appId, String merchantId, String merchantKey) {
        // Configuration is applied before the busy check, so it takes effect even when the launch
        // itself is rejected.
        ApiConfig.init(merchantKey, appId, merchantId);
        PayResultDispatcher.setPendingCallback(callback);
        if (busy) {
            return;
        }

        busy = true;
        new Timer().schedule(new TimerTask() {
            public void run() {
                PayLauncher.this.busy = false;
            }
        }, 1000);

        PayLog.info("发起支付 chargeNo:" + chargeNo);
        Intent intent = new Intent(activity, CashierActivity.class);
        intent.putExtra("chargeNo", chargeNo);
        activity.startActivity(intent);
    }

    /**
     * 通过PayBean发起支付
     *
     * @param bean     预订单信息
     */
    public void payByBean(final Activity activity, final PayBean bean, final PayCallback callback) {
        // Unlike the cashier starts, this path sets the dispatcher's global callback field rather
        // than the pending callback.
        PayResultDispatcher.globalCallback = callback;
        if (busy) {
            return;
        }

        busy = true;
        new Timer().schedule(new TimerTask() {
            public void run() {
                PayLauncher.this.busy = false;
            }
        }, 1000);

        // The null check comes after the lock is taken, so a null bean still blocks other starts
        // for one second.
        if (bean == null) {
            PayResultDispatcher.deliverGlobalError(6005, "订单信息为空", "");
            return;
        }

        //根据channel判断采用哪种支付方式
        int paramIdx = 0;
        String channel = bean.getChannel();
        if (channel != null) {
            switch (channel) {
                case "WX_APP":
                    paramIdx = 3;
                    break;
                case "WX_WAP":
                    //微信
                    paramIdx = 4;
                    break;
                case "ALI_WAP":
                    //支付宝h5
                    paramIdx = 7;
                    break;
                case "ALI_APP":
                    //支付宝app
                    paramIdx = 6;
                    break;
                case "JKT_APP":
                    paramIdx = 5;
                    break;
                case "UP_APP":
                    //银联支付
                    paramIdx = 0;
                    break;
                case "UP_WAP":
                    paramIdx = 1;
                    break;
                case "UP_WEB":
                    paramIdx = 2;
                    break;
                default:
                    paramIdx = -1;
                    break;
            }

            // Indices 1, 2 and any unmatched channel share payHtmlOrUrl, 4 and 7 share payByUrl,
            // and 5 calls payReserved1 without the bean.
            switch (paramIdx) {
                case 0:
                    PayManager.payUnionPay(activity, bean);
                    break;
                case 1:
                    PayManager.payHtmlOrUrl(activity, bean);
                    break;
                case 2:
                    PayManager.payHtmlOrUrl(activity, bean);
                    break;
                case 3://微信app
                    PayManager.payWeChat(activity, bean);
                    break;
                case 4://微信h5
                    PayManager.payByUrl(activity, bean);
                    break;
                case 5:
                    PayManager.payReserved1(activity);
                    break;
                case 6://支付宝app
                    PayManager.payAli(activity, bean);
                    break;
                case 7://支付宝h5
                    PayManager.payByUrl(activity, bean);
                    break;
                default:
                    PayManager.payHtmlOrUrl(activity, bean);
                    break;
            }
        } else {
            // A bean with no channel is also sent to payHtmlOrUrl.
            PayManager.payHtmlOrUrl(activity, bean);
        }
    }

    /**
     * 通过预订单chargeNo，请求后台预订单接口，获取PayBean,再通过PayBean发起支付
     *
     * @param chargeNo 预订单号
     */
    public void payByChannel(final Activity activity, final String chargeNo, final String channelId, PayCallback callback) {
        PayResultDispatcher.globalCallback = callback;
        if (busy) {
            return;
        }

        busy = true;
        new Timer().schedule(new TimerTask() {
            public void run() {
                PayLauncher.this.busy = false;
            }
        }, 1000);

        PayLog.info("发起支付:" + channelId);

        // The empty-channel check runs after the lock is taken, so it also holds the lock for one
        // second.
        if (StringUtils2.isEmptyOrNull(channelId)) {
            PayResultDispatcher.deliverGlobalError(6005, "channelId不能为空", "");
            return;
        }
        // The dialog is shown on the calling thread before the worker starts, and each branch of
        // the response callback dismisses it first.
        loadingDialog.create(activity);
        loadingDialog.showDialog(activity, "正在跳转");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "wx" or "UP", in any letter case, select "wap" and anything else selects "app";
                // e.g. "Wx" gives wap and "ali" gives app.
                String channelType = "";
                if ("wx".equalsIgnoreCase(channelId)) {
                    channelType = "wap";
                }
                if ("UP".equalsIgnoreCase(channelId)) {
                    channelType = "wap";
                }
                if (StringUtils2.isEmptyOrNull(channelType)) {
                    channelType = "app";
                }

                String createIp = "";
                // The client IP lookup blocks on the network, so it runs here on the worker
                // thread, and only for wap; app requests send an empty createIp.
                if (channelType.equals("wap")) {
                    createIp = fetchClientIp();//默认用客户端IP
                }

                String url = ApiConfig.baseUrl + "/cashier/payConfirm";
                // Example: chargeNo C1 and channelId wx produce
                // "chargeNo=C1&channelType=wap&channelId=wx&createIp=" followed by the fetched IP.
                String params = "chargeNo=" + chargeNo + "&channelType=" + channelType + "&channelId=" + channelId + "&createIp=" + createIp;
                HttpClient.request(url + "?" + params, new ResponseCallback<String>() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The server's error code and message are dropped; the caller always gets
                        // code 4000 with the generic retry text.
                        loadingDialog.dismiss();
                        PayResultDispatcher.deliverGlobalError(4000, "下单失败，请尝试重新支付", "");
                    }

                    @Override
                    public void onSuccess(String code, String message, String result) {
                        loadingDialog.dismiss();
                        // A SUCCESS status with a non-null result bean hands that bean on to
                        // payByBean with the same activity and callback.
                        PayBeanPro payBeanPro = new PayBeanPro();
                        payBeanPro.parseFromJson(result);
                        if ("SUCCESS".equals(payBeanPro.getStatus())) {
                            if (payBeanPro.getResult() != null) {
                                // This calls payByBean again, which checks busy; the lock is
                                // cleared first so a reply within one second still pays.
                                PayLauncher.this.busy = false;
                                PayLauncher.getInstance().payByBean(activity, payBeanPro.getResult(), callback);
                            } else {
                                PayResultDispatcher.deliverGlobalError(4000, "下单失败，请尝试重新支付", "");
                            }
                        } else if ("ERROR".equals(payBeanPro.getStatus())) {
                            Gson gson = new Gson();
                            // On ERROR the raw body is read again as a map to pull the "result"
                            // text; if that key is missing, the generic message is used.
                            Map<String, Object> data = gson.fromJson(result, Map.class);
                            Object resultText = data == null ? null : data.get("result");
                            String msg = resultText == null ? null : resultText.toString();
                            if (StringUtils2.isEmptyOrNull(msg)) {
                                msg = "下单失败，请尝试重新支付";
                            }
                            PayResultDispatcher.deliverGlobalError(4000, msg, "");
                        } else {
                            // Any status other than SUCCESS or ERROR, including a missing one, is
                            // reported as the generic 4000 failure.
                            PayResultDispatcher.deliverGlobalError(4000, "下单失败，请尝试重新支付", "");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 通过PayBean字符串，解析后调用接口payByBean
     *
     * @param jsonStr  预订单支付参数信息json结构体
     */
    public void payByJson(Activity activity, String jsonStr, PayCallback callback) {
        // The callback is not registered until payByBean runs, so this early error goes through
        // whatever callback the dispatcher already holds.
        if (StringUtils2.isEmptyOrNull(jsonStr)) {
            PayResultDispatcher.deliverGlobalError(6005, "订单信息为空", "");
            return;
        }

        // Parsing fills a fresh bean; the busy lock, the null check and channel routing all happen
        // inside payByBean.
        PayBean bean = new PayBean();
        bean.parseFromJson(jsonStr);
        payByBean(activity, bean, callback);
    }

    /**
     * 通过工行钱包支付调用接口，并设置回调
     *
     * @param orderInfo      预订单支付参数信息 对象
     * @param icbcWalletInfo 工行钱包信息 对象
     * @param cb             支付完成之后回调
     */
    public void payByWallet(final Activity activity, Order orderInfo, IcbcWalletInfo icbcWalletInfo, PayCallback cb) {
        // Order and wallet must both be non-null after the lock is taken, or a 6005 error is
        // delivered and PayManager is not called.
        PayResultDispatcher.globalCallback = cb;
        if (busy) {
            return;
        }

        busy = true;
        new Timer().schedule(new TimerTask() {
            public void run() {
                PayLauncher.this.busy = false;
            }
        }, 1000);

        PayLog.info("发起钱包支付");
        if (orderInfo == null) {
            PayResultDispatcher.deliverGlobalError(6005, "订单信息不能为空", "");
            return;
        }
        if (icbcWalletInfo == null) {
            PayResultDispatcher.deliverGlobalError(6005, "工钱钱包信息不能为空", "");
            return;
        }
        PayManager.payIcbcWallet(activity, orderInfo, icbcWalletInfo);

    }

    /**
     * 通过后台接口查询预订单信息，然后发起支付
     */
    public void queryOrderAndPay(final Activity activity, String chargeNo, String icbcWalletJson, final PayCallback cb) {
        // Both the global and pending callbacks are set, and there is no busy check here; the lock
        // is taken only once payByWallet runs.
        PayResultDispatcher.globalCallback = cb;
        PayResultDispatcher.setPendingCallback(cb);
        if (StringUtils2.isEmptyOrNull(chargeNo)) {
            PayResultDispatcher.deliverGlobalError(6005, "订单信息chargeNo不能为空", "");
            return;
        }

        if (StringUtils2.isEmptyOrNull(icbcWalletJson)) {
            PayResultDispatcher.deliverGlobalError(6005, "工钱钱包信息不能为空", "");
            return;
        }

        // platType is fixed to app for every lookup.
        String url = ApiConfig.baseUrl + "/cashier/info?chargeNo=" + chargeNo + "&platType=app";
        HttpClient.request(url, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String code, String message, String result) {
                Order orderInfo = new Order();
                orderInfo.parse(result);
                // A SUCCESS reply must carry a result, a charge and a charge status; if any of
                // them is null, error 6008 is delivered.
                if ("SUCCESS".equals(orderInfo.getStatus())) {
                    if (orderInfo.getResult() == null
                            || orderInfo.getResult().getCharge() == null
                            || orderInfo.getResult().getCharge().getChargeStat() == null) {

                        PayResultDispatcher.deliverError(6008, "订单异常。", "收银台");
                        return;
                    }
                    String chargeStat = orderInfo.getResult().getCharge().getChargeStat();
                    // Status "0" means already paid (6010), "1" goes on to the wallet payment, and
                    // "2" or any other value is reported as 6008.
                    switch (chargeStat) {
                        case "0":
                            PayResultDispatcher.deliverError(6010, "订单已经支付。", "收银台");
                            break;
                        case "1":
                            IcbcWalletInfo icbcWalletInfo = null;
                            // A wallet JSON that Gson cannot parse is logged and leaves
                            // icbcWalletInfo null, which then produces error 6005.
                            try {
                                Gson gson = new Gson();
                                icbcWalletInfo = gson.fromJson(icbcWalletJson, IcbcWalletInfo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (icbcWalletInfo == null) {
                                PayResultDispatcher.deliverGlobalError(6005, "工钱钱包信息错误", "");
                                return;
                            }
                            // The wallet call passes cb, which payByWallet then sets as the global
                            // callback; errors before this point reach cb, registered at the
                            // start of this method.
                            payByWallet(activity, orderInfo, icbcWalletInfo, cb);
                            break;
                        case "2":
                            PayResultDispatcher.deliverError(6008, "订单异常。", "收银台");
                            break;
                        default:
                            PayResultDispatcher.deliverError(6008, "订单异常。", "收银台");
                            break;
                    }
                } else if ("ERROR".equals(orderInfo.getStatus())) {
                    Gson gson = new Gson();
                    Map<String, Object> data = gson.fromJson(result, Map.class);
                    // As in payByChannel, a body without a "result" key falls back to the order error.
                    Object resultText = data == null ? null : data.get("result");
                    String msg = resultText == null ? null : resultText.toString();
                    // A non-empty "result" text is passed to the caller as error 6006.
                    if (!StringUtils2.isEmptyOrNull(msg)) {
                        PayResultDispatcher.deliverError(6006, msg, "收银台");
                    } else {
                        PayResultDispatcher.deliverError(6008, "订单异常。", "收银台");
                    }
                } else {
                    PayResultDispatcher.deliverError(6008, "订单异常。", "收银台");
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A transport failure with a message passes that message on as 6006; without one,
                // the generic 6008 order error is used.
                if (StringUtils2.isEmptyOrNull(errorMessage)) {
                    PayResultDispatcher.deliverError(6008, "订单异常。", "收银台");
                } else {
                    PayResultDispatcher.deliverError(6006, errorMessage, "收银台");
                }
            }
        });
    }

    /**
     * 启动收银台支付（指定支付渠道），需要参数chargeNo
     *
     * @param chargeNo 订单号
     * @param channelCode 渠道code
     */
    public void startCashierPay(final Activity activity, String chargeNo, PayCallback callback, String appId, String merchantId, String merchantKey, String channelCode, String ssNumber, String expiredDate) {
        // Same flow as startPayWithParams, but the intent is built by CashierActivity with a
        // channel code, ssNumber and expiredDate in addition to the charge number.
        ApiConfig.init(merchantKey, appId, merchantId);
        PayResultDispatcher.setPendingCallback(callback);
        if (busy) {
            return;
        }

        busy = true;
        new Timer().schedule(new TimerTask() {
            public void run() {
                PayLauncher.this.busy = false;
            }
        }, 1000);

        PayLog.info("发起支付 chargeNo:" + chargeNo);
        Intent intent = CashierActivity.createIntentWithChannel(activity, chargeNo, channelCode, ssNumber, expiredDate);
        activity.startActivity(intent);
    }

    /**
     * Plain accessors over the fields above; no call in this class depends on their values.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
