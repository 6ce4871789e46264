/*
 * Stand-in for the voice-triage server (讯飞导诊) that the guide library talks to, which can't be had:
 * its page (/aiGuide2, a plain page: no voice triage runs here, a page's bridge calls come from the
 * tests) and the path where the library pushes a booking made from the triage
 * (/heimdall-gateway/openapi/v1/pb/ihospital/pushregister), kept in the "pushRegisters" table.
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class WidgetsMethods {

    private WidgetsMethods() {
    }

    static void register() {
        PortalServer.registerPath("/aiGuide2", ex -> send(ex, "text/html;charset=UTF-8",
                "<html><head><title>讯飞导诊</title></head><body></body></html>"));
        PortalServer.registerPath("/heimdall-gateway/openapi/v1/pb/ihospital/pushregister", ex -> {
            JSONObject record = JSON.parseObject(read(ex.getRequestBody()));
            synchronized (PortalServer.store()) {
                PortalServer.store().table("pushRegisters").add(record);
            }
            PortalServer.log("pushregister " + record);
            send(ex, "application/json;charset=UTF-8", record.toJSONString());
        });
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

    static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
