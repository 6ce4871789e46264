/*
 * Shows a web page in an AgentWeb container built on a JsBridge BridgeWebView, and turns the
 * page's bridge callbacks into in-app appointment screens. onInitialization reads the "url" and
 * "title" extras written by getIntent, builds the top bar, creates the web container and starts
 * loading. It then clears caches, applies WebSettings and registers the bridge listener. The top
 * bar is built first because both web clients write to it. The back key, the top bar's left icon
 * and the page's onBack all go through doBack. Pause, resume and destroy are forwarded to AgentWeb
 * by hand.
 */
package com.taltalio.ehealthcard.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.iflytek.core_lib.RegisterMethod;
import com.iflytek.core_lib.XFXY;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.DoctorEntity;
import com.umeng.socialize.UMShareAPI;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppointmentConstants;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hfehc/XunFeiWebViewActivity")
public class XunFeiWebViewActivity extends BaseActivity {


    /**
     * Built in onInitialization before the web container exists. onReceivedTitle and
     * onPageFinished read it, so it must be set before any page callback can fire.
     */
    protected com.lorvivan.ehui.ui.manager.TopBarManager titleManager;
    private BridgeWebView mBridgeWebView;
    private AgentWeb mAgentWeb;
    /**
     * Set only from the intent extra. Besides being loaded, it is the reference that isPageOrigin
     * compares permission requests against.
     */
    private String url;
    /**
     * Empty when no title was passed. A non-empty value fixes the top bar text, and page titles
     * are then ignored.
     */
    private String mTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_webview_share;
    }


    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Falls back to a bundled image when the platform supplies no poster.
            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(getResources(), R.drawable.default_img_rect);
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // A caller-supplied title wins. Page titles only fill the bar when the "title" extra
            // was empty or absent.
            if (!StringUtils2.isEmpty(mTitle)) {
                return;
            }
            titleManager.getCenterView(TextView.class).setText(s);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // A page permission request is granted with all the resources it asked for only when
            // it comes from the loaded url's origin. Requests from any other origin are denied.
            if (isPageOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    };

    /**
     * Compares scheme and host case-insensitively and port exactly. Uri.getPort gives -1 when no
     * port is written, so a url with its default port spelled out does not match one without it. A
     * null origin or an empty url gives false. Because url is set only from the intent, later
     * navigations are still checked against the starting page.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getPort() == page.getPort();
    }

    /**
     * Drops AgentWeb's web cache and its disk cache. setWebSetting adds LOAD_NO_CACHE, so later
     * loads also skip the cache.
     */
    private void clearWebViewCache() {
        mAgentWeb.clearWebCache();
        AgentWebConfig.clearDiskCache(this);
    }

    /**
     * Passes an empty title, which lets page titles drive the top bar.
     */
    public static Intent getIntent(Context context, String url) {
        return getIntent(context, url, "");
    }

    /**
     * The extra keys here must match the ones onInitialization reads.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, XunFeiWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        // Null becomes empty, so the top bar text view and the isEmpty check in onReceivedTitle
        // always get a string.
        if (mTitle == null) {
            mTitle = "";
        }
        titleManager = new com.lorvivan.ehui.ui.manager.TopBarManager.Builder(getRootView())
                .setBackgroundColor(R.color.white)
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setRightIconClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The right icon finishes the activity at once, whatever web history
                        // exists. The left icon instead goes through doBack.
                        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().finishActivity(XunFeiWebViewActivity.this);
                    }
                })
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .setCenterView(TextStyleUtils.createTextView(mTitle, R.color.topbar_text_color_black))
                .build();

        titleManager.show();
        // This close icon is the one onPageFinished shows only while the web view has history to
        // go back through.
        titleManager.getCloseIcon().setImageResource(R.drawable.arrow_gray_cancel);
        // Must be assigned before getWebViewClient is called in the builder chain below. That call
        // constructs the BridgeWebViewClient around this field, and it would get null otherwise.
        mBridgeWebView = new BridgeWebView(this);
        // go(url) starts the load, so the cache clearing and settings that follow are applied
        // after the first request has begun.
        mAgentWeb = AgentWeb.with(this)// 传入Activity or Fragment
                .setAgentWebParent((LinearLayout) findViewById(R.id.llyt_container), new LinearLayout.LayoutParams(-1, -1)) // 传入AgentWeb 的父控件
                .useDefaultIndicator() // 使用默认进度条
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(getWebViewClient())
                .setWebView(mBridgeWebView)
                .setMainFrameErrorView(R.layout.view_error, -1) // 错误页面布局
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        clearWebViewCache();
        // Reads AgentWeb's own WebSettings, which exist only after createAgentWeb.
        setWebSetting();
        // Registers the page-to-app bridge on the same BridgeWebView. Department and doctor
        // results carry JSON strings for gotoAppointment, and the page's onBack behaves like the
        // back key.
        XFXY.getInstance().initJsBridge(mBridgeWebView, this, new RegisterMethod.ResultListener() {

            @Override
            public void onDeptResult(String data) {
                gotoAppointment(data, AppointmentConstants.TYPE_DEPT);
            }

            @Override
            public void onDocResult(String data) {
                gotoAppointment(data, AppointmentConstants.TYPE_DOC);
            }

            @Override
            public void onBack(String data) {
                XunFeiWebViewActivity.this.doBack();
            }
        });
    }

    /**
     * Wraps a JsBridge BridgeWebViewClient inside AgentWeb's WebViewClient. AgentWeb keeps its own
     * client slot, while page-start, page-finish and URL-loading events still reach the bridge
     * client.
     */
    private WebViewClient getWebViewClient() {

        return new WebViewClient() {
            // Created when getWebViewClient runs, so it captures whatever mBridgeWebView holds at
            // that moment.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Shows the close icon only when there is web history, for example after the user
                // follows one link inside the page.
                titleManager.getCloseIcon().setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                mBridgeWebViewClient.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load. The bridge client is then given the same
                // callback.
                handler.cancel();
                mBridgeWebViewClient.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both URL overrides return only the bridge client's decision, and the super
                // implementation is not called.
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Only the bridge client sees page start; super is not called here.
                mBridgeWebViewClient.onPageStarted(view, url, favicon);

            }
        };

    }


    private void setWebSetting() {
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        String str = webSettings.getUserAgentString();
        // Appends ";COM_MSTPAY(RYT)/" and the version name from ActivityNavigator.getVersionName
        // to the platform's default user agent string.
        String newStr = str + ";COM_MSTPAY(RYT)/" + ActivityNavigator.getVersionName(this);
        webSettings.setUserAgentString(newStr);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Compatibility mode lets a secure page load some insecure subresources, such as images.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    protected void doBack() {
        // Steps back one page in web history first. Only when none is left does the base class's
        // back handling run.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            super.doBack();
        }
    }

    /**
     * Loads a further url with commonHeader's headers, and ignores a null url. It does not update
     * the url field.
     */
    public void loadUrl(String url) {
        if (mAgentWeb.getWebCreator().getWebView() != null && url != null) {
            mAgentWeb.getWebCreator().getWebView().loadUrl(url, commonHeader());
        }
    }

    /**
     * Returns a new empty map on each call, so loadUrl sends no extra headers unless a subclass
     * overrides this.
     */
    public Map<String, String> commonHeader() {
        return new HashMap<>();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AgentWeb's lifecycle is driven by hand. It is destroyed here, and it is paused and
        // resumed before the superclass calls below.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A key that AgentWeb reports as handled is consumed here. Otherwise the base class
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {

        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The default finish is replaced by doBack, so back presses unwind web history first.
        doBack();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    /**
     * Reads hosId, hosName, deptId, deptName and isToday from the bridge JSON. A missing key or a
     * non-integer isToday throws JSONException, which is only printed, so no screen opens. isToday
     * selects booking or same-day registration. For booking, depOrDoc selects the department's
     * doctor list or a doctor's home page. Any other isToday or depOrDoc value does nothing.
     */
    private void gotoAppointment(String jsonStr, String depOrDoc) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String hosId = json.getString("hosId");
            String hosName = json.getString("hosName");
            String deptId = json.getString("deptId");
            String deptName = json.getString("deptName");
            int isToday = json.getInt("isToday");
            if (isToday == AppointmentConstants.IS_TODAY_BOOK) {// 查询预约
                if (TextUtils.equals(AppointmentConstants.TYPE_DEPT, depOrDoc)) {//科室预约
                    DepartmentEntity.Param param = new DepartmentEntity.Param();
                    param.setDepartNo(deptId);
                    param.setDepartName(deptName);
                    ARouter.getInstance().build("/appointment/DoctorChoiceByBookActivity")
                            .withString("funcType", "book")
                            .withString("merchId", hosId)
                            .withString("fullName", hosName)
                            .withParcelable("departmentParam", param)
                            .withBoolean("isXunfeiDaoZhen",true)
                            .navigation();
                } else if (TextUtils.equals(AppointmentConstants.TYPE_DOC, depOrDoc)) {//专家预约
                    // Doctor fields are read only on this path, so department results need not
                    // carry them.
                    String docId = json.getString("docId");
                    String docName = json.getString("docName");
                    String docPhoto = json.getString("docPhoto");
                    DoctorEntity.Param param = new DoctorEntity.Param();
                    param.setType("1");
                    param.setId(docId);
                    param.setName(docName);
                    param.setHospName(hosName);
                    param.setDepartName(deptName);
                    param.setPhoto(docPhoto);
                    //进入专家主页
                    ARouter.getInstance().build("/appointment/DoctorHomePageActivity")
                            .withString("funcType", "book")
                            .withString("merchId", hosId)
                            .withString("departId", deptId)
                            .withSerializable("doctorParam", param)
                            .withBoolean("isXunfeiDaoZhen",true)
                            .navigation();
                }
            } else if (isToday == AppointmentConstants.IS_TODAY_REGISTER) {// 查询挂号
                // Registration opens the same doctor-choice screen for both result types, keyed
                // only by hospital and department.
                ARouter.getInstance().build("/appointment/DoctorChoiceByRegisterActivity")
                        .withString("funcType", "register")
                        .withString("merchId", hosId)
                        .withString("hosName", hosName)
                        .withString("departmentId", deptId)
                        .withString("departmentName", deptName)
                        .withBoolean("isXunfeiDaoZhen",true)
                        .navigation();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
