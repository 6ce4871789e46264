/*
 * Hosts a web page inside an AgentWeb-managed BridgeWebView, with a top bar for back, close and
 * share, and lets pages drive native features. onInitialization reads the intent, builds the top
 * bar and AgentWeb, applies the settings, loads the page and registers the bridge handler; every
 * other method relies on mAgentWeb and titleManager from that step. Navigation requests pass from
 * the client built in getWebViewClient to shouldOverrideUrlLoading, which opens external apps,
 * runs "sources:" JSON commands or reloads the URL, and hands only "yy:" messages to the JsBridge
 * client. Share data sits in static SharePopupWindow state that commands and each finished page
 * load overwrite.
 */
package com.taltalio.ehealthcard.base.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.bean.JsBridgeBaseEntity;
import com.taltalio.ehealthcard.js.HFAndroidApp;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.share.SharePopupWindow;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.JsonUtils;
import com.taltalio.ehealthcard.utils.location.MapNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import ehealth.security.PasswordEncryptor;
import com.alibaba.android.arouter.facade.annotation.Route;
import ui.TextStyleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import api.ApiEndpoints;

/**
 * 带分享功能的WebView
 * 实现JSbridge
 */
@Route(path = "/hfehc/ShareWebViewActivity")
public class ShareWebViewActivity extends BaseActivity {

    /**
     * The current page URL. It starts as the "url" extra, possibly with a session token appended,
     * and is then updated for each non-empty intercepted URL that is not a "yy:" bridge message.
     */
    private String url;
    /**
     * Fixed title from the intent; when empty, onReceivedTitle shows the page's own title instead.
     */
    private String mTitle;
    /**
     * The same instance is handed to AgentWeb, wrapped by the BridgeWebViewClient and used to
     * register the bridge handler, so all three share one WebView.
     */
    private BridgeWebView mBridgeWebView;
    private AgentWeb mAgentWeb;
    /**
     * Read from the "isNeedUserInfo" extra, which none of the getIntent factories here set; only
     * callers that add it themselves get a token appended in onInitialization.
     */
    private boolean isNeedUserInfo;
    protected TopBarManager titleManager;

    /**
     * Created in onInitialization and recreated on demand if null, in onShare and in the
     * "shareItem" command.
     */
    protected SharePopupWindow shareBoard;

    /**
     * WebChromeClient
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {//主要是用于和UI交互

        // Returns the bundled placeholder image when the base class gives no poster, so video
        // elements still get an image.
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.default_img_rect);
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the top bar text only when no title was passed in.
            if (StringUtils2.isEmpty(mTitle)) {
                titleManager.getCenterView(TextView.class).setText(title);
            }
        }

        // Grants every resource the page asked for when the request origin passes isPortalPage,
        // and denies the whole request otherwise.
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // 只给应用服务器的页面授权
            if (isPortalPage(request.getOrigin())) {
                String[] resources = request.getResources();
                request.grant(resources);
            } else {
                request.deny();
            }
        }

    };

    /**
     * 清除缓存
     */
    private void clearWebViewCache() {
        // Called right after the first load starts; together with LOAD_NO_CACHE, pages are always
        // fetched fresh.
        mAgentWeb.clearWebCache();
        AgentWebConfig.clearDiskCache(this);
    }

