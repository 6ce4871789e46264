/*
 * Makes blocking HttpURLConnection calls: GETs that return the body as a UTF-8 string or raw
 * bytes, a JSON POST that returns the UTF-8 response, and a bodyless POST that stores the session
 * cookie. Each returns null or false on any exception after printing the stack trace, and the GET
 * and JSON methods also treat any status but 200 as failure. The static cookie field is written by
 * connectAndCaptureCookie and is not sent by any method here.
 */
package com.taltalio.ehealthcard.net;

import android.accounts.NetworkErrorException;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class SimpleHttpClient {
    /**
     * Holds the name=value part of the last captured Set-Cookie header; starts empty and, being
     * static, is shared by every caller in the process.
     */
    public static String cookie = "";

    /**
     * HttpURLConnection.GET
     */
    public static String getString(String url) {
        HttpURLConnection conn = null;

        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod("GET");
            // Read timeout 5000 ms and connect timeout 10000 ms, as in every method here.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            int status = conn.getResponseCode();
            conn.getResponseMessage();
            // Only 200 counts as success; any other status throws NetworkErrorException, which the
            // catch below prints before null is returned.
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                return readStream(inputStream);
            } else {
                throw new NetworkErrorException("response status is " + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected in every outcome, after readStream has already
            // consumed the body.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * HttpURLConnection.GET 取字节数组
     */
    public static byte[] getBytes(String url) {
        HttpURLConnection conn = null;

        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                // Bytes come back undecoded via StreamUtils.readBytes, which leaves the stream
                // open; the disconnect below releases the connection.
                return StreamUtils.readBytes(inputStream);
            } else {
                throw new NetworkErrorException("response status is " + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 建立连接并获取cookie
     */
    public static boolean connectAndCaptureCookie(String url) {
        try {
            final URL urlObject = new URL(url);
            final HttpURLConnection urlConnection = (HttpURLConnection) urlObject
                    .openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "text/xml");

            urlConnection.connect();
            // Keeps only the text before the first ';', e.g. "SID=abc; Path=/" becomes "SID=abc".
            // With no Set-Cookie header getHeaderField returns null, the split throws, and false
            // is returned with cookie unchanged.
            cookie = urlConnection.getHeaderField("Set-Cookie").split(";")[0];

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String postJson(String url, Map<String, String> dataMap) {
        HttpURLConnection conn = null;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // The map is sent as a JSON object encoded in UTF-8, under a text/xml Content-Type.
            String postData = new Gson().toJson(dataMap);
            conn.setRequestProperty("Content-Type", "text/xml");

            OutputStream outputStream = conn.getOutputStream();
            outputStream.write(postData.getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();

            // getResponseCode completes the request, so the body must be written and closed before
            // it.
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                return readStream(inputStream);
            } else {
                throw new NetworkErrorException("response status is " + status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * Collects the whole body before decoding, so a UTF-8 character split across two 1024-byte
     * reads still decodes correctly; closes the input stream.
     */
    private static String readStream(InputStream in) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        String result = bos.toString("UTF-8");
        bos.close();
        return result;
    }

}
