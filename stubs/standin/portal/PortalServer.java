/*
 * Stand-in for the "portal" backend of the app (the unified JSON API at
 * /ehc-portal-app/app/unifyapi and /basis-app/app/unifyapi), which can't be had. It runs on
 * 127.0.0.1 on a free port, decodes requests as the app sends them, dispatches on the method name
 * and answers from data it keeps in memory (seeded from seed.json beside this file).
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Requests come in two shapes: the HttpRequestHelper envelope {method, appId, timestamp,
 * sessionId?, param: "json text"} and the Retrofit body {serviceId, ...params} (session in the
 * "sessionId" header or field). Answers are {respCode, respMsg, param}; "000000" is success.
 */
public class PortalServer {

    public static final String OK = "000000";
    /** No or expired session: the app sends the user back to login. */
    public static final String SESSION_INVALID = "050073";

    /** One method of the api. */
    public interface Method {
        /** Returns the param of a success answer, or throws Failure. */
        Object handle(Request request) throws Failure;
    }

    /** A refused call: respCode and respMsg of the answer. */
    public static class Failure extends Exception {
        public final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One decoded call. */
    public static class Request {
        public final String method;
        public final JSONObject params;
        public final String sessionId;
        public final PortalStore store;

        Request(String method, JSONObject params, String sessionId, PortalStore store) {
            this.method = method;
            this.params = params;
            this.sessionId = sessionId;
            this.store = store;
        }

        public String str(String key) {
            Object v = params.get(key);
            return v == null ? null : String.valueOf(v);
        }

        /** The value as a number, or def when it is missing or not one. */
        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The value, or Failure "050001" with the given message when it is missing or empty. */
        public String required(String key, String msg) throws Failure {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) {
                throw new Failure("050001", msg);
            }
            return v;
        }

        /** The signed-in account, or Failure SESSION_INVALID. */
        public JSONObject account() throws Failure {
            JSONObject account = store.accountForSession(sessionId);
            if (account == null) {
                throw new Failure(SESSION_INVALID, "登录已失效，请重新登录");
            }
            return account;
        }
    }

    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    private static final Map<String, HttpHandler> PATHS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static PortalStore store;

    static {
        AccountMethods.register();
        TabMethods.register();
        PluginMethods.register();
        AppointmentMethods.register();
        PaymentMethods.register();
        GuideMethods.register();
        FamilyMethods.register();
        HomeMethods.register();
        MineMethods.register();
        WidgetsMethods.register();
    }

    public static void register(String name, Method method) {
        METHODS.put(name, method);
    }

    /** Serves a path that is not the unified api (file uploads, web pages) with its own handler. */
    public static void registerPath(String path, HttpHandler handler) {
        PATHS.put(path, handler);
    }

    /** Starts the server (once) with fresh seed data; returns its base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl();
        }
        try {
            store = PortalStore.fromSeed();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", PortalServer::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            log("portal stand-in listening on " + baseUrl());
            return baseUrl();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
        }
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The live data, for the start command's log and for tests that check what was stored. */
    public static PortalStore store() {
        return store;
    }

    static void log(String line) {
        System.out.println("[portal] " + line);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        HttpHandler own = PATHS.get(exchange.getRequestURI().getPath());
        if (own != null) {
            own.handle(exchange);
            return;
        }
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().matches(".*\\.(png|jpe?g)")) {
            picture(exchange);
            return;
        }
        JSONObject answer;
        try {
            String body = read(exchange.getRequestBody());
            answer = dispatch(body, exchange.getRequestHeaders().getFirst("sessionId"));
        } catch (Exception e) {
            answer = envelope("999999", "系统异常: " + e.getMessage(), null);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The pictures the data names (menu icons, hospital photos, news images): a plain square, its
     * colour taken from the path so that pictures differ.
     */
    private static void picture(HttpExchange exchange) throws IOException {
        int[] colours = {0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0xE53935, 0x00897B};
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(colours[Math.floorMod(exchange.getRequestURI().getPath().hashCode(), colours.length)]));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    static JSONObject dispatch(String body, String headerSession) {
        JSONObject json = body == null || body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String method = json.getString("method");
        JSONObject params;
        if (json.containsKey("param")) {
            Object p = json.get("param");
            params = p instanceof JSONObject ? (JSONObject) p
                    : p == null || String.valueOf(p).isEmpty() ? new JSONObject() : JSON.parseObject(String.valueOf(p));
        } else {
            params = new JSONObject(json);
            method = json.getString("serviceId");
            params.remove("serviceId");
        }
        String sessionId = json.getString("sessionId");
        if (sessionId == null) {
            sessionId = headerSession;
        }
        if (sessionId == null) {
            sessionId = params.getString("sessionId");
        }
        Method m = method == null ? null : METHODS.get(method);
        if (m == null) {
            log(method + " <- unknown method");
            return envelope("999998", "未知的服务: " + method, null);
        }
        synchronized (store) {
            try {
                Object result = m.handle(new Request(method, params, sessionId, store));
                log(method + " " + params + " -> " + OK);
                return envelope(OK, "成功", result);
            } catch (Failure f) {
                log(method + " " + params + " -> " + f.code + " " + f.getMessage());
                return envelope(f.code, f.getMessage(), null);
            }
        }
    }

    private static JSONObject envelope(String code, String msg, Object param) {
        JSONObject o = new JSONObject(true);
        o.put("respCode", code);
        o.put("respMsg", msg);
        o.put("param", param);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