    /**
     * 获取普通model的Intent
     */
    public static Intent getIntent(Context context, String url, String title) {
        // The "url" and "title" keys are the ones onInitialization reads back.
        Intent intent = new Intent(context, ShareWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }
    /**
     * An empty title makes the top bar follow the page title.
     */
    public static Intent getIntent(Context context, String url) {
        return getIntent(context, url, "");
    }

    public static Intent getIntentWithUserInfo(Context context, String url) {
        return getIntentWithUserInfo(context, url, "");
    }

    /**
     * Appends a PWEBAPPLOGIN query parameter holding a fresh session token only when the user is
     * logged in, the URL is non-empty and its scheme and host match ApiEndpoints.baseUrl. In every
     * other case it returns the same intent as getIntent.
     */
    public static Intent getIntentWithUserInfo(Context context, String url, String title) {
        // 只有应用服务器的页面带登录凭证
        if (SessionManager.getInstance().isLoggedIn()
                && !StringUtils2.isEmpty(url) && isPortalPage(Uri.parse(url))) {
            Map<String, String> params = new HashMap<>();
            PasswordEncryptor encryptor = new PasswordEncryptor();
            params.put("PWEBAPPLOGIN", encryptor.buildSessionToken());
            url = ApiEndpoints.appendQueryParams(url, params);
        }
        return getIntent(context, url, title);
    }

    // 协议和主机与 baseUrl 相同的是应用服务器的页面
    private static boolean isPortalPage(Uri page) {
        Uri base = Uri.parse(ApiEndpoints.baseUrl);
        return page != null && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * 初始化AgentWeb
     */
    private void setWebSetting() {
        // Runs after AgentWeb is built and before the first loadUrl, so the initial page already
        // gets these settings.
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        //设置user Agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";COM_MSTPAY(RYT)/"
                + ActivityNavigator.getVersionName(this));
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setPluginState(WebSettings.PluginState.ON);//设置支持插件
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存:
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//不允许Https加载Http
    }

    /**
     * Returns true when the URL was handled here, which cancels the WebView's own navigation. It
     * returns false only for "yy:" bridge messages, so BridgeWebViewClient processes them. Any
     * exception thrown inside the command handling is logged and the navigation is still consumed.
     */
    private boolean shouldOverrideUrlLoading(String url) {
        // 保存当前页面的URL
        if (!StringUtils2.isEmpty(url) && !url.startsWith("yy:")) {
            this.url = url;
        }

        // 打电话
        if (TextUtils.equals(Uri.parse(url).getScheme(), "tel")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals(Uri.parse(url).getScheme(), "market")) { // 跳转市场
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            return true;
        } else if (TextUtils.equals(Uri.parse(url).getScheme(), "openapp.jddj")) { // 打开京东到家
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
            return true;
        } else {
            try {
                // A command URL: the text after the prefix is a JSON object whose "functions"
                // field lists actions, e.g. sources:{"functions":"share_jumpWebView","url":"..."}.
                if (url.startsWith("sources:")) {
                    // 截取传入的json数据字段
                    String infoString = url.replace("sources:", "");
                    if (infoString != null) {
                        // Resets the static share fields before new values are read.
                        SharePopupWindow.initShareData();
                        String share = "", des = "", title = "", imageURL = "", sourceURL = "", functions = "",
                                androidClass = "", androidMethod = "", androidParam = "";
                        Object paramMap = null;
                        Gson gson = new Gson();
                        // Each field is cast to String, so a non-string JSON value such as a
                        // number throws ClassCastException, and the outer catch ends the whole
                        // command.
                        HashMap<String, Object> hashMap = gson.fromJson(infoString,
                                new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                        if (hashMap.containsKey("share")) {
                            share = (String) hashMap.get("share");
                        }
                        if (hashMap.containsKey("des")) {
                            des = (String) hashMap.get("des");
                        }
                        if (hashMap.containsKey("title")) {
                            title = (String) hashMap.get("title");
                        }
                        if (hashMap.containsKey("image")) {
                            imageURL = (String) hashMap.get("image");
                        }
                        if (hashMap.containsKey("url")) {
                            sourceURL = (String) hashMap.get("url");
                        }
                        if (hashMap.containsKey("functions")) {
                            functions = (String) hashMap.get("functions");
                        }
                        if (hashMap.containsKey("androidClass")) {
                            androidClass = (String) hashMap.get("androidClass");
                        }
                        if (hashMap.containsKey("androidMethod")) {
                            androidMethod = (String) hashMap.get("androidMethod");
                        }
                        if (hashMap.containsKey("androidParam")) {
                            androidParam = (String) hashMap.get("androidParam");
                        }
                        if (hashMap.containsKey("paramMap")) {
                            paramMap = hashMap.get("paramMap");
                        }

                        // The page URL-encodes these fields; each one is decoded, and a missing or
                        // empty field becomes "".
                        try {
                            if (!TextUtils.isEmpty(des)) {
                                des = URLDecoder.decode(des, "UTF-8");
                            } else {
                                des = "";
                            }
                            if (!TextUtils.isEmpty(title)) {
                                title = URLDecoder.decode(title, "UTF-8");
                            } else {
                                title = "";
                            }
                            if (!TextUtils.isEmpty(imageURL)) {
                                imageURL = URLDecoder.decode(imageURL, "UTF-8");
                            } else {
                                imageURL = "";
                            }
                            if (!TextUtils.isEmpty(sourceURL)) {
                                sourceURL = URLDecoder.decode(sourceURL, "UTF-8");
                            } else {
                                sourceURL = "";
                            }
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                            SharePopupWindow.initShareData();
                        }
                        // Actions are separated by underscores, and each one found runs in the
                        // fixed order below. For example, "shareItem_share" gives [shareItem,
                        // share]: the popup is shown and reset, then "share" stores the fields
                        // again. An empty string gives [""] and matches nothing.
                        String[] splitStr = functions.split("_");
                        List<String> functionsList = new ArrayList<>();
                        for (String s : splitStr) {
                            functionsList.add(s);
                        }
                        // Stores the supplied fields, shows the popup at the bottom of the window,
                        // then resets the static share data once the popup is up.
                        if (functionsList.contains("shareItem")) {
                            //分享
                            // 设置分享的描述
                            if (!TextUtils.isEmpty(des)) {
                                SharePopupWindow.setShareDescription(des);
                            }
                            // 设置分享的链接
                            if (!TextUtils.isEmpty(sourceURL)) {
                                SharePopupWindow.setShareUrl(sourceURL);
                            }
                            // 设置分享的标题
                            if (!TextUtils.isEmpty(title)) {
                                SharePopupWindow.setShareTitle(title);
                            }
                            if (shareBoard == null) {
                                shareBoard = new SharePopupWindow(this);
                            }
                            shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            SharePopupWindow.initShareData();
                        }
                        // Opens a new instance with only the decoded "url"; with no title extra,
                        // that page shows its own title.
                        if (functionsList.contains("jumpWebView")) {
                            //打开H5
                            Intent intent = new Intent(this, ShareWebViewActivity.class);
                            intent.putExtra("url", sourceURL);
                            startActivity(intent);
                        }
                        // Only stores the fields for a later tap on the share icon. onPageFinished
                        // overwrites the share URL on the next page load.
                        if (functionsList.contains("share")) {
                            // 设置分享的描述
                            if (!TextUtils.isEmpty(des)) {
                                SharePopupWindow.setShareDescription(des);
                            }
                            // 设置分享的链接
                            if (!TextUtils.isEmpty(sourceURL)) {
                                SharePopupWindow.setShareUrl(sourceURL);
                            }
                            // 设置分享的标题
                            if (!TextUtils.isEmpty(title)) {
                                SharePopupWindow.setShareTitle(title);
                            }
                        }
                        // Launches a native activity named by its class name. It runs only when
                        // androidMethod is empty, androidClass is set and the currently shown page
                        // is on the app server. androidParam, a JSON object of string pairs, is
                        // copied into ContentValues for the navigator. An unknown class name is
                        // logged and nothing starts.
                        if (functionsList.contains("run") && TextUtils.isEmpty(androidMethod) &&
                                !StringUtils2.isEmpty(androidClass) && isAppServerPage()) {
                            Class<?> cls = null;
                            try {
                                cls = Class.forName(androidClass);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ContentValues values = new ContentValues();
                            if (!TextUtils.isEmpty(androidParam)) {
                                HashMap<String, String> paramHashMap = gson.fromJson(
                                        androidParam, new TypeToken<HashMap<String, String>>() {
                                        }.getType());
                                Set<String> keys = paramHashMap.keySet();
                                for (String key : keys) {
                                    values.put(key, paramHashMap.get(key));
                                }
                            }
                            if (cls != null) {
                                com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(this, (Class<? extends android.app.Activity>) cls, true, values);
                            }
                        }
                        // Goes back one history entry and reloads 500 ms later, so the reload hits
                        // the previous page once the navigation has happened. With no history it
                        // finishes the activity instead.
                        if (functionsList.contains("GobackAndRefresh")) {
                            //返回并刷新
                            if (mAgentWeb.getWebCreator().getWebView() != null) {
                                if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                                    mAgentWeb.getWebCreator().getWebView().goBack();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAgentWeb.getWebCreator().getWebView().reload(); //刷新WebView
                                        }
                                    }, 500);
                                } else {
                                    finish();
                                }
                            }
                        }
                        // Reads the fields straight from the raw JSON without decoding; each is
                        // null when absent.
                        if (functionsList.contains("openMap")) {
                            String address = (String) hashMap.get("address");
                            String latitude = (String) hashMap.get("latitude");
                            String longitude = (String) hashMap.get("longitude");
                            MapNavigator.showMapChooser(getRootView(), this, latitude, longitude, address);
                        }
                    }
                } else if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else if (url.endsWith("alipay_wap_dc.apk")) {
                    // 打开程序下载
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://d.alipay.com"));
                    startActivity(intent);
                } else if (url.startsWith("yy:")) {
                    // JsBridge 的消息交给 BridgeWebViewClient 处理
                    return false;
                } else {
                    // Any other URL is reloaded through loadUrl so that commonHeader is attached;
                    // returning true cancels the original request.
                    loadUrl(url);
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after a command, tel: or download branch, or after an exception.
            return true;
        }
    }

    /**
     * 当前页面是否来自应用服务器
     */
    private boolean isAppServerPage() {
        // Checks the page currently shown, not the URL being requested. A missing WebView, an
        // empty URL, or a page without a scheme or host gives false.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        String pageUrl = webView == null ? null : webView.getUrl();
        if (StringUtils2.isEmpty(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(ApiEndpoints.baseUrl);
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost().equalsIgnoreCase(base.getHost());
    }

    @Override
    protected void doBack() {
        // Used by the top bar back icon and by onBackPressed: it steps back through the page
        // history first and leaves through BaseActivity only when there is none.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            super.doBack();
        }
    }

    /**
     * 携带公共请求头加载URL
     */
    public void loadUrl(String url) {
        // Does nothing when the WebView is not created yet or the URL is null.
        if (mAgentWeb.getWebCreator().getWebView() == null || url == null) {
            return;
        }
        mAgentWeb.getWebCreator().getWebView().loadUrl(url, commonHeader());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives replies from the apps used as
        // share targets.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView through AgentWeb's lifecycle after the activity's own teardown.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The order matters: the intent is read first, then the top bar is built, AgentWeb is
        // created around mBridgeWebView, the settings are applied, the page is loaded, the cache
        // is cleared, the JS object is added and the bridge handler is registered.
        shareBoard = new SharePopupWindow(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        isNeedUserInfo = getIntent().getBooleanExtra("isNeedUserInfo", false);
        // Unlike getIntentWithUserInfo, this appends the token without checking the URL's host.
        if (isNeedUserInfo && SessionManager.getInstance().isLoggedIn()) {
            Map<String, String> params = new HashMap<>();
            PasswordEncryptor encryptor = new PasswordEncryptor();
            params.put("PWEBAPPLOGIN", encryptor.buildSessionToken());
            url = ApiEndpoints.appendQueryParams(url, params);
        }

        mTitle = intent.getStringExtra("title");
        // A null title becomes "", so onReceivedTitle shows the page's own title instead.
        if (mTitle == null) {
            mTitle = "";
        }
        titleManager = new TopBarManager.Builder(getRootView())
                .setBackgroundColor(R.color.white)
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setCloseIconHidden(false).setRightIconClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().finishActivity(ShareWebViewActivity.this);
                    }
                })
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .setRightIconRes(R.drawable.nav_share)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        onShare();
                    }
                })
                .setCenterView(TextStyleUtils.createTextView(mTitle, R.color.topbar_text_color_black))
                .build();
        // Its visibility is updated on every finished page load, depending on whether there is
        // history.
        titleManager.getCloseIcon().setImageResource(R.drawable.arrow_gray_cancel);
        mBridgeWebView = new BridgeWebView(this);
        // AgentWeb takes over mBridgeWebView inside llyt_container, with the chrome and web
        // clients defined here, the view_error layout for main-frame errors, and a prompt before
        // opening other apps.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent((LinearLayout) findViewById(R.id.llyt_container), new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient) //设置WebChromeClient
                .setWebViewClient(getWebViewClient()) //设置WebViewClient
                .setWebView(mBridgeWebView)
                .setMainFrameErrorView(R.layout.view_error, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()      //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .get();

        setWebSetting();
        // The first load goes straight to the WebView without commonHeader.
        mAgentWeb.getWebCreator().getWebView().loadUrl(this.url);
        clearWebViewCache();
        // Pages reach HFAndroidApp under the JavaScript name "HFAndroidApp".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("HFAndroidApp", new HFAndroidApp(mAgentWeb, this));

        //和H5交互需要在此处建立Handler开启相应的监听
        mBridgeWebView.registerHandler("YHJavaScriptCallHandler", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                JsBridgeBaseEntity base = JsonUtils.fromJson(data, JsBridgeBaseEntity.class);
                if (base != null) {
                    // Clears the session, opens the login screen and closes this page.
                    if (TextUtils.equals(base.getMethod(), "logout")) {
                        SessionManager.getInstance().logout();
                        startActivity(new Intent(ShareWebViewActivity.this, LoginActivity.class));
                        finish();
                    } else if (TextUtils.equals(base.getMethod(), "gotoAppointDetailFromSurvey")) {
                        // RESULT_OK tells the caller that opened this page for a result that the
                        // survey asked it to continue.
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(base.getMethod(), "gotoRegisterPayTodayFromSurvey")) {
                        //立即缴费
                        setResult(RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(base.getMethod(), "goHomeFromSurvey")) {
                        //返回首页
                        startActivity(new Intent(ShareWebViewActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // AgentWeb gets the key event first and consumes it when it handles it, for example by
        // navigating back in the page history.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity, and resumed before it in onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Shows whatever share data is currently stored in SharePopupWindow.
     */
    public void onShare() {
        if (shareBoard == null) {
            shareBoard = new SharePopupWindow(this);
        }
        shareBoard.showAtBottom(this);
    }

    @Override
    public void onBackPressed() {
        // Makes the hardware back key follow page history the same way as the top bar back icon.
        doBack();
    }

    private WebViewClient getWebViewClient() {
        // AgentWeb accepts only this client, so each callback the JsBridge needs is forwarded to
        // an inner BridgeWebViewClient bound to mBridgeWebView.
        return new WebViewClient() {
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close icon is shown only when there is history to leave.
                titleManager.getCloseIcon().setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                if (shareBoard != null && !StringUtils2.isEmpty(url)) {
                    // 分享的链接去掉登录凭证
                    SharePopupWindow.setShareUrl(url.replaceAll("(?<=[?&])PWEBAPPLOGIN=[^&#]*&?", "").replaceAll("[?&](?=#|$)", ""));
                } else {
                    // Falls back to a fixed download page when there is no share board or no URL.
                    SharePopupWindow.setShareUrl("https://portal.example/ehc-portal-web/downloadApp");
                }
                // Forwarded after the title and share handling so the bridge client can do its own
                // page-finished work.
                mBridgeWebViewClient.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mBridgeWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Loading is cancelled when certificate validation fails, and the error is then
                // also passed to the bridge client.
                handler.cancel(); // 证书校验失败时取消加载
                mBridgeWebViewClient.onReceivedSslError(view, handler, error);
            }

            // Used on API 24 and above; the String overload below serves older versions. Both ask
            // the activity first and let the bridge client decide only when the activity returns
            // false, which happens only for "yy:" messages.
            @RequiresApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest returnUrl) {
                String url = returnUrl.getUrl().toString();
                if (ShareWebViewActivity.this.shouldOverrideUrlLoading(url)) {
                    return true;
                }
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, returnUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String returnUrl) {
                if (ShareWebViewActivity.this.shouldOverrideUrlLoading(returnUrl)) {
                    return true;
                }
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, returnUrl);
            }
        };
    }

    /**
     * Headers attached by loadUrl; empty here. As a public method of a non-final class, a subclass
     * can override it to add headers.
     */
    public Map<String, String> commonHeader() {
        return new HashMap<>();
    }

    @Override
    protected int getLayoutResource() {
        // The layout must contain llyt_container, the parent view AgentWeb is given.
        return R.layout.activity_webview_share;
    }
}
