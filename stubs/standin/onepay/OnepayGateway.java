/*
 * Stand-in for the Onepay payment gateway and its hospital-account service (the remote end of
 * com.fenbetor.onepay.sdk), which can't be had. It serves POST .../oneweb/oneapi and GET
 * .../oneweb/cashier on 127.0.0.1 and a free port, checks the request signature (MD5 or RSA) and
 * decrypts the payload (AES/DES/Plain) the way the client applies them, and answers each trans type
 * from what it keeps in memory (OnepayStore). Nothing is ever paid by itself: a charge or recharge
 * stays unpaid until pay() is called (the payer finishing the payment).
 */
package standin.onepay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers are {appId, transType, signType, encryptType, timestamp, respCode, respMsg, sign,
 * encryptData[, billContent]}; "000000" is success. Refusals: 100001 unknown app, 100002 bad
 * signature, 100003 payload not decryptable, others from OnepayStore.
 */
public class OnepayGateway {

    public static final String OK = "000000";

    /** A refused call: respCode and respMsg of the answer. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private final OnepayStore store = new OnepayStore(this);
    private final int wantedPort;
    private HttpServer server;

    /** A free port is chosen at start(). */
    public OnepayGateway() {
        this(0);
    }

    public OnepayGateway(int port) {
        this.wantedPort = port;
    }

