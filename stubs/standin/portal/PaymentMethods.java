/*
 * Stand-in for the cashier server the payment SDK talks to (/cashier/info, /cashier/payConfirm),
 * which can't be had: answers are computed from the request and the "charges" / "payChannels"
 * tables in the store. Confirming a payment only hands back an order for the chosen channel;
 * nothing is ever paid.
 */
package standin.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class PaymentMethods {

    private PaymentMethods() {
    }

    static void register() {
        PortalServer.registerPath("/cashier/info", ex -> {
            Map<String, String> q = query(ex);
            JSONObject charge = charge(q.get("chargeNo"));
            JSONObject answer = new JSONObject();
            if (charge == null) {
                answer.put("status", "ERROR");
                answer.put("result", "订单不存在");
            } else {
                JSONObject result = new JSONObject();
                result.put("charge", charge);
                result.put("channels", PortalServer.store().table("payChannels"));
                answer.put("status", "SUCCESS");
                answer.put("result", result);
            }
            send(ex, answer);
        });
        PortalServer.registerPath("/cashier/payConfirm", ex -> {
            Map<String, String> q = query(ex);
            JSONObject charge = charge(q.get("chargeNo"));
            JSONObject channel = null;
            for (Object o : PortalServer.store().table("payChannels")) {
                if (((JSONObject) o).getString("channelId").equals(q.get("channelId"))) {
                    channel = (JSONObject) o;
                }
            }
            JSONObject answer = new JSONObject();
            if (charge == null || channel == null || !"1".equals(charge.getString("chargeStat"))) {
                answer.put("status", "ERROR");
                answer.put("result", charge == null ? "订单不存在" : channel == null ? "支付渠道不存在" : "订单状态不可支付");
            } else {
                // The SDK's channel code: channel id and channel type, e.g. ALI + app = ALI_APP.
                String payChannel = (q.get("channelId") + "_" + q.get("channelType")).toUpperCase();
                JSONObject credential = new JSONObject();
                credential.put(payChannel, "chargeNo=" + charge.getString("chargeNo") + "&amt=" + charge.getString("chargeAmt"));
                JSONObject bean = new JSONObject();
                bean.put("channel", payChannel);
                bean.put("chargeNo", charge.getString("chargeNo"));
                bean.put("credential", credential);
                answer.put("status", "SUCCESS");
                answer.put("result", bean);
            }
            send(ex, answer);
        });
    }

    private static JSONObject charge(String chargeNo) {
        JSONArray charges = PortalServer.store().table("charges");
        for (Object o : charges) {
            if (((JSONObject) o).getString("chargeNo").equals(chargeNo)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, JSONObject answer) throws IOException {
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
