/*
 * Sends the app's API calls and file transfers. postForm, and postFormDefault which passes false
 * for the dialog flag, can turn parameter values into strings, then passes them and the method
 * name through AppConfig2.encodeParams into buildBaseParams. That yields an ApiRequest whose
 * method is ApiEndpoints.apiUrl; after the URL and connectivity checks, its params are posted as
 * JSON through OkHttpUtils to the listener. uploadFile makes the same checks and posts one file as
 * a form part. downloadFtpFile and downloadFile each start their own thread and hand an
 * InputStream or an error text to a ResponseCallback on that thread.
 */
package com.taltalio.ehealthcard.net;

import android.net.Uri;

import com.kaozhibao.mylibrary.network.OkHttpUtils;
import com.kaozhibao.mylibrary.network.builder.PostStringBuilder;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.kaozhibao.mylibrary.utils.NetworkUtils;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.lorvivan.ehui.utils.LogUtils2;
import api.ApiEndpoints;
import api.ApiRequest;
import logging.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;

public class HttpRequestHelper {
    /**
     * Failures found before sending, a null API URL or no connection, show a toast and call
     * listener.onError with a null first argument and code 0, then return; once the request is
     * being built, any exception is only printed.
     */
    public static void postForm(String method, Map _params, boolean isShowDialog, JsonResponseCallback listener) {
        if (_params == null)
            _params = new TreeMap<String, String>();

        String url = ApiEndpoints.apiUrl;

        // 将参数转为String（Collection除外，保持原类型）
        if (AppConfig2.stringifyParams) {
            // TreeMap keeps the keys sorted. Null and empty-string values are dropped, Collections
            // are kept as they are, and every other value becomes String.valueOf(value); e.g.
            // {age=30, ids=[1, 2], nick=""} becomes {age="30", ids=[1, 2]}.
            TreeMap<String, Object> stringMap = new TreeMap<String, Object>();
            for (Map.Entry entry : (Set<Map.Entry>) _params.entrySet()) {
                Object value = entry.getValue();
                if (value != null && !"".equals(value)) {
                    try {
                        if (!(value instanceof Collection)) {
                            stringMap.put((String) entry.getKey(), String.valueOf(entry.getValue()));
                            continue;
                        }
                        stringMap.put((String) entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        stringMap.put((String) entry.getKey(), entry.getValue());
                    }
                }
            }
            // Clearing empties the caller's own map before the local reference is switched to the
            // new one, so a caller that passed a map sees it empty afterwards.
            _params.clear();
            _params = stringMap;
        }

        ApiRequest apiRequest = buildBaseParams(AppConfig2.encodeParams(_params, method));

        // buildParams stores the URL as the method, so a null here means ApiEndpoints.apiUrl is
        // null.
        if (apiRequest.getMethod() == null) {
            ToastUtils2.show("连接地址错误");
            listener.onError(null, new Exception("连接地址错误"), 0);
            return;
        }
        /*  没有网络连接弹出提示框  */
        if (!NetworkUtils.getInstance().isConnected()) {
            ToastUtils2.show("网络无连接");
            listener.onError(null, new Exception("网络无连接"), 0);
            return;
        }
        // The body is the fastjson form of the params held by the ApiRequest, not of the
        // ApiRequest itself, and it goes out with a text/xml Content-Type.
        String content = com.alibaba.fastjson.JSON.toJSONString(apiRequest.getParams());
        try {
            PostStringBuilder builder = OkHttpUtils.postString()
                    .content(content)
                    .url(url)
                    .addHeader("Content-Type", "text/xml");

            LogUtils2.verboseTagged("httpConnect", "====================http request start====================");
            LogUtils2.verboseTagged("httpConnect", "request url:" + url);
            LogUtils2.verboseTagged("httpConnect", "request content:" + content);

            String httpUrl = "";
            // The library gets an empty httpUrl unless isShowDialog is true, in which case it gets
            // url + "/" + method along with the flag.
            if (isShowDialog){
                httpUrl = url + "/" + method;
            }

            builder.build().readTimeOut(60 * 1000).writeTimeOut(60 * 1000).connTimeOut(60 * 1000)
                    .execute(listener, AppUtils2.getContext(), httpUrl,isShowDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns at once; the work runs on a new thread, the callback is invoked on that thread, and
     * a null callback means results are dropped.
     */
    public static void downloadFtpFile(final Uri uri, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FTPClient mFTPClient = new FTPClient();
                try {
                    // Uri.getPort() returns -1 when the URI has no port, and the client's default
                    // FTP port is used then.
                    mFTPClient.connect(uri.getHost(), uri.getPort() != -1 ? uri.getPort() : mFTPClient.getDefaultPort());

                    if (!mFTPClient.login("settle", "<ftp_password>")) {
                        if (null != callback) {
                            callback.onError("加载失败");
                        }
                    } else {
                        // The server's system type is cut at its first space, and that first word
                        // names the FTPClientConfig used to parse listings.
                        String systemName = mFTPClient.getSystemType().split(" ")[0];
                        FTPClientConfig conf = new FTPClientConfig(systemName);
                        conf.setServerLanguageCode("zh");
                        mFTPClient.configure(conf);
                        mFTPClient.enterLocalPassiveMode();
                        mFTPClient.setFileType(2);

                        FTPFile[] mFTPFiles = mFTPClient.listFiles();
                        // An empty or null listing reports "加载失败" through onError.
                        if (mFTPFiles != null && mFTPFiles.length > 0) {
                            // Only the last entry of the listing is fetched, in whatever order the
                            // server returned it.
                            String fileName = mFTPFiles[mFTPFiles.length - 1].getName();

                            // The returned stream reads from the FTP data connection and is passed
                            // on unread; the callback is responsible for consuming it.
                            InputStream inputStream = mFTPClient.retrieveFileStream(fileName);

                            if (null != callback) {
                                callback.onResponse(inputStream);
                            }
                        } else if (null != callback) {
                            callback.onError("加载失败");
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError("文件加载失败");
                    }
                }
            }
        }).start();
    }


    /**
     * Result sink for downloadFtpFile and downloadFile; onResponse gets the body as an unread
     * stream, onError a short message text.
     */
    public interface ResponseCallback {
        void onResponse(InputStream response);

        void onError(String error);
    }

    /**
     * 通过URL下载文件
     *
     * @param _uri        文件地址
     * @param _callback   回调结果
     */
    public static void downloadFile(final Uri _uri,
                                    final ResponseCallback _callback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(_uri.toString()).build();
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .readTimeout(100000, TimeUnit.SECONDS)
                            .writeTimeout(100000, TimeUnit.SECONDS)
                            .connectTimeout(100000, TimeUnit.SECONDS).build();

                    // execute() blocks until the response headers arrive, which is why this runs
                    // on its own thread.
                    Response response = okHttpClient.newCall(request).execute();

                    // isSuccessful covers status codes 200 to 299; any other code reports an error
                    // message without passing the body on.
                    if (response.isSuccessful()) {
                        InputStream in = response.body().byteStream();
                        if (_callback != null) {
                            _callback.onResponse(in);
                        }
                    } else {
                        if (_callback != null) {
                            _callback.onError("加载失败");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a runtime one thrown from inside onResponse, ends
                    // here, so onError can follow an onResponse call.
                    e.printStackTrace();
                    if (_callback != null) {
                        _callback.onError("加载失败");
                    }
                }
            }
        }).start();
    }

