/*
 * Prepares process-wide state in onCreate, in a fixed order: utilities and preferences, the portal
 * address and HTTP client, network watching, the router, then the triage SDK and its hooks. The
 * base URL must be settled before HttpClientManager is initialised with it. A lifecycle callback
 * counts started activities to tell when the app returns from the background, and then shows the
 * pattern confirmation screen. initRouter is static and accepts any Application.
 */
package com.taltalio.ehealthcard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$appointment;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$familyDoctor;
import com.alibaba.android.arouter.routes.ARouter$$Group$$hfehc;
import com.alibaba.android.arouter.routes.ARouter$$Group$$medicineRemind;
import com.alibaba.android.arouter.routes.ARouter$$Group$$smartGuidance;
import com.alibaba.fastjson.JSON;
import com.iflytek.core_lib.ResponseBean;
import com.iflytek.core_lib.XFXY;
import com.iflytek.core_lib.util.IHttpCallBack;
import com.kaozhibao.mylibrary.utils.NetworkUtils;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.base.activity.SampleConfirmPatternActivity;
import com.taltalio.ehealthcard.base.activity.XunFeiWebViewActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.receiver.NetStateChangeReceiver;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.GuideUrlBuilder;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;

import java.lang.reflect.Method;

import api.ApiEndpoints;
import callback.ClickCallbackHolder;

/**
 * Sets up what every screen expects before the first one opens.
 */
public class MyApplication extends Application {

    /**
     * Set first thing in onCreate, so it is null before that and refers to the running application
     * afterwards.
     */
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils2.init(this, AppConfig.DEBUG);
        AppPreferences.init(this);
        ImageLoader2.init(this);

        // The portal: the System property portal.baseUrl when set, else the string resource.
        ApiEndpoints.baseUrl = System.getProperty("portal.baseUrl", getString(R.string.portal_base_url));
        // apiUrl was computed from baseUrl when ApiEndpoints loaded, so it is computed again.
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
        // This must follow the URL lines above, because the client receives the string as it is at
        // this moment.
        HttpClientManager.getInstance().init(ApiEndpoints.baseUrl, new DefaultHttpConfig());
        NetworkUtils.init(this);
        // Registered for the application's lifetime and not unregistered here.
        registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        initRouter(this);

        // The voice triage (讯飞导诊): the appointment module's hooks open its page as the home tab does
        // and hand a booking made from it to the triage server through the guide library (its answer
        // changes nothing in the app).
        XFXY.getInstance().initSDK(this);
        // The activity is started from the application context, which has no task of its own,
        // hence FLAG_ACTIVITY_NEW_TASK; Android requires this flag for starts from a non-activity
        // context.
        ClickCallbackHolder.guideCallback = () -> startActivity(XunFeiWebViewActivity.getIntent(this, GuideUrlBuilder.getGuideUrl())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The booking info is serialised to JSON with fastjson before it is passed on.
        ClickCallbackHolder.callback = info -> XFXY.getInstance().onRegistered(JSON.toJSONString(info), new IHttpCallBack() {
            @Override
            public void onFailure(ResponseBean bean) {
            }

            @Override
            public void onSuccess(ResponseBean bean) {
            }
        });

        // When the app comes back to the foreground, a stored gesture lock (LockPatternActivity)
        // is asked for first.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Activities started and not yet stopped; zero means nothing is visible.
            private int started;
            // True after the count dropped to zero without a configuration change, meaning the app
            // went to the background.
            private boolean background;

            @Override
            public void onActivityStarted(Activity activity) {
                // The check runs only when the count goes from 0 to 1. Pressing home on activity A
                // makes started 0 and background true, so A's next start shows the confirmation
                // screen, provided a user is logged in and a pattern is stored. The confirmation
                // activity itself is skipped so it does not launch itself again.
                if (started++ == 0 && background && !(activity instanceof SampleConfirmPatternActivity)
                        && SessionManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(AppPreferences.getLockPatternPwd())) {
                    activity.startActivity(new Intent(activity, SampleConfirmPatternActivity.class));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Recomputed on every stop, so only the last stop decides; a rotation makes
                // isChangingConfigurations true, which keeps background false and the lock away.
                background = --started == 0 && !activity.isChangingConfigurations();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Starts ARouter on the app's route tables. */
    public static void initRouter(Application app) {
        // init must come first, since the route groups below are added to the instance it sets up.
        ARouter.init(app);
        // ARouter finds route tables by scanning the apk's dex files, which a JVM run has none of: add them here.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$familyDoctor());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$smartGuidance());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$medicineRemind());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$hfehc());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$appointment());
        // ARouter's own group holds its interceptor service, which its init looks up once: look it up again now.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            // Reached through reflection with setAccessible; any lookup or invocation failure
            // becomes an IllegalStateException and stops application start.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
