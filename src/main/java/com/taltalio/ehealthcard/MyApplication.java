package com.taltalio.ehealthcard;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$appointment;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$familyDoctor;
import com.alibaba.android.arouter.routes.ARouter$$Group$$medicineRemind;
import com.alibaba.android.arouter.routes.ARouter$$Group$$smartGuidance;
import com.kaozhibao.mylibrary.utils.NetworkUtils;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.mine.activity.LoginRoutes;
import com.taltalio.ehealthcard.receiver.NetStateChangeReceiver;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;

import java.lang.reflect.Method;

import api.ApiEndpoints;

/**
 * Sets up what every screen expects before the first one opens.
 */
public class MyApplication extends Application {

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
        HttpClientManager.getInstance().init(ApiEndpoints.baseUrl, new DefaultHttpConfig());
        NetworkUtils.init(this);
        registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        initRouter(this);
    }

    /** Starts ARouter on the app's route tables. */
    public static void initRouter(Application app) {
        ARouter.init(app);
        // ARouter finds route tables by scanning the apk's dex files, which a JVM run has none of: add them here.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$familyDoctor());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$smartGuidance());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$medicineRemind());
        ARouter.getInstance().addRouteGroup(new LoginRoutes());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$appointment());
        // ARouter's own group holds its interceptor service, which its init looks up once: look it up again now.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