    /** Registers an application and its secret (MD5 key, or Base64 PKCS#8 private key for RSA). */
    public OnepayGateway addApp(String appId, String secret) {
        apps.put(appId, secret);
        return this;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The gateway address to give the client (it appends /oneweb/oneapi). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The payer finishes paying a charge or recharge: it becomes paid (a recharge credits the account). */
    public void pay(String outChargeNo) throws Failure {
        store.pay(outChargeNo);
    }

    /** The signed, encrypted notice the gateway would post to the app for a charge, as JSON text. */
    public String webHook(String appId, String outChargeNo) throws Exception {
        String secret = apps.get(appId);
        JSONObject notice = store.webHook(outChargeNo);
        return JSON.toJSONString(answer(appId, secret, "op.trade.charge", "MD5", "AES", OK, "成功", notice, null));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            if (path.endsWith("/oneweb/oneapi") && "POST".equals(ex.getRequestMethod())) {
                out = JSON.toJSONString(api(JSON.parseObject(read(ex.getRequestBody())))).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/oneweb/cashier")) {
                out = cashier(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (Exception e) {
            out = JSON.toJSONString(fail("999998", "报文格式错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** One api call: check app, decrypt, verify, dispatch, sign and encrypt the answer. */
    JSONObject api(JSONObject req) throws Exception {
        String appId = req.getString("appId");
        String transType = req.getString("transType");
        String signType = req.getString("signType");
        String encryptType = req.getString("encryptType");
        Object param;
        String secret;
        try {
            param = opened(req);
            secret = apps.get(appId);
        } catch (Failure f) {
            return fail(f.code, f.getMessage());
        }
        System.err.println("onepay-standin: " + appId + " " + transType + " " + param);
        try {
            JSONObject result = store.handle(transType, param instanceof JSONObject ? (JSONObject) param : new JSONObject());
            String bill = (String) result.remove(OnepayStore.BILL_CONTENT);
            return answer(appId, secret, transType, signType, encryptType, OK, "成功", result.get(OnepayStore.LIST) != null
                    ? result.get(OnepayStore.LIST) : result, bill);
        } catch (Failure f) {
            return answer(appId, secret, transType, signType, encryptType, f.code, f.getMessage(), null, null);
        }
    }

    /** The decrypted param of a signed request, or Failure 100001/100002/100003. */
    private Object opened(JSONObject req) throws Failure {
        String secret = apps.get(req.getString("appId"));
        if (secret == null) {
            throw new Failure("100001", "应用不存在");
        }
        Object param;
        try {
            String enc = req.getString("encryptData");
            param = enc == null ? null : JSON.parse(crypt(false, enc, req.getString("encryptType"), secret, req.getString("appId")));
        } catch (Exception e) {
            throw new Failure("100003", "报文解密失败");
        }
        JSONObject signed = new JSONObject(new TreeMap<String, Object>(req));
        signed.put("param", param);
        String expected;
        try {
            expected = sign(signed, secret, req.getString("signType"));
        } catch (Exception e) {
            throw new Failure("100002", "签名验证失败");
        }
        String sign = req.getString("sign");
        if (sign == null || !MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8), expected.getBytes(StandardCharsets.UTF_8))) {
            throw new Failure("100002", "签名验证失败");
        }
        return param;
    }

    /** GET /oneweb/cashier?param=...: the signed cashier request opens an unpaid charge page. */
    private String cashier(String query) throws Exception {
        String raw = query == null || !query.startsWith("param=") ? "{}" : query.substring("param=".length());
        JSONObject req = JSON.parseObject(URLDecoder.decode(raw, "UTF-8"));
        try {
            Object param = opened(req);
            if (!"op.cashier.charge".equals(req.getString("transType")) || !(param instanceof JSONObject)) {
                throw new Failure("999999", "不支持的交易类型");
            }
            JSONObject c = store.handle("op.cashier.charge", (JSONObject) param);
            return "<html><body><h1>收银台</h1><p>订单 " + c.getString("outChargeNo") + " 金额 " + c.getString("amount")
                    + " 状态 " + ("0".equals(c.getString("status")) ? "已支付" : "待支付") + "</p></body></html>";
        } catch (Failure f) {
            return "<html><body><p>" + f.code + " " + f.getMessage() + "</p></body></html>";
        }
    }

    private static JSONObject fail(String code, String msg) {
        JSONObject a = new JSONObject();
        a.put("respCode", code);
        a.put("respMsg", msg);
        a.put("timestamp", now());
        return a;
    }

    private static JSONObject answer(String appId, String secret, String transType, String signType, String encryptType,
            String code, String msg, Object result, String bill) throws Exception {
        JSONObject a = new JSONObject();
        a.put("appId", appId);
        a.put("transType", transType);
        a.put("signType", signType);
        a.put("encryptType", encryptType);
        a.put("timestamp", now());
        a.put("respCode", code);
        a.put("respMsg", msg);
        a.put("billContent", bill);
        String text = null;
        if (result != null) {
            text = JSON.toJSONString(result);
            a.put("param", JSON.parse(text));
        }
        a.put("sign", sign(a, secret, signType));
        a.remove("param");
        if (text != null) {
            a.put("encryptData", crypt(true, text, encryptType, secret, appId));
        }
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** Signature over the fields other than sign/encryptData and empty ones, sorted by key. */
    private static String sign(JSONObject jo, String secret, String signType) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(jo).entrySet()) {
            Object v = e.getValue();
            if (e.getKey().equals("sign") || e.getKey().equals("encryptData") || v == null || "".equals(v)) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(v instanceof String ? v : JSON.toJSONString(v, SerializerFeature.MapSortField));
        }
        if ("RSA".equals(signType)) {
            java.security.Signature rsa = java.security.Signature.getInstance("SHA256withRSA");
            rsa.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(secret))));
            rsa.update(sb.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(rsa.sign());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(sb + "&key=" + secret)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /** AES-128 or DES, CBC/PKCS5, key MD5(secret), iv MD5(appId), Base64; Plain passes through. */
    private static String crypt(boolean encrypt, String data, String encType, String secret, String appId) throws Exception {
        if ("Plain".equals(encType)) {
            return data;
        }
        if (!"AES".equals(encType) && !"DES".equals(encType)) {
            throw new IllegalArgumentException(encType);
        }
        int len = "AES".equals(encType) ? 16 : 8;
        Cipher c = Cipher.getInstance(encType + "/CBC/PKCS5Padding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(md5(secret), len), encType),
                new IvParameterSpec(Arrays.copyOf(md5(appId), len)));
        return encrypt ? Base64.getEncoder().encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)))
                : new String(c.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in: args [port [appId secret]] (defaults 8080, YOUR_APP_ID, YOUR_APP_SECRET). */
    public static void main(String[] args) throws Exception {
        OnepayGateway g = new OnepayGateway(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        g.addApp(args.length > 2 ? args[1] : "YOUR_APP_ID", args.length > 2 ? args[2] : "YOUR_APP_SECRET");
        g.start();
        System.err.println("onepay-standin listening on " + g.url());
    }
}
