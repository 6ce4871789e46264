/*
 * Turns menu entries, home index tiles and notices into navigation, picking the target by a type
 * code: 1 and 5 open a web page carrying a session token, 2 starts an activity named by its class,
 * 3 launches another installed app, 4 calls a static method found by reflection, and 6 routes
 * through ARouter. Most public entry points copy their source object's fields into a
 * MedicalGuideMenuDTO and pass it to dispatchMenuDto. openMenuLink works on a string map instead,
 * and openFromNotice handles each type itself from a plain Context. Fallback paths end in showTip,
 * which prefers the entry's own tip text over the default message.
 */
package com.taltalio.ehealthcard.Proxy.MenuProxy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.home.bean.Notice;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.AgeUtil;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.smartguidance.GuidanceConfig;
import com.taltalio.smartguidance.entity.DiseaseEntity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import api.ApiEndpoints;
import ehealth.security.PasswordEncryptor;

/**
 * Holds no per-instance state; the only shared field written is the static activityRef.
 */
public class MenuProxyImpl implements MenuNavigator {

    private static final int defaultFlag = 1;

    /**
     * Shared by all instances and written only while it is still null, so it keeps the first
     * activity passed to an entry point. The weak reference lets that activity be
     * garbage-collected, after which get() returns null while the field itself stays non-null.
     */
    private static WeakReference<Activity> activityRef;
    /**
     * Dispatches a menu given as a string map with the keys tip, type, url and attrUrl. An unknown
     * type does nothing, and any exception during dispatch is caught and shown as the default tip,
     * ignoring the entry's own tip.
     */
    public static void openMenuLink(BaseActivity ac, Map<String, String> menu, Object bindObj) {
        try {
            String orgTip = menu.get("tip");
            String type = menu.get("type");
            if ("1".equals(type)) {
                // An empty url is replaced by ApiEndpoints.apiUrl, and the replacement is written
                // back into the caller's map.
                if (StringUtils.isEmpty(menu.get("url")))
                    menu.put("url", ApiEndpoints.apiUrl);
                Map<String, String> urlParams = new HashMap<>();
                // The token from buildSessionToken is sent as the PWEBAPPLOGIN query parameter,
                // appended after the url has been resolved by resolveAppUrl.
                urlParams.put("PWEBAPPLOGIN", new PasswordEncryptor().buildSessionToken());
                String jumpUrl = ApiEndpoints.resolveAppUrl(menu.get("url"));
                jumpUrl = ApiEndpoints.appendQueryParams(jumpUrl, urlParams);
                ContentValues values = new ContentValues();
                values.put("url",jumpUrl);
                com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(ac, ShareWebViewActivity.class, false, values);
            } else if ("2".equals(type)) {
                // "url" holds "<activity class name>#<optional param>"
                String androidUrl = menu.get("url");
                if (!StringUtils.isEmpty(androidUrl)) {
                    // Worked split: "com.x.FooActivity#abc" gives the class name com.x.FooActivity
                    // and the param abc. Without a '#' the param is empty, and any segments after
                    // the second are ignored.
                    String[] arr = androidUrl.split("#");
                    String clsUrl = (arr.length > 0) ? arr[0] : "";
                    String param = (arr.length > 1) ? arr[1] : "";
                    // One fixed class name is swapped for another before lookup, so menus carrying
                    // the first name open the second activity.
                    if (clsUrl.equals("com.fenbetor.ylzpayment.app.ui.RecordActivity")) {
                        clsUrl = "com.fenbetor.ylzpayment.app.activity.home.BillActivity";
                    }
                    Class cls = null;
                    try {
                        clsUrl = (clsUrl.equals("")) ? "" : clsUrl;
                        // A missing class, including an empty name, makes forName throw; the
                        // exception is printed, cls stays null, and the tip below is shown.
                        cls = Class.forName(clsUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cls != null) {
                        // The param is passed under the key "param" only when it is non-empty;
                        // otherwise the activity starts with no values.
                        if (!StringUtils.isEmpty(param)) {
                            ContentValues values = new ContentValues();
                            values.put("param",param);
                            com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(ac, cls, false, values);
                        } else {
                            com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(ac, cls);
                        }
                    } else {
                        showTip(ac, orgTip, "该功能暂未上线，敬请等待！");
                    }
                } else
                    showTip(ac, orgTip, "该功能暂未上线，敬请等待！");
            } else if ("3".equals(type)) {
                // For type 3, url holds the package name and attrUrl holds the URI opened when the
                // app cannot be launched.
                launchAppByPackage(ac, menu.get("url"), menu.get("attrUrl"), orgTip);
            } else if ("4".equals(type)) {
                String androidUrl = menu.get("url");
                // Type 4 is not dispatched from a map; it only shows the tip.
                showTip(ac, orgTip, "该功能暂未上线，敬请等待！");
            }
        } catch (Exception e) {
            showTip(ac, null,  "该功能暂未上线，敬请等待！");
        }
    }

    /**
     * Starts the launcher activity of the installed package named by target, and shows the tip
     * instead when target is empty. Any exception from looking up or starting the package falls
     * back to opening failTargetUrl through MenuLinkLauncher.launchViewUri.
     */
    public static void launchAppByPackage(BaseActivity ac, String target, String failTargetUrl, String orgTip) {
        if (StringUtils.isEmpty(target)) {
            showTip(ac, orgTip, "该功能暂未上线，敬请等待！");
            return;
        }

        try {
            PackageManager manager = ac.getPackageManager();
            ac.startActivity(manager.getLaunchIntentForPackage(target));
        } catch (Exception e) {
            MenuLinkLauncher.launchViewUri(ac,failTargetUrl);
        }
    }

    /**
     * Core dispatcher for a menu DTO. It returns true only when type 1 or 5 has no URL, when a
     * type 4 method runs, or when a type 6 route is navigated; every other path, including a
     * successful web page or activity start, returns false. The optional intent supplies merchId,
     * merchName and medicalId for types 2 and 6, and medicalDto adds query parameters for types 1
     * and 5.
     */
    private  <T extends BaseActivity> boolean dispatchMenuDto(T ac,Intent intent,String defaultTip,MedicalGuideMenuDTO menu, MedicalGuideDTO medicalDto) {
        if ("1".equals(menu.getType())||"5".equals(menu.getType())) {
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("PWEBAPPLOGIN",new PasswordEncryptor().buildSessionToken());
            urlParams.put("title", menu.getTitle());
            if (medicalDto != null) {
                urlParams.put("medicalId",String.valueOf(medicalDto.getId()));
                urlParams.put("merchId",String.valueOf(medicalDto.getMerchId()));
                urlParams.put("fullName",String.valueOf(medicalDto.getFullName()));
            }
            // androidUrl takes priority over url. Unlike openMenuLink, the URL is resolved by
            // resolveWebUrl inside openShareWebView, which also shows the title parameter as the
            // page title.
            if (!StringUtils2.isEmpty(menu.getAndroidUrl())) {
                openShareWebView(menu.getAndroidUrl(), urlParams);
            } else if (!StringUtils2.isEmpty(menu.getUrl())) {
               openShareWebView(menu.getUrl(), urlParams);
            } else {
                // Neither URL is set, so the tip is shown and true is reported.
                showTip(ac, menu.getTip(), defaultTip);
                return true;
            }
        } else if ("2".equals(menu.getType())) {
            if (!StringUtils.isEmpty(menu.getAndroidUrl())) {
                // Uses the same class#param format as openMenuLink but without the class-name
                // swap; an empty name fails in forName and leads to the tip.
                String[] arr = menu.getAndroidUrl().split("#");
                String clsUrl = (arr.length > 0) ? arr[0] : "";
                String param = (arr.length > 1) ? arr[1] : "";
                Class cls = null;
                try {
                    cls = Class.forName(clsUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cls != null) {
                    // The caller's intent is reused when one is given, so its extras travel to the
                    // target activity, and setClass changes that same intent object.
                    Intent newIntent =intent;
                    if(newIntent==null){
                        newIntent = new Intent();
                    }
                    newIntent.setClass(ac, cls);
                    if(!StringUtils.isEmpty(param)){
                        newIntent.putExtra("param",param);
                    }
                    if(!StringUtils.isEmpty(newIntent.getStringExtra("merchId"))){
                        newIntent.putExtra("merchId",newIntent.getStringExtra("merchId"));
                    }
                    if(!StringUtils.isEmpty(newIntent.getStringExtra("merchName"))){
                        newIntent.putExtra("merchName",newIntent.getStringExtra("merchName"));
                    }
                    if(!StringUtils.isEmpty(newIntent.getStringExtra("medicalId"))){
                        newIntent.putExtra("medicalId",newIntent.getStringExtra("medicalId"));
                    }
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startIntent(ac, newIntent);
                } else {
                    showTip(ac, menu.getTip(), defaultTip);
                }
            } else
                showTip(ac, menu.getTip(), defaultTip);
        } else if ("3".equals(menu.getType())) {
            // Argument order differs from openMenuLink: here url holds the package name and
            // androidUrl the fallback URI.
            launchAppByPackage(ac, menu.getUrl(), menu.getAndroidUrl(),menu.getTip());
        } else if ("4".equals(menu.getType())) {
            // "<class name>#<static method name>", invoked with the activity
            String androidUrl = menu.getAndroidUrl();
            if (!StringUtils.isEmpty(androidUrl)) {
                String[] arr = androidUrl.split("#");
                // Needs at least a class name and a method name; with fewer segments nothing
                // happens and false is returned.
                if (arr != null && arr.length >= 2) {
                    Class cls = null;
                    try {
                        cls = Class.forName(arr[0]);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (cls != null) {
                        try {
                            // getMethod finds only a public method taking a single Activity
                            // parameter. For a static method invoke ignores the receiver, so
                            // passing the Class object is enough. A failure in either step is
                            // printed and returns false.
                            Method m = cls.getMethod(arr[1], Activity.class);
                            m.invoke(cls, ac);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
        }else if("6".equals(menu.getType())){
            try{
                // Type 6 needs a plugin name. A null androidUrl in any branch below throws, and
                // the catch turns that into the default tip and false.
                if(StringUtils.isEmpty(menu.getPluginName())){
                    return false;
                }
                if("appointment".equals(menu.getPluginName())){
                    String[] urlArray = menu.getAndroidUrl().split("#");
                    // Worked split: "/a/b#2" routes to /a/b with funcType 2, while "/a/b" or
                    // "/a/b#2#3" gives an empty funcType because the length is not exactly two.
                    String funcType = urlArray.length == 2 ? urlArray[1] : "";
                    // The three extras come from the caller's intent and are null when there is
                    // none.
                    ARouter.getInstance()
                            .build(urlArray[0])
                            .withString("funcType", funcType)
                            .withString("medicalId",intent == null ? null : intent.getStringExtra("medicalId"))
                            .withString("merchId",intent == null ? null : intent.getStringExtra("merchId"))
                            .withString("merchName",intent == null ? null : intent.getStringExtra("merchName"))
                            .navigation();
                }else if("smartGuidance".equals(menu.getPluginName())){
                    String[] urlArray = menu.getAndroidUrl().split("#");
                    // Sex and age come from the current session, with AgeUtil computing the age
                    // from the stored birthday; the age is passed on as text.
                    String sex = SessionManager.getInstance().getSexCode();
                    int age = AgeUtil.getAgeByBirthDate(SessionManager.getInstance().getBirthday());
                    // The config built here carries a listener that, once a disease is chosen,
                    // checks login against the current top activity and then opens the department
                    // choice route.
                    new GuidanceConfig.Builder()
                            .setListener(new GuidanceConfig.OnDiseaseSelectedListener() {
                                @Override
                                public void onDiseaseSelected(DiseaseEntity.Disease disease, DiseaseEntity.Depart depart) {
                                    if(SessionManager.getInstance().checkLogin(ActivityUtils.getTopActivity())){

                                        ARouter.getInstance()
                                                .build("/appointment/DepartmentChoiceActivity")
                                                .navigation();
                                    }

                                }
                            })
                            .build();

                    // Only the part before the first '#' is used as the route path.
                    ARouter.getInstance()
                            .build(urlArray[0])
                            .withString("sex", sex)
                            .withString("age", String.valueOf(age))
                            .navigation();
                } else {
                    // Any other plugin uses the whole androidUrl as the route path.
                    ARouter.getInstance()
                            .build(menu.getAndroidUrl())
                            .navigation();
                }
                return true;
            }catch (Exception e){
                showTip(ac, null, defaultTip);
                return false;
            }

        }
        return false;
    }

    /**
     * Resolves the URL with resolveWebUrl and appends params, then opens ShareWebViewActivity from
     * whichever activity is on top. Because of this it needs no activity argument.
     */
    public static void openShareWebView(String url,Map<String,String> params){

        String jumpUrl = ApiEndpoints.resolveWebUrl(url);
        jumpUrl = ApiEndpoints.appendQueryParams(jumpUrl, params);
        ContentValues values = new ContentValues();
        values.put("url",jumpUrl);
        values.put("title",params.get("title"));
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(ActivityUtils.getTopActivity(),ShareWebViewActivity.class,true,values);
    }


    /**
     * The activity argument is not used. The toast goes through ToastUtils2, and a null or empty
     * tip falls back to defaultTip.
     */
    public static <T extends BaseActivity> void showTip(T ac, String tip, String defaultTip) {
        if (!StringUtils.isEmpty(tip))
            ToastUtils2.show(tip);
        else
            ToastUtils2.show(defaultTip);
    }

    /**
     * Maps an index tile onto a menu DTO, using isAndroidUrl as the type code, and dispatches it
     * without a guide DTO. Runtime exceptions propagate to the caller, while any other exception
     * shows the default tip.
     */
    @Override
    public <T extends BaseActivity> void openFromIndex(T ac, MedicalIndexDTO medicalIndexDTO,Intent intent){
        if(activityRef == null){
            activityRef = new WeakReference<Activity>(ac);
        }
        try {
            MedicalGuideMenuDTO menu = new MedicalGuideMenuDTO();
            menu.setType(medicalIndexDTO.getIsAndroidUrl());
            menu.setUrl(medicalIndexDTO.getUrl());
            menu.setTitle(medicalIndexDTO.getTitle());
            menu.setAndroidUrl(medicalIndexDTO.getAndroidUrl());
            menu.setPluginName(medicalIndexDTO.getPluginName());
            dispatchMenuDto(ac, intent,"该功能暂未上线，敬请等待！", menu,null);
        }catch (RuntimeException e){
            throw e;
        } catch (Exception e) {
            showTip(ac, null, "该功能暂未上线，敬请等待！");
        }
    }

    /**
     * Handles a notice directly from a plain Context, so every activity it starts itself is
     * flagged FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
     * non-activity context. Type 3 is not handled, no path shows a tip, and the type parameter T
     * is not used.
     */
    @Override
    public <T extends BaseActivity> void openFromNotice(Context ac, Notice notice){
        if ("1".equals(notice.getIsAndroidUrl())||"5".equals(notice.getIsAndroidUrl())) {
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("PWEBAPPLOGIN",new PasswordEncryptor().buildSessionToken());
            String jumpUrl = "";
            // Unlike the dispatcher path, the URL is resolved with resolveAppUrl and no title is
            // passed. With neither androidUrl nor url set, the method returns silently.
            if (!StringUtils2.isEmpty(notice.getAndroidUrl())) {
                jumpUrl = ApiEndpoints.resolveAppUrl(notice.getAndroidUrl());
            } else if (!StringUtils2.isEmpty(notice.getUrl())) {
                jumpUrl = ApiEndpoints.resolveAppUrl(notice.getUrl());
            } else
                return;
            jumpUrl = ApiEndpoints.appendQueryParams(jumpUrl, urlParams);
            Intent intent = new Intent(ac,ShareWebViewActivity.class);
            intent.putExtra("url",jumpUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ac.startActivity(intent);
        } else if ("2".equals(notice.getIsAndroidUrl())) {
            if (!StringUtils.isEmpty(notice.getAndroidUrl())) {
                String[] arr = notice.getAndroidUrl().split("#");
                String clsUrl = (arr.length > 0) ? arr[0] : "";
                String param = (arr.length > 1) ? arr[1] : "";
                Class cls = null;
                try {
                    cls = Class.forName(clsUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cls != null) {
                    Intent intent = new Intent();
                    intent.setClass(ac, cls);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(!StringUtils.isEmpty(param)){
                        intent.putExtra("param",param);
                        ac.startActivity(intent);
                    }else {
                        ac.startActivity(intent);
                    }
                }
            }
        } else if ("4".equals(notice.getIsAndroidUrl())) {
            // "<class name>#<static method name>", invoked with the context
            String androidUrl = notice.getAndroidUrl();
            // Uses the same class#method format as the dispatcher, with the Context passed as the
            // method's Activity argument; any failure is only printed.
            if (!StringUtils.isEmpty(androidUrl)) {
                String[] arr = androidUrl.split("#");
                if (arr != null && arr.length >= 2) {
                    Class cls = null;
                    try {
                        cls = Class.forName(arr[0]);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (cls != null) {
                        try {
                            Method m = cls.getMethod(arr[1], Activity.class);
                            m.invoke(cls, ac);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } else if("6".equals(notice.getIsAndroidUrl())){
            if(StringUtils.isEmpty(notice.getPluginName())){
                return;
            }
            // Appointment routes pass only funcType, split as in dispatchMenuDto. This branch has
            // no catch, so a null androidUrl throws to the caller.
            if("appointment".equals(notice.getPluginName())){
                String[] urlArray = notice.getAndroidUrl().split("#");
                ARouter.getInstance()
                        .build(urlArray[0])
                        .withString("funcType", urlArray.length == 2 ? urlArray[1] : "")
                        .navigation();
            } else{
                ARouter.getInstance()
                        .build(notice.getAndroidUrl())
                        .navigation();
            }
        }
    }
    /**
     * Maps the notice onto a menu DTO and dispatches it with the caller's intent, so types 2 and 6
     * receive its merchant and medical extras. Exceptions are handled as in openFromIndex.
     */
    @Override
    public <T extends BaseActivity> void openFromNoticeWithIntent(T ac, Notice notice,Intent intent){
        if(activityRef == null){
            activityRef = new WeakReference<Activity>(ac);
        }
        try{
            MedicalGuideMenuDTO menu = new MedicalGuideMenuDTO();
            menu.setType(notice.getIsAndroidUrl());
            menu.setUrl(notice.getUrl());
            menu.setAndroidUrl(notice.getAndroidUrl());
            menu.setPluginName(notice.getPluginName());
            dispatchMenuDto(ac,intent, "该功能暂未上线，敬请等待！", menu,null);
        }catch (RuntimeException e){
            throw e;
        }
        catch (Exception e) {
            showTip(ac, null, "该功能暂未上线，敬请等待！");
        }
    }

    /**
     * Dispatches the caller's own DTO after overwriting its type with its isAndroidUrl value, so
     * the passed object is changed; medicalDto adds id, merchant and name parameters to web pages.
     */
    @Override
    public <T extends BaseActivity> void openFromGuideMenu(T ac, MedicalGuideMenuDTO medicalMenuDTO, MedicalGuideDTO medicalDto, Intent intent){
        if(activityRef == null){
            activityRef = new WeakReference<Activity>(ac);
        }
        try{
            MedicalGuideMenuDTO menu = medicalMenuDTO;
            menu.setType(medicalMenuDTO.getIsAndroidUrl());
            dispatchMenuDto(ac,intent, "该功能暂未上线，敬请等待！", menu,medicalDto);
        }catch (RuntimeException e){
            throw e;
        }catch (Exception e) {
            showTip(ac, null, "该功能暂未上线，敬请等待！");
        }

    }

    /**
     * Map-based entry point that calls openMenuLink with null as the bound object.
     */
    public static void handleMenuClick(BaseActivity activity, Map<String, String> item) {
        openMenuLink(activity,item,null);
    }
}
