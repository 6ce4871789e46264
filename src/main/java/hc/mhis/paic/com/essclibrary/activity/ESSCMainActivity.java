/*
 * Hosts an H5 page in a WebView and exposes this activity to the page's JavaScript as the object
 * "Native", so the page can request face checks, code scans, device and environment data, file
 * downloads, map navigation, phone calls, brightness and screenshot settings, and the state of the
 * top-left button. Most requests carry JSON whose "callBack" field names a function on the page's
 * Hybrid object, and the reply is sent by loading "javascript:Hybrid.<name>(...)" through the
 * handler on the UI thread. Face and scan results arrive later through onResult and
 * onActivityResult, which reuse the callback names stored in faceDef and scanDef. The host app
 * gets results through the static ESSCCallBack set in start. Cleanup happens in onPause once the
 * activity is finishing.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.esscpermission.Action;
import essclib.esscpermission.AndPermission;
import essclib.esscpermission.runtime.Permission;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import essclib.pingan.ai.request.biap.bean.H5CallBackBean;
import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebChromeClient;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebViewClient;
import hc.mhis.paic.com.essclibrary.dialog.MapSelectDialog;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.CheckhasCameraUtils;
import hc.mhis.paic.com.essclibrary.utils.DevicMsgUtil;
import hc.mhis.paic.com.essclibrary.utils.DownLoadAndShareUtil;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;
import hc.mhis.paic.com.essclibrary.utils.PayEnvironmentCheckUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenShotUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PingAnFaceLitener so the face SDK can report back through onResult, and PayCallBack
 * so EsscSDK can push a new page URL through onpulldesk.
 */
public class ESSCMainActivity extends ESSCBaseActivity implements PingAnFaceLitener, PayCallBack {

    private WebView webView;
    private RelativeLayout title;
    private MapSelectDialog mMapSelectDialog;
    private TextView mtvTitle;
    private ImageView mIvBack;
    /**
     * Callback names taken from the page's last request of each kind. Each new request overwrites
     * its own field, and the results that arrive later read whatever name is stored at that
     * moment.
     */
    private String scanDef, phoneIDDef, faceDef;
    private ProgressBar progressBar;
    /**
     * "1" makes the back button and back key walk the WebView history. Any other value closes the
     * SDK at once.
     */
    private String mBackFlag = "2";//跳转过来直接显示x，只能点x退出
    private String url;
    private EsscWebViewClient mEsscWebViewClient;
    private EsscWebChromeClient mEsscWebChromeClient;
    /**
     * Static so that start can set it before the activity exists. A later start replaces it for
     * every instance, and onPause clears it when the activity finishes.
     */
    private static ESSCCallBack esscCallBackL;
    /**
     * Lets onStart load the URL only on the first start, not each time the activity returns to the
     * foreground.
     */
    private boolean isFirst = true;

    /**
     * Created during construction on the main thread, so Runnables posted to it run on the UI
     * thread, where WebView calls must be made.
     */
    private MsgHandler handler = new MsgHandler(this);

    /**
     * Keeps only a weak reference to the activity and overrides no handleMessage, so it is used
     * only to run posted Runnables.
     */
    private static class MsgHandler extends Handler {
        WeakReference<ESSCMainActivity> actReference;

        public MsgHandler(ESSCMainActivity activity) {
            actReference = new WeakReference<>(activity);
        }
    }


    /**
     * The raw JSON goes to startPaFace unchanged, and the result comes back through onResult. For
     * example, {"faceType":"5","callBack":"f"} needs a back camera and stores "f" as faceDef. A
     * parse error or a non-string field lands in the catch and shows a toast.
     */
    private void H5CallFace(String faceParam) {
        if (TextUtils.isEmpty(faceParam)) {
            showShortToast("人脸识别暂时不可用");
            return;
        }
        LogUtils.e("faceparam", faceParam);
        try {
            HashMap map = JSON.parseObject(faceParam, HashMap.class);
            String facecallBack = (String) map.get("callBack");
            LogUtils.e("facecall", facecallBack);
            String faceType = (String) map.get("faceType");
            LogUtils.e("facetype", faceType);
            // Only faceType "5" needs the back camera. Any other value, or none, needs the front
            // camera.
            if (!TextUtils.isEmpty(faceType) && faceType.equals("5")) {
                if (!CheckhasCameraUtils.hasBackFacingCamera()) {
                    showLongToast("该设备无后置摄像头，人脸识别暂不可用");
                    return;
                }
            } else {
                if (!CheckhasCameraUtils.hasFrontFacingCamera()) {
                    showLongToast("该设备无前置摄像头，人脸识别暂不可用");
                    return;
                }
            }
            // An empty callBack keeps the previous faceDef, so the next result still goes to the
            // last named function.
            if (!TextUtils.isEmpty(facecallBack)) {
                faceDef = facecallBack;
            }
            EsscSDK.getInstance().startPaFace(ESSCMainActivity.this, faceParam, ESSCMainActivity.this);
        } catch (Exception error) {
            showShortToast("人脸识别暂时不可用");
            LogUtils.e("faceError", error.toString());
        }
    }