    public void doNothing() {
    }

    /* upload file by form post */

    public static void uploadFile(final String httpUrl, final String postFilePath, final JsonResponseCallback listener) {

        // Rejects a null URL and a missing connection the same way postForm does, with a toast and
        // onError code 0; a non-null URL is not checked further.
        String url = httpUrl;

        if (url == null) {
            ToastUtils2.show("连接地址错误");
            listener.onError(null, new Exception("连接地址错误"), 0);
            return;
        }

        // request when not have network
        // 没有网络连接弹出提示框
        if (!NetworkUtils.getInstance().isConnected()) {
            ToastUtils2.show("网络无连接");
            listener.onError(null, new Exception("网络无连接"), 0);
            return;
        }

        try {

            DebugLog.debug("http", "====================http request start====================");
            DebugLog.debug("http", "file upload:");
            DebugLog.debug("http", "http url:" + url);
            DebugLog.debug("http", "file path:" + postFilePath);

            File file = new File(postFilePath);

            // Sends a multipart form post with the file under field name "file" and its own name
            // as file name; the library gets a null httpUrl and false for the dialog flag.
            OkHttpUtils.post().addFile("file", file.getName(), file).url(url).build().connTimeOut(60 * 1000).readTimeOut(60 * 1000).writeTimeOut(60 * 1000)
                    .execute(listener, AppUtils2.getContext(), null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same as postForm with isShowDialog false, so the library is given an empty httpUrl.
     */
    public static void postFormDefault(final String method,
                                       final Map _params,
                                       final JsonResponseCallback listener){
        postForm(method, _params, false, listener);
    }

    /**
     * Wraps the params with the fixed API endpoint as the method.
     */
    public static ApiRequest buildBaseParams(Map<String, String> methodParams) {
        return buildParams(ApiEndpoints.apiUrl, methodParams);
    }

    /**
     * Creates a new ApiRequest holding url as its method and methodParams as its params; neither
     * is checked for null.
     */
    public static ApiRequest buildParams(String url, Map<String, String> methodParams) {
        ApiRequest params = new ApiRequest();
        params.setMethod(url);
        params.setParams(methodParams);
        return params;
    }

}
