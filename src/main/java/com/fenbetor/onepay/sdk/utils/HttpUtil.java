/*
 * Sends one UTF-8 JSON body by POST and returns the whole answer body decoded as UTF-8. Each call
 * opens and disconnects its own connection, with 30-second connect and read limits, and any
 * failure surfaces as IOException.
 */
package com.fenbetor.onepay.sdk.utils;

import com.fenbetor.onepay.sdk.enums.URLType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * 以 JSON 报文 POST 到网关
 */
public class HttpUtil {

	private static final int TIMEOUT_MS = 30000;

	/**
	 * POST body (UTF-8 JSON) 到 url, 返回应答报文
	 * @param urlType	HTTPS 时 url 必须是 https 地址
	 */
	public static String request(String url, String body, URLType urlType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (urlType == URLType.HTTPS && !(conn instanceof HttpsURLConnection)) {
			throw new IOException("不是HTTPS地址: " + url);
		}
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			int code = conn.getResponseCode();
			// Only exactly 200 passes; other 2xx codes such as 201 also end in IOException.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + ": " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Stops at end of stream, when read returns -1.
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// Runs on success and on every exception after the check above, releasing the
			// connection.
			conn.disconnect();
		}
	}
}