    /**
     * Must run before initWebView or anything else that touches these views. The ids come from the
     * essc_activity_main layout.
     */
    private void bindID() {
        webView = findViewById(R.id.essc_web_content);           //获取webview控件
        title = findViewById(R.id.rl_toolbar);
        mtvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        progressBar = findViewById(R.id.progress);
    }

    /**
     * With no history left, the WebView is destroyed before the host is told that the SDK is
     * closing.
     */
    private void canBack() {
        if (webView.canGoBack()) {
            webView.goBack(); //后退
        } else {
            webView.destroy();
            closeSDKBack();
        }
    }

    /**
     * "2" and any unknown flag take the same path as the close icon.
     */
    private void canGoBack() {
        switch (mBackFlag) {
            case "1":
                canBack();
                break;
            case "2":
            default:
                closeSDKBack();
                break;
        }
    }

    /**
     * The host callback fires before closeSDK, while the static reference is still set, because
     * onPause nulls it once finishing. The fixed payload is {"actionType":"111"}.
     */
    private void closeSDKBack() {
        if (esscCallBackL != null)
            esscCallBackL.onESSCResult("{\"actionType\":\"111\"}");
        EsscSDK.getInstance().closeSDK();
    }

    /**
     * WebView timers are process-wide and onPause has just paused them, so resumeTimers restores
     * them before this view is torn down. JavaScript is switched off and history cleared before
     * destroy, and the client references are dropped afterwards.
     */
    private void destoryWebView() {
        if (webView != null) {
            webView.resumeTimers();
            // 先从父布局移除，再销毁
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        if (mEsscWebViewClient != null) {
            mEsscWebViewClient = null;
        }
        if (mEsscWebChromeClient != null) {
            mEsscWebChromeClient = null;
            LogUtils.e("解绑webchromeclient");
        }
    }


    /**
     * Recreates the handler only if the field is null. The shown code never sets it to null, so
     * this normally returns the existing field.
     */
    private MsgHandler getMsgHandler() {
        if (handler == null) {
            LogUtils.e("mainhandler", "新建msghandler");
            return handler = new MsgHandler(this);
        } else {
            LogUtils.e("mainhandler", "返回默认");
            return handler;
        }
    }

    /**
     * Builds four keys: equipmentNumber, operatingSystemVersion, versionSDK and versionPASDK.
     * equipmentNumber is brand and model joined with no separator, or "Simulator" when the
     * emulator check returns true. If that check throws, the real value is kept. With no callBack,
     * nothing is sent back.
     */
    private void getSystemInfo(String param) {
        LogUtils.e("PhoneInfo", param);
        try {
            Map paramMap = JSON.parseObject(param, Map.class);
            final String phoneInfoDef = (String) paramMap.get("callBack");
            LogUtils.e("PhoneInfo", phoneInfoDef);
            String equipmentNumber = DevicMsgUtil.getDeviceBrand() + DevicMsgUtil.getSystemModel();
            LogUtils.e("PhoneInfo", equipmentNumber);
            String operatingSystemVersion = DevicMsgUtil.getSystemVersion();
            LogUtils.e("PhoneInfo", operatingSystemVersion);
            String versionSDK = DevicMsgUtil.getSDKVersion();
            LogUtils.e("PhoneInfo", versionSDK);
            String versionPASDK = DevicMsgUtil.getFaceSDKVersion();
            LogUtils.e("PhoneInfo", versionPASDK);
            HashMap map = new HashMap();
            try {
                boolean isNotRealPhone = DevicMsgUtil.checkIsNotRealPhone(this);
                LogUtils.e("模拟器", isNotRealPhone + "");
                if (isNotRealPhone) {
                    map.put("equipmentNumber", "Simulator");
                } else {
                    map.put("equipmentNumber", equipmentNumber);
                }
            } catch (Exception error) {
                LogUtils.e("模拟器", error.toString());
                map.put("equipmentNumber", equipmentNumber);
            }
            map.put("operatingSystemVersion", operatingSystemVersion);
            map.put("versionSDK", versionSDK);
            map.put("versionPASDK", versionPASDK);
            // WriteMapNullValue keeps keys whose value is null instead of dropping them. The
            // single quotes turn the JSON into a JavaScript string literal, so the page receives
            // text such as '{"versionSDK":"..."}' that it must parse itself.
            final String json = "'" + JSON.toJSONString(map, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("PhoneInfo", json);
            if (!TextUtils.isEmpty(phoneInfoDef)) {
                // Bridge methods run on a WebView background thread, so loadUrl is posted to the
                // UI thread.
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + phoneInfoDef + "(" + json + ")");
                    }
                });
            }
        } catch (Exception error) {
            LogUtils.e("PhoneInfo", "获取设备信息失败");
        }
    }

    /**
     * Replies with root, delegate and capturePackage as JSON booleans and netReach as a string,
     * because the state is prefixed with "". Any failure is only logged, and the page gets no
     * reply.
     */
    private void h5CheckNetEnvil(String param) {
        try {
            LogUtils.e("EnviIsSafe", param);
            Map paramMap = JSON.parseObject(param, Map.class);
            final String EnviIsSafeDef = (String) paramMap.get("callBack");
            int state = PayEnvironmentCheckUtil.getNetWorkState(this);
            boolean root = PayEnvironmentCheckUtil.isAppRoot();
            boolean wifiProxy = PayEnvironmentCheckUtil.isWifiProxy(this);
            boolean packageExists = PayEnvironmentCheckUtil.isXposedExists();
            LogUtils.e("check", "" + state + "----" + root + "----" + wifiProxy + "----" + packageExists);
            final HashMap map = new HashMap();
            map.put("root", root);
            map.put("netReach", "" + state);
            map.put("delegate", wifiProxy);
            map.put("capturePackage", packageExists);
            final String json = "'" + JSON.toJSONString(map, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("EnviIsSafe", json);
            if (!TextUtils.isEmpty(EnviIsSafeDef)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + EnviIsSafeDef + "(" + json + ")");
                    }
                });
            }
        } catch (Exception error) {
            LogUtils.e("EnviIsSafe", error.toString() + "EnviIsSafe");
        }
    }

    /**
     * Asks for the storage group at call time. Once it is granted, the raw param, the WebView and
     * the handler go to DownLoadAndShareUtil. If it is denied, only a toast is shown.
     */
    private void h5DSFile(final String param) {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        DownLoadAndShareUtil.downLoadAndShareFile(param, webView, getMsgHandler(), ESSCMainActivity.this);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        showShortToast("请先赋予权限");
                    }
                })
                .start();
    }

    /**
     * Parse errors and null maps are not caught here. They surface to
     * esscJSCallNativeOpenLocalMap's catch.
     */
    private void h5PushMap(String param) {
        LogUtils.e("map", param);
        HashMap map = JSON.parseObject(param, HashMap.class);
        String endName = (String) map.get("addressName");
        ArrayList<String> getmapApps = MapUtil.mapAppList(ESSCMainActivity.this);
        if (getmapApps != null && getmapApps.size() > 0) {
            // The dialog is kept in a field so that onPause can dismiss it when the activity
            // finishes.
            mMapSelectDialog = new MapSelectDialog(getmapApps, endName);
            mMapSelectDialog.show(getFragmentManager(), null);
        } else {
            showLongToast("未检测到可用的地图，建议您安装百度地图、高德地图后再次尝试");
        }
    }

    /**
     * Requests the location group at startup to match setGeolocationEnabled in initWebView. Both
     * outcomes are only logged.
     */
    private void initPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e("同意权限");
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        LogUtils.e("拒绝权限");
                    }
                })
                .start();
    }

    /**
     * bindID must precede the colour setters and initWebView. Each colour is applied only when the
     * base class supplies a non-empty value.
     */
    private void initView() {
        Biap.getInstance().postPublicKey();
        bindID();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (!TextUtils.isEmpty(mTitleColor))
            setTitleandStateColor(title);
        if (!TextUtils.isEmpty(mTextColor))
            setTextsColor(mtvTitle);
        if (!TextUtils.isEmpty(mBackIconColor)) {
            // The close icon matches the default mBackFlag of "2".
            setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
        }
        initWebView();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canGoBack();
            }
        });
        // Registers for onpulldesk. onPause unregisters it when finishing.
        EsscSDK.getInstance().setmPayCallBack(this);
        LogUtils.e("绑定收银台");
    }


    /**
     * Caching is off, so every load goes to the network. Content and file access are enabled, but
     * file URLs cannot reach other origins.
     */
    private void initWebView() {
        webView.setBackgroundResource(R.color.white);
        WebSettings webSetting = webView.getSettings();                         // 设置webview属性
        WebView.setWebContentsDebuggingEnabled(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);                          // 设置支持javascript
        webSetting.setAllowFileAccess(true);                            //启用或禁止WebView访问文件数据
        webSetting.setAllowContentAccess(true);
        webSetting.setGeolocationEnabled(true);                         // 启用地理定位
        webSetting.setSavePassword(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setTextZoom(100);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Appends the marker to the default user agent with no separator.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "ExampleClient");
        // Only methods marked @JavascriptInterface are reachable from the page as Native.<method>.
        webView.addJavascriptInterface(this, "Native");
        // The client gets the callback value current at this moment. Later reassignments of the
        // static field do not reach it.
        mEsscWebViewClient = new EsscWebViewClient(this, esscCallBackL);
        webView.setWebViewClient(mEsscWebViewClient);
        mEsscWebChromeClient = new EsscWebChromeClient(progressBar, mtvTitle, this);
        webView.setWebChromeClient(mEsscWebChromeClient);
        LogUtils.e("绑定webchromeclient");
        // A download listener is attached only if the SDK was given one.
        if (EsscSDK.getInstance().getWebViewDownLoadListener() != null) {
            LogUtils.e("download", "传入");
            webView.setDownloadListener(EsscSDK.getInstance().getWebViewDownLoadListener());
        }
    }

    /**
     * 显示顶部左侧按钮：flag 为 "1" 时显示返回图标，否则显示关闭图标
     */
    private void showBackIcon(final String flag) {
        // Posted because the caller, esscJSCallNativeCloseIcon, runs on the bridge thread. When
        // mBackIconColor is set, the icon is tinted instead of shown as is.
        getMsgHandler().post(new Runnable() {
            @Override
            public void run() {
                if (flag.equals("1")) {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
                    } else {
                        mIvBack.setImageResource(R.mipmap.essc_iv_back);
                    }
                } else {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
                    } else {
                        mIvBack.setImageResource(R.mipmap.essc_iv_close);
                    }
                }
            }
        });

    }


    /**
     * The layout must contain the view ids that bindID looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.essc_activity_main;
    }

    /**
     * The callback is stored before the intent fires, so it is in place when baseInit builds the
     * WebView client. The URL travels in the "url" extra.
     */
    public static void start(Context context, String info, ESSCCallBack essccallBack) {
        esscCallBackL = essccallBack;
        Intent intent = new Intent(context, ESSCMainActivity.class);
        intent.putExtra("url", info);
        context.startActivity(intent);
    }

    /**
     * Registers with EsscSDK under the key "ess" and reads the URL. The actual load waits until
     * onStart.
     */
    @Override
    protected void baseInit(Bundle savedInstanceState) {
        EsscSDK.addDestoryActivity(this, "ess");
        url = getIntent().getStringExtra("url");
        initPermission();
        initView();
        LogUtils.e("-------------onCreate--------------");
    }

    /**
     * Strips the callBack key before passing the result on. For example,
     * {"actionType":"3","callBack":"cb"} becomes {"actionType":"3"}. If parsing fails, the raw
     * string is forwarded. This runs on the bridge thread, so the host is called off the UI
     * thread.
     */
    @JavascriptInterface
    public void esscJSCallNativeActionType(String result) {
        LogUtils.e("resultfromH5", result);
        if (esscCallBackL != null) {
            try {
                Map resultMap = JSON.parseObject(result, Map.class);
                resultMap.remove("callBack");
                String callbackRes = JSON.toJSONString(resultMap);
                LogUtils.e("callback", callbackRes);
                esscCallBackL.onESSCResult(callbackRes);
            } catch (Exception error) {
                LogUtils.e("callbackError", error.toString());
                esscCallBackL.onESSCResult(result);
            }
        }
    }

    /**
     * The action string goes unchanged to ScreenShotUtil on the UI thread, since window flags must
     * change there.
     */
    @JavascriptInterface
    public void esscJSCallNativeBanScreenShots(String param) {
        try {
            LogUtils.e("ScreenShot", param);
            HashMap map = JSON.parseObject(param, HashMap.class);
            final String isScreenShot = (String) map.get("action");
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("ScreenShot", isScreenShot);
                    ScreenShotUtil.NotorAllowSceenShot(ESSCMainActivity.this, isScreenShot);
                }
            });

        } catch (Exception error) {
            LogUtils.e("ScreenShot", error.toString() + "ScreenShot");
        }
    }

    /**
     * Failures, including a missing phoneNo field, are only logged.
     */
    @JavascriptInterface
    public void esscJSCallNativeCallPhone(String param) {
        try {
            LogUtils.e("phone", param);
            HashMap map = JSON.parseObject(param, HashMap.class);
            String phoneNo = (String) map.get("phoneNo");
            TellPhoneUtil.toTell(this, phoneNo, "2");
        } catch (Exception phoneError) {
            LogUtils.e("phoneError", phoneError.toString() + "phoneError");
        }
    }

    /**
     * Empty input resets to "2". JSON with a non-empty flag adopts it, for example {"flag":"1"}
     * shows the back arrow and enables history navigation. JSON without a flag leaves the state
     * unchanged, and a parse failure resets to "2".
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseIcon(String flag) {
        LogUtils.e("bridge", flag);
        if (TextUtils.isEmpty(flag)) {
            mBackFlag = "2";
            showBackIcon("2");
        } else {
            try {
                H5CallBackBean backBean = JSON.parseObject(flag, H5CallBackBean.class);
                flag = backBean.getFlag();
                if (!TextUtils.isEmpty(flag)) {
                    mBackFlag = flag;
                    showBackIcon(flag);
                }
            } catch (Exception error) {
                mBackFlag = "2";
                showBackIcon("2");
            }
        }
    }

    /**
     * The argument is ignored.
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseSDK(String result) {
        closeSDKBack();
    }

    /**
     * The device ID is returned under the key "result", as a quoted JSON string like the other
     * replies.
     */
    @JavascriptInterface
    public void esscJSCallNativeDevicID(String param) {
        LogUtils.e("ID", param);
        try {
            Map paramMap = JSON.parseObject(param, Map.class);
            phoneIDDef = (String) paramMap.get("callBack");
            LogUtils.e("ID", phoneIDDef);
            String manufactory = DevicMsgUtil.getDevicID(this);
            final HashMap map = new HashMap();
            map.put("result", manufactory);
            final String json = "'" + JSON.toJSONString(map, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("idjson", json);
            if (!TextUtils.isEmpty(phoneIDDef)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + phoneIDDef + "(" + json + ")");
                    }
                });
            }
        } catch (Exception error) {
            LogUtils.e("ID", "获取设备唯一ID失败");
        }
    }

    @JavascriptInterface
    public void esscJSCallNativeDownloadPdf(String param) {
        // The storage permission is checked before anything is downloaded.
        h5DSFile(param);
    }

    @JavascriptInterface
    public void esscJSCallNativeEnviIsSafe(String param) {
        h5CheckNetEnvil(param);
    }

    /**
     * Catches the parse and null errors that h5PushMap lets through.
     */
    @JavascriptInterface
    public void esscJSCallNativeOpenLocalMap(String param) {
        try {
            h5PushMap(param);
        } catch (Exception error) {
            LogUtils.e("mapError", error.toString() + "mapError");
        }
    }

    @JavascriptInterface
    public void esscJSCallNativePAFace(String param) {
        LogUtils.e("--------------jscallface--------");
        H5CallFace(param);
    }

    @JavascriptInterface
    public void esscJSCallNativePhoneInfo(String param) {
        getSystemInfo(param);
    }

    /**
     * The scan result is read in onActivityResult from request code 1, extra "scanresult", and
     * sent to scanDef. If parsing fails, no scan starts.
     */
    @JavascriptInterface
    public void esscJSCallNativeScan(String param) {
        LogUtils.e("code", param);
        try {
            Map callbackMap = JSON.parseObject(param, Map.class);
            scanDef = (String) callbackMap.get("callBack");
            LogUtils.e("code", scanDef);
            EsscSDK.getInstance().startScanCode(this);
        } catch (Exception errorscan) {
            showShortToast("扫一扫暂时无法使用");
        }
    }

    /**
     * Empty input is ignored, and parse errors are silently dropped. The action string goes
     * unchanged to ScreenUtil on the UI thread.
     */
    @JavascriptInterface
    public void esscJSCallNativeScreenBright(String param) {
        LogUtils.e("light", param);
        if (TextUtils.isEmpty(param))
            return;
        try {
            H5CallBackBean light = JSON.parseObject(param, H5CallBackBean.class);
            final String data = light.getAction();
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("light", data);
                    ScreenUtil.setActivityBrightness(data, ESSCMainActivity.this);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bean to JSONObject, to text, then toJSONString again, so the code becomes an escaped
        // JavaScript string literal. For example, {"a":"b"} becomes "{\"a\":\"b\"}". The scan
        // result is sent only when both data and scanDef are present.
        if (requestCode == 1) {
            if (data != null) {
                ScanCodeReultBean codeReultBean = (ScanCodeReultBean) data.getSerializableExtra("scanresult");
                if (codeReultBean != null) {
                    if (!TextUtils.isEmpty(scanDef)) {
                        String code = JSON.toJSONString(String.valueOf(JSON.toJSON(codeReultBean)));
                        LogUtils.e("coderesult", code);
                        webView.evaluateJavascript("Hybrid." + scanDef + "(" + code + ")", null);
                    }
                }
            }
        }
        // Every result, including the scan request code, is also forwarded to the chrome client.
        // If that throws, ErrorCancle is called.
        if (mEsscWebChromeClient != null) {
            try {
                mEsscWebChromeClient.onActivityResult(requestCode, resultCode, data);
            } catch (Exception error) {
                LogUtils.e("uploadError1", error.toString());
                mEsscWebChromeClient.ErrorCancle();

            }
        }

    }

    /**
     * Only logs. Teardown happens in onPause when isFinishing is true.
     */
    @Override
    protected void onDestroy() {
        LogUtils.e("-------------onDestory--------------");
        super.onDestroy();
    }

    /**
     * For the back key, super is not called, so the system's default back handling does not run.
     * canGoBack decides between history navigation and closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                canGoBack();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The url field is updated even when empty. A load happens only for a non-empty URL, when
     * EsscSDK reports the main thread and the WebView exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("-------------onNewIntent--------------");
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url))
            if (EsscSDK.getInstance().isMainThread()) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
    }

    /**
     * Timers pause on every pause and resume in onResume. Full teardown runs only when the
     * activity is finishing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
        if (isFinishing()) {
            LogUtils.e("退出退出退出");
            destoryWebView();
            if (handler != null) {
                // Drops pending posts so that no queued loadUrl runs against the destroyed
                // WebView.
                handler.removeCallbacksAndMessages(null);
            }
            EsscSDK.getInstance().setmPayCallBack(null);
            LogUtils.e("解绑收银台");
            if (esscCallBackL != null) {
                esscCallBackL = null;
            }
            if (mMapSelectDialog != null) {
                mMapSelectDialog.dismiss();
                mMapSelectDialog = null;
            }
        } else {
            LogUtils.e("不是退出不是退出");
        }
    }

    /**
     * A null result is ignored. Without a stored faceDef, the serialized result is only logged.
     */
    @Override
    public void onResult(CheckPhotoReultBean result) {
        LogUtils.e("type", "result");
        if (result == null) {
            return;
        }
        final String json = "'" + JSON.toJSONString(result, SerializerFeature.WriteMapNullValue) + "'";
        LogUtils.e("facerep", json);
        if (!TextUtils.isEmpty(faceDef)) {
            LogUtils.e("faceresult", json);
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:Hybrid." + faceDef + "(" + json + ")");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    /**
     * Loading here rather than in baseInit happens once, guarded by isFirst, and uses the URL from
     * the launching intent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isFirst) {
            isFirst = false;
            webView.loadUrl(url);
        }

    }

    /**
     * The URL is loaded only when EsscSDK reports the main thread and the WebView exists.
     * Otherwise it is dropped.
     */
    @Override
    public void onpulldesk(String h5url) {
        if (EsscSDK.getInstance().isMainThread()) {
            if (webView != null) {
                webView.loadUrl(h5url);
            }
        }
    }


}
