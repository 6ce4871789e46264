/*
 * Routes payment results to two static callbacks. pendingCallback serves a single request: a
 * deliver call passes it one response and then clears it, so later deliveries are dropped until
 * setPendingCallback runs again. globalCallback is not cleared here and receives every
 * deliverGlobal call and each bank result from handleBankResult. No method reads or changes both
 * callbacks.
 */
package pay.result;

import com.icbc.paysdk.model.PayResp;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.paysdk.utils.PayLog;

/**
 * 支付结果分发器
 */
public class PayResultDispatcher {

    /**
     * When null, global deliveries do nothing and handleBankResult stops after its first log line.
     */
    public static PayCallback globalCallback;

    private static PayCallback pendingCallback;

    public static PayResponse buildResponse(int code, String msg, String method) {
        PayResponse payResp = new PayResponse();
        payResp.setErrCode(code);
        payResp.setMessage(msg);
        payResp.setSources(null);
        payResp.setOpenid("");
        payResp.setSuccess(false);
        payResp.setMethod(method);
        return payResp;
    }

    public static void deliverError(int code, String msg, String method) {
        // Copied to a local so the check and the call use one reference. Clearing comes after
        // payResp returns: if it throws, the callback stays set, and a callback set during payResp
        // is cleared.
        PayCallback callback = pendingCallback;
        if (null != callback) {
            callback.payResp(buildResponse(code, msg, method));
            pendingCallback = null;
        }
    }

    public static void deliverResponse(PayResponse resp) {
        PayCallback callback = pendingCallback;
        if (null != callback) {
            callback.payResp(resp);
            pendingCallback = null;
        }
    }

    public static void deliverGlobalError(int code, String msg, String method) {
        PayCallback callback = globalCallback;
        if (null != callback) {
            callback.payResp(buildResponse(code, msg, method));
        }
    }

    public static void deliverGlobalResponse(PayResponse resp) {
        PayCallback callback = globalCallback;
        if (null != callback) {
            callback.payResp(resp);
        }
    }

    /**
     * Maps the bank result to a PayResponse: code "1" gives 9000 and success, any other non-null
     * code 6006, a null code 6004, and a null payResp 6004 through buildResponse. The first three
     * use the bank message when non-empty, else fixed text.
     */
    public static void handleBankResult(PayResp payResp) {
        PayLog.info("PayMan获取工行e支付结果");

        if (null != globalCallback) {
            PayResponse resp = new PayResponse();
            if (null != payResp) {
                String results = payResp.getTranCode();
                String message = payResp.getTranMsg();
                if (null != results) {
                    // Only the exact string "1" counts; "01" or " 1" go to the 6006 branch.
                    if (results.equals("1")) {
                        PayLog.info("PayMan工行e支付结果" + PayResponse.CODE_9000);
                        resp.setErrCode(PayResponse.CODE_9000);
                        // When StringUtils2.isEmptyOrNull(message) is true, the fixed text replaces the bank's message.
                        resp.setMessage(StringUtils2.isEmptyOrNull(message) ? "支付成功" : message);
                        resp.setMethod("工行e支付");
                        resp.setSuccess(true);
                    } else {
                        PayLog.info("PayMan支付宝支付结果未知");
                        resp.setErrCode(PayResponse.CODE_6006);
                        resp.setMessage(StringUtils2.isEmptyOrNull(message) ? "支付错误" : message);
                        resp.setMethod("工行e支付");
                        resp.setSuccess(false);
                    }
                } else {
                    PayLog.info("PayMan支付宝支付结果未知");
                    resp.setErrCode(PayResponse.CODE_6004);
                    resp.setMessage(StringUtils2.isEmptyOrNull(message) ? "没有获取到返回结果" : message);
                    resp.setMethod("工行e支付");
                    resp.setSuccess(false);
                }
            } else {
                PayLog.info("PayMan工行e支付结果未知");
                // Replaces the new PayResponse, so only this branch sets openid to an empty
                // string; the others leave it null.
                resp = PayResultDispatcher.buildResponse(PayResponse.CODE_6004, "没有返回数据", "工行e支付");
            }

            // 通知全局回调
            globalCallback.payResp(resp);
        }
    }

    /**
     * 设置待回传结果的回调，回传一次后清除。
     *
     * @param payCallback 回调
     */
    public static void setPendingCallback(PayCallback payCallback) {
        pendingCallback = payCallback;
    }
}
