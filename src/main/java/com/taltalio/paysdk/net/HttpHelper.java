/*
 * Performs blocking HTTP calls over HttpURLConnection and hands back the whole response body. get
 * decodes the bytes from fetchBytes as UTF-8. fetchBytes turns any IOException from send into
 * null, including a non-2xx status, so callers see null for every failure. send issues a GET, or a
 * JSON POST when a body is given.
 */
package com.taltalio.paysdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helpers; callers run them off the main thread.
 */
public class HttpHelper {

    /** Body text, or null when the request fails. */
    public static String get(String url) {
        byte[] bytes = fetchBytes(url);
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Body bytes, or null when the request fails. */
    public static byte[] fetchBytes(String url) {
        try {
            return send(url, null);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Both timeouts are 15 000 ms. When jsonBody is null no method is set, so the connection's
     * default GET is used.
     */
    static byte[] send(String url, String jsonBody) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (jsonBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(jsonBody.getBytes("UTF-8"));
                out.close();
            }
            // Integer division groups statuses by hundreds: 204 / 100 = 2 passes, while 302 or 404
            // throw, and fetchBytes maps that to null.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Stops when read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            conn.disconnect();
        }
    }
}
