/*
 * Exposes native features to a page in a BridgeWebView by registering named handlers, each taking
 * the page's string data and sometimes answering through a CallBackFunction with a Gson-serialized
 * IatResponse. Voice handlers call the shared MscManager, close and navigation handlers forward to
 * the ResultListener, and location handlers use LocationDialog and LocationUtils. Image saving
 * decodes on a worker thread, then passes the bitmaps to a Handler that writes them to the media
 * store and answers the page. jumpToDept and jumpToDoc store a timestamp that XFXY reads before
 * sending registrations.
 */
package com.iflytek.core_lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iflytek.core_lib.msc.IatResponse;
import com.iflytek.core_lib.msc.MscManager;
import com.iflytek.core_lib.util.LocationUtils;
import com.iflytek.core_lib.util.LogUtil;
import com.iflytek.core_lib.widget.LocationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterMethod {
    private BridgeWebView webView;
    private Context context;
    private MscManager mscManager;
    private LocationDialog locationDialog;
    /**
     * Message codes sent from the image-decoding thread to handler.
     */
    private static final int TRANS_SUCCESS = 0;
    private static final int TRANS_FAIL = 1;
    /**
     * Receives close and navigation requests; setListener can replace it later.
     */
    private ResultListener resultListener;
    public RegisterMethod(BridgeWebView webView, Context context, ResultListener resultListener) {
        this.webView = webView;
        this.context = context;
        this.resultListener = resultListener;
        // initBridge is called only when getInstance returns a manager.
        mscManager = MscManager.getInstance(context);
        if (mscManager != null) mscManager.initBridge(webView);
        locationDialog = new LocationDialog(context);
      // getUUid only logs the data and answers with a newly constructed IatResponse.
      webView.registerHandler("getUUid", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("RegisterMethod", data);
                IatResponse iatResponse = new IatResponse();
                function.onCallBack(new Gson().toJson(iatResponse));
            }

        });
        webView.registerHandler("openVoice", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Without microphone permission, storage and audio permissions are requested with
                // code 101 and no callback is sent, so the page has to call again after granting;
                // context must be an Activity for this cast to succeed.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    String[] reqPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions((Activity) context, reqPermissions, 101);
                } else {
                    IatResponse iatResponse = mscManager.startRecord();
                    function.onCallBack(new Gson().toJson(iatResponse));
                }
            }
        });
        webView.registerHandler("stopVoice", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stops recording and returns the manager's response to the page.
                IatResponse iatResponse = mscManager.stopRecord();
                function.onCallBack(new Gson().toJson(iatResponse));
            }
        });
        webView.registerHandler("startCloudTTS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
        webView.registerHandler("stopCloudTTS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
        webView.registerHandler("callUp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data becomes the number in a tel: URI; ACTION_DIAL opens the dialer without
                // placing the call, and NEW_TASK lets a non-Activity context start it.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        webView.registerHandler("closeView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Reads the listener at call time, so setListener changes where later calls go.
                RegisterMethod.this.resultListener.onBack(data);
            }
        });
        webView.registerHandler("jumpToDept", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                    // Stores the current time in the tag preferences, where XFXY's registration
                    // methods read it and skip sending once it is more than a day old; commit
                    // writes it before the listener runs.
                    SharedPreferences.Editor edit = context.getSharedPreferences("tag", 0).edit();
                    edit.putLong("time", System.currentTimeMillis());
                    edit.commit();
                RegisterMethod.this.resultListener.onDeptResult(data);
            }
        });
        webView.registerHandler("jumpToDoc", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                    // Same timestamp as jumpToDept, written before the doctor result is forwarded.
                    SharedPreferences.Editor edit = context.getSharedPreferences("tag", 0).edit();
                    edit.putLong("time", System.currentTimeMillis());
                    edit.commit();
                RegisterMethod.this.resultListener.onDocResult(data);
            }
        });
        webView.registerHandler("openLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data must be JSON that Gson maps onto LocationBean; its latitude, longitude and
                // name go to the dialog.
                LocationBean locationBeanJson = new Gson().fromJson(data, LocationBean.class);
                locationDialog.showWithDialog(locationBeanJson.getLatitude(), locationBeanJson.getLongitude(), locationBeanJson.getName());
            }
        });
        webView.registerHandler("getLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LocationBean locationBean = new LocationBean();
                // With no location the bean keeps its unset fields; otherwise coordinates are
                // stored as strings. The bean is serialized into the content of an IatResponse, so
                // the page gets JSON nested inside JSON.
                Location location = LocationUtils.getInstance().getLocations(context);
                if (location != null) {
                    locationBean.setLatitude(location.getLatitude() + "");
                    locationBean.setLongitude(location.getLongitude() + "");
                }
                IatResponse resp = new IatResponse();
                resp.setContent(new Gson().toJson(locationBean));
                function.onCallBack(new Gson().toJson(resp));
            }
        });
        webView.registerHandler("saveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Filled by the worker thread and handed to handler only after every image has
                // decoded.
                final ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // data must be a JSON array of strings; each is split on commas and
                            // the part after the first comma is Base64-decoded, so each string
                            // needs a prefix and a comma before the image data.
                            List<String> list = new Gson().fromJson(data, new TypeToken<List<String>>() {
                            }.getType());
                            for (int i = 0; i < list.size(); i++) {
                                String s = list.get(i);
                                byte[] decode = Base64.decode(s.split(",")[1], Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                // A single undecodable image fails the whole request: a TRANS_FAIL
                                // message carrying the callback is sent and no image is saved.
                                if (bitmap != null) {
                                    bitmapArrayList.add(bitmap);
                                } else {
                                    Message msg = new Message();
                                    msg.what = TRANS_FAIL;
                                    msg.obj = function;
                                    handler.sendMessage(msg);
                                    return;
                                }
                            }
                            // The callback and bitmaps travel together in a map, which
                            // handleMessage reads back with the same two keys.
                            Message message = new Message();
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("CallBackFunction", function);
                            hashMap.put("BitmapArrayList", bitmapArrayList);
                            message.what = TRANS_SUCCESS;
                            message.obj = hashMap;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Created by a field initializer, so it exists before any bridge handler is registered and
     * binds to the looper of the thread that constructs RegisterMethod; saving and answering the
     * page run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case TRANS_SUCCESS:
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) msg.obj;
                    ArrayList<Bitmap> bitmaps = (ArrayList<Bitmap>) objectHashMap.get("BitmapArrayList");
                    CallBackFunction callBackFunction = (CallBackFunction) objectHashMap.get("CallBackFunction");
                    for (Bitmap bitmap : bitmaps) {
                        ContentResolver resolver = context.getContentResolver();
                        // Each title uses the current time in milliseconds, so images inserted in
                        // the same millisecond share a title.
                        MediaStore.Images.Media.insertImage(resolver, bitmap, "IMG_" + System.currentTimeMillis(), null);
                    }
                    IatResponse iatResponse = new IatResponse();
                    // Reports a fixed success text as content once all images are inserted.
                    iatResponse.setContent("保存成功");
                    callBackFunction.onCallBack(new Gson().toJson(iatResponse));
                    break;
                case TRANS_FAIL:
                    CallBackFunction failCallBackFunction = (CallBackFunction) msg.obj;
                    IatResponse iatResponseFail = new IatResponse();
                    iatResponseFail.setContent("保存失败");
                    failCallBackFunction.onCallBack(new Gson().toJson(iatResponseFail));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Callbacks for closeView, jumpToDept and jumpToDoc; each gets the page's data unchanged.
     */
    public interface ResultListener {
        void onBack(String data);
        void onDeptResult(String data);
        void onDocResult(String data);
    }

    public void setListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
