/*
 * Singleton that writes face-detection log lines to files in a log directory and uploads the
 * pending files to a server. saveAndUpload and scanAndUpload each start an AsyncTask on the shared
 * thread pool. Both end in uploadPendingLogs, which walks the directory, claims each matching file
 * in the uploading set and posts its content as signed JSON. A file is deleted only after an HTTP
 * 200 whose body carries code 0. Otherwise it stays for a later scan. init must run first to set
 * the context, ids, base URL and directory and to register a network receiver. release unregisters
 * that receiver.
 */
package com.pingan.ai.log;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResult;
import app.listener.StringResultListener;
import util.DeviceUtils;
import app.storage2.FileUtils;
import util.ImageUtils;
import app.storage2.RequestSigner;
import com.pingan.ai.log.receiver.NetworkReceiver;
import com.pingan.ai.http.OkHttpManager;
import com.pingan.ai.net.http.model.HttpRequest;
import com.pingan.ai.net.http.request.ApiRequest;
import face.detect.FaceDetectFrame;

public class LogUploader {
    private Context context;
    private String boundId;
    private String appId;
    private String baseUrl;
    /**
     * Set by init; an empty argument falls back to an "upload" folder under the app's files
     * directory.
     */
    private String logDir;
    private NetworkReceiver logReceiver;
    // Files whose upload has started and not yet come back, so parallel tasks send each only once.
    private final Set<String> uploading = Collections.synchronizedSet(new HashSet<String>());

    // key used to sign upload requests
    private static String authKey = "YOUR_AUTH_KEY";

    /**
     * The path and frame arrive through the constructor. saveAndUpload passes an empty array to
     * execute, so the varargs are not used.
     */
    public class SaveLogTask extends AsyncTask<FaceDetectFrame, Integer, Object> {
        private String path;
        private FaceDetectFrame data;

        public SaveLogTask(String path, FaceDetectFrame data) {
            this.path = path;
            this.data = data;
        }

        @Override
        protected Object doInBackground(FaceDetectFrame... params) {
            return writeLog(params);
        }

        protected Object writeLog(FaceDetectFrame... params) {
            String time = DeviceUtils.getSuffix();
            String timestamp = Long.toString(System.currentTimeMillis());
            // Each write takes a new millisecond timestamp, so a call at 1700000000000 writes to
            // "1700000000000_PaFaceDetector.log". The shared suffix is what uploadPendingLogs
            // later matches on.
            String fileName = timestamp + "_PaFaceDetector.log";
            String text = path + time;

            Bitmap bitmap = ImageUtils.decodeFrame(data.frameWidth, data.frameHeight, data.frameData, data.frameOrientation);
            if (bitmap != null) {
                byte[] bytes = ImageUtils.toBytes(bitmap);
                String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            }

            FileUtils.appendLine(text, logDir, fileName);

            // Uploading right after the write sends the new file together with any file left from
            // earlier failed uploads.
            uploadPendingLogs();

            return null;
        }
    }

