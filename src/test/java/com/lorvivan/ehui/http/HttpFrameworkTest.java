/*
 * End-to-end tests for the HTTP framework against a local HttpServer. Before each test the server
 * is bound to a free loopback port, and HttpClientManager is pointed at that port. The server's
 * one handler stores the request body and replies with whatever answer holds. Tests send requests
 * through EchoModel and wait in await, which polls until a result, an error or a ten-second
 * timeout. Other tests check that an expired-session answer signs the user out, that encrypted
 * answers end up in param, and the envelope that AppConfig2.encodeParams builds. stopServer resets
 * encryptEnabled and the shared user info, because both outlive a single test.
 */
package com.lorvivan.ehui.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class HttpFrameworkTest {

    private HttpServer server;
    /**
     * The handler thread writes the request body and the test thread reads it, so the
     * AtomicReference carries the value between them.
     */
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    /**
     * The test thread writes this field and the handler thread reads it, hence volatile; each test
     * must set it before sending a request.
     */
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        AppUtils2.init(RuntimeEnvironment.getApplication(), false);
        // Port 0 lets the system choose a free port, so parallel runs do not collide; the real
        // port is read back when building the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ehc-portal-app/app/unifyapi", exchange -> {
            requestBody.set(read(exchange.getRequestBody()));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body written below must be exactly these bytes.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpClientManager.getInstance().init("http://127.0.0.1:" + server.getAddress().getPort(), new DefaultHttpConfig());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Encryption and the session live in static or singleton state, so they are reset here to
        // keep one test's setup from leaking into the next.
        AppConfig2.encryptEnabled = false;
        CommonUserInfos.getInstance().release();
    }

    @Test
    public void aModelRequestReachesTheServerAndComesBackAsItsEntity() {
        // Answer code "000000" is the one the success-path tests treat as a normal reply whose
        // param is handed back in the entity.
        answer = "{\"respCode\":\"000000\",\"respMsg\":\"ok\",\"param\":{\"name\":\"Li\"}}";
        Map<String, String> params = new HashMap<>();
        params.put("idNo", "1");
        BaseEntity<Map<String, Object>> entity = call(params);

        JSONObject sent = JSON.parseObject(requestBody.get());
        assertEquals("portal.app.echo", sent.getString("serviceId"));
        assertEquals("1", sent.getString("idNo"));
        assertEquals("000000", entity.getRespCode());
        assertEquals("Li", entity.getParam().get("name"));
    }

    @Test
    public void anExpiredSessionAnswerSignsTheUserOut() {
        CommonUserInfos.getInstance().setSessionId("s-1");
        answer = "{\"respCode\":\"050073\",\"respMsg\":\"session expired\"}";
        AtomicReference<Throwable> error = new AtomicReference<>();

        // A null result together with a recorded error shows that this answer reached the error
        // consumer, not the success one.
        assertNull(await(new HashMap<String, String>(), error));
        assertNotNull(error.get());
        assertNull(CommonUserInfos.getInstance().getSessionId());
    }

    @Test
    public void anEncryptedAnswerIsDecryptedIntoParam() {
        // Keys are set up first and encryption is switched on after; encryptEnabled is reset in
        // stopServer, but the init values are not.
        AppConfig2.init("app", "0123456789abcdef", "fedcba9876543210");
        AppConfig2.encryptEnabled = true;
        // The payload travels only in encryptData, with no param field, so a name in param can
        // only come from the framework decrypting it.
        answer = "{\"respCode\":\"000000\",\"encryptType\":\"AES\",\"encryptData\":\""
                + CryptoUtils.encrypt("{\"name\":\"Wang\"}") + "\"}";
        BaseEntity<Map<String, Object>> entity = call(new HashMap<String, String>());

        assertEquals("Wang", entity.getParam().get("name"));
    }

    @Test
    public void encodedParamsCarryMethodSessionAndSortedNonEmptyParams() {
        CommonUserInfos.getInstance().setSessionId("s-2");
        Map<String, Object> params = new HashMap<>();
        params.put("b", 2);
        params.put("a", "x");
        params.put("empty", "");
        Map envelope = AppConfig2.encodeParams(params, "portal.app.login");

        assertEquals("portal.app.login", envelope.get("method"));
        assertEquals("s-2", envelope.get("sessionId"));
        // Worked example: from {b=2, a="x", empty=""} the entry with the empty value is dropped,
        // the keys are sorted so a comes before b, and the integer 2 becomes the string "2",
        // giving {"a":"x","b":"2"}.
        assertEquals("{\"a\":\"x\",\"b\":\"2\"}", envelope.get("param"));

        AppConfig2.init("app", "0123456789abcdef", "fedcba9876543210");
        AppConfig2.encryptEnabled = true;
        envelope = AppConfig2.encodeParams(params, "portal.app.login");
        // With encryption on, param is left out and encryptData carries the same JSON, which
        // decrypting with "AES" must restore exactly.
        assertNull(envelope.get("param"));
        assertEquals("{\"a\":\"x\",\"b\":\"2\"}", CryptoUtils.decrypt("AES", (String) envelope.get("encryptData")));
    }

    /**
     * call is for the success path: it fails the test on any error, and also when nothing arrives
     * before the timeout.
     */
    private BaseEntity<Map<String, Object>> call(Map params) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        BaseEntity<Map<String, Object>> result = await(params, error);
        assertNull(error.get());
        assertNotNull("no answer", result);
        return result;
    }

    /**
     * await returns the entity, or null after an error or the ten-second timeout; any error goes
     * into the caller's reference so the caller can tell the two cases apart.
     */
    private BaseEntity<Map<String, Object>> await(Map params, final AtomicReference<Throwable> error) {
        final AtomicReference<BaseEntity<Map<String, Object>>> result = new AtomicReference<>();
        new EchoModel().echo(params).subscribe(new Consumer<BaseEntity<Map<String, Object>>>() {
            @Override
            public void accept(BaseEntity<Map<String, Object>> e) {
                result.set(e);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                error.set(t);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // The loop ends as soon as either consumer has fired or the deadline has passed.
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            // Draining the main looper lets anything posted there run, and the short sleep gives
            // the server thread time to answer.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        return result.get();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read reports no more bytes, copying only the n bytes filled each time.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