    /**
     * Raw AsyncTask that writes nothing and only uploads files already on disk.
     */
    public class ScanLogsTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return scanLogs(params);
        }

        protected String scanLogs(Object... params) {
            uploadPendingLogs();
            return null;
        }
    }

    private void uploadPendingLogs() {
        File dir = new File(logDir);
        // listFiles returns null when the directory does not exist or cannot be read, and the
        // check below covers that case.
        File[] logs = dir.listFiles();
        if (logs == null || logs.length == 0) {
            return;
        }
        for (File log : logs) {
            String fileName = log.getName();
            // Other files in the directory are left alone, and so are files another task is sending.
            if (fileName.contains("_PaFaceDetector.log") && uploading.add(fileName)) {
                String content = FileUtils.readFile(logDir, fileName);
                uploadLog(content, fileName);
            }
        }
    }

    /**
     * Posts one file's content. The claim on fileName is removed on a JSON build failure, on any
     * response and on an error, so a later scan can retry the file.
     */
    private void uploadLog(String log, final String fileName) {
        JSONObject params = new JSONObject();
        try {
            params.put("boundId", boundId); //业务标识
            params.put("appId", appId); //项目标识
            params.put("appName", context.getPackageName()); // 应用标识
            params.put("platform", "Android");
            params.put("deviceName", Build.MODEL);
            params.put("deviceVersion", Build.VERSION.RELEASE);
            params.put("udid", DeviceUtils.getUdid(context)); // 设备码
            params.put("sdkId", "PAFaceSDK");
            params.put("sdkVersion", "4.4.3");
            params.put("logContent", log);
        } catch (Exception e) {
            // Dropping the claim here lets a later scan try the file again.
            uploading.remove(fileName);
            return;
        }
        // The same path is signed and appended to baseUrl, and value is the same JSON text that
        // setParams sends.
        String url = "/sdk/el/upload";
        String value;
        HttpRequest headers = new HttpRequest();
        {
            String appid = "YOUR_APP_ID";

            String deviceId = "pa-sdk-client";
            String millis = Long.toString(System.currentTimeMillis());

            headers.headers.put("Content-Type", "application/json;charset=utf-8");
            headers.headers.put("X-Appid", appid);
            headers.headers.put("X-Deviceid", deviceId);
            headers.headers.put("X-Timestamp", millis);
            value = params.toString();
            // The signature covers the method, the path, the four headers put above and the JSON
            // body, so those headers must be in place before this call.
            String sign = RequestSigner.sign("POST", url, headers.headers, authKey, "", value);
            // Authorization is added after signing, so it is not part of the signed header set.
            headers.headers.put("Authorization", sign.toLowerCase());
        }
        // The signed headers go into the manager's shared common headers, not onto this request
        // directly.
        OkHttpManager.getInstance().addCommonHeader(headers);
        ApiRequest<String> request = OkHttpManager.<String>newRequest(baseUrl + url)
                .setTag("UploadLog")
                .setParams(params);
        request.execute(new StringResultListener() {
            @Override public void onSuccess(ApiResult<String> result) {
                uploading.remove(fileName);
                // optInt returns 0 when "code" is missing or not a number, so a 200 body without
                // "code" also deletes the file. A non-200 response, an empty body or unparsable
                // JSON keeps it.
                if (result.getCode() == HttpURLConnection.HTTP_OK) {
                    String data = result.getData();
                    if (TextUtils.isEmpty(data)) return;
                    try {
                        JSONObject json = new JSONObject(data);
                        int code = json.optInt("code");
                        if (code == 0) {
                            File file = new File(logDir + File.separator + fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            @Override public void onError(ApiResult<String> result) {
                // The file is kept and, with the claim released, is picked up by the next scan.
                uploading.remove(fileName);
                String data = result.getData();
                if (TextUtils.isEmpty(data)) return;
            }
        });
    }

    /**
     * Must be called before saveAndUpload or scanAndUpload, because uploadPendingLogs builds its
     * File from logDir.
     */
    public void init(Context context, String boundId, String appId, String baseUrl, String logDir) {
        this.context = context;
        this.boundId = boundId;
        this.appId = appId;
        this.baseUrl = baseUrl;
        if (TextUtils.isEmpty(logDir)) {
            this.logDir = context.getFilesDir().getAbsolutePath() + File.separator + "upload";
        } else {
            this.logDir = logDir;
        }

        IntentFilter filter = new IntentFilter();
        // Registers for Wi-Fi state and connectivity change broadcasts.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        logReceiver = new NetworkReceiver();
        context.registerReceiver(logReceiver, filter);
    }

    public static LogUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Depends on init having set context and registered logReceiver.
     */
    public void release() {
        context.unregisterReceiver(logReceiver);
    }

    private static class InstanceHolder {
        private static final LogUploader instance = new LogUploader();
    }

    public void saveAndUpload(String path, FaceDetectFrame kbFrame) {
        SaveLogTask saveTask = new SaveLogTask(path, kbFrame);
        // Running on the thread pool lets save and scan tasks overlap, which is why uploads are
        // claimed through the synchronized uploading set.
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new FaceDetectFrame[0]);
    }

    public void scanAndUpload() {
        ScanLogsTask scanLogsTask = new ScanLogsTask();
        scanLogsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
