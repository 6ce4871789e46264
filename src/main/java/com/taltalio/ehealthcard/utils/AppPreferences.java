/*
 * Stores app-level settings and small records in one private SharedPreferences file through static
 * setters and getters. The static preferences field is assigned only when init builds the single
 * instance, so init must run before any other method here. Writers open an editor and call
 * apply(), which updates the in-memory values at once and writes to disk in the background. Some
 * values are compound strings (phone numbers joined by ";", hospitals joined by "-"). Objects are
 * stored as JSON, written with fastjson and read back with Gson, and the generic putValue/getValue
 * pair picks the typed SharedPreferences call from the value's runtime type.
 */
package com.taltalio.ehealthcard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.taltalio.ehealthcard.base.bean.Version;
import com.taltalio.ehealthcard.home.bean.UserLoginToken;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.DigestUtil;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * APP级别的配置，比如app启动次数
 */
public class AppPreferences {
    /**
     * Shared by every static method; it stays null until init has run.
     */
    private static SharedPreferences preferences;

    private Context context;

    /**
     * Holds the object built by init; each init call replaces it and reopens the same preferences
     * file.
     */
    private static AppPreferences instance;

    private static final String SESSION_ID_KEY = "session_id";
    private static final String FLOW_REFRESH_TIME = "flow_refresh_time";
    public static final String SHOW_BALANCE = "show_balance";
    public static final String HISTORY_HOSPITAL = "history_hospital";
    private static final String USER = "user_name";
    public static final String RECENT_HOSP_MERCHID = "recent_hosp_merchid";
    public static final String APP_VERSION = "app_version";
    public static final String OPEN_APP_COUNT = "open_app_count";
    public static final String LAUNCH_ADD_TIMES_KEY = "launch_add_times_";
    public static final String HAS_CASH_TIP_SHOW = "has_cash_tip";
    private static final String SHOW_USER_PROTOCOL = "show_user_protocol";
    public static final String SELECT_HOSPITAL_POSITION = "SELECT_HOSPITAL_POSITION";
    public static final String SELECT_HOSPITAL_ID = "SELECT_HOSPITAL_ID";
    public static final String FAMILY_MEMBER = "FAMILY_MEMBER";
    public static final String LOGIN_PHONE = "login_phone";
    public static final String LOCK_PATTEN_PWD = "lock_pattert_pwd";
    public static final String LOGIN_ACCOUNT = "login_account";
    public static final String USER_LOGIN_TOKEN = "user_login_token";
    public static final String URL_ADDRESS = "url_address";
    public static final String APP_NEW_VERSION = "app_new_version";


    /**
     * 单例初始化
     *
     */
    private AppPreferences(Context context){
        this.context = context;
        // Reassigns the static field, so a later init call changes the file every accessor reads.
        preferences = this.context.getSharedPreferences("yht_payment_sp", Context.MODE_PRIVATE);
    }

    public static void setSelectHospitalPosition(int selectHospitalPosition) {
        putValue(SELECT_HOSPITAL_POSITION, selectHospitalPosition);
    }//保存当前选择的医院

    public static void setSelectHospitalId(String selectHospitalId) {
        putValue(SELECT_HOSPITAL_ID, selectHospitalId);
    }//保存选择的医院

    public static void clearLoginAccount() {
        SharedPreferences.Editor editor = preferences.edit();
        // Writes an empty string instead of removing the key; readers of this key see "" either
        // way.
        editor.putString(LOGIN_ACCOUNT, "");
        editor.apply();
    }

    public static void clearHistoryHospital(){
        SharedPreferences.Editor editor = preferences.edit();
        // A null value in SharedPreferences.Editor.putString removes the key, so
        // getHistoryHospital returns its null default afterwards.
        editor.putString(HISTORY_HOSPITAL, null);
        editor.apply();
    }

    public static void setUserLoginToken(UserLoginToken userLoginToken) {
        if (userLoginToken != null) {
            // Serialized with fastjson but read back with Gson in getUserLoginToken, so both
            // libraries must map the bean's fields the same way.
            String value = JSON.toJSONString(userLoginToken);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(USER_LOGIN_TOKEN, value);
            editor.apply();
        }else{
            SharedPreferences.Editor editor = preferences.edit();
            // An empty string makes getUserLoginToken return null, so passing null acts as a
            // logout.
            editor.putString(USER_LOGIN_TOKEN, "");
            editor.apply();
        }
    }

    public static void setUrlAddress(String url) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(URL_ADDRESS, url);
        editor.apply();
    }

    public static void setFlowRefreshTime(long flowRefreshTime){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(FLOW_REFRESH_TIME, flowRefreshTime);
        editor.apply();
    }

    public static void putStringValue(String key,String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setLockPatternPwd(String lockPatternSwd){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOCK_PATTEN_PWD, lockPatternSwd);
        editor.apply();
    }

    /**
     * 根据业务需求，显示为 : "最新使用的手机号;之前使用的手机号;"
     * 会先判断此次号码是否已经存在，如果存在则会放在第一位进行处理
     * 如果不存在，则放在第一位处理
     */
    public static void addLoginPhone(String loginPhone) {
        // Stored format is "newest;older;", with each number followed by ";". Example: stored
        // "111;222;" and login "222" gives "222;" + "111;" = "222;111;". With nothing stored,
        // login "111" gives "111;".
        String oldPhone = preferences.getString(LOGIN_PHONE, "");
        String loginPhones;

        if (TextUtils.isEmpty(oldPhone)) {//之前没有登录过
            loginPhones = loginPhone + ";";
        } else {
            if (!oldPhone.contains(loginPhone)) {//新号码
                loginPhones = loginPhone + ";" + oldPhone;//拼接在第一位
            } else {//已存在的电话号码
                // Removes the existing "number;" entry before putting the number back in front, so
                // it is not listed twice.
                loginPhones = loginPhone + ";" + oldPhone.replaceAll(loginPhone + ";", "");//放到第一位
            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_PHONE, loginPhones);
        editor.apply();
    }

    public static void setAppNewVersion(Version version) {
        String str = "";
        if (version != null) {
            // A null version stores "", which getAppNewVersion reads back as null.
            str = JSON.toJSONString(version);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(APP_NEW_VERSION, str);
        editor.apply();
    }

    /**
     * 设置本APP的总运行次数
     */
    public static void setOpenAppCount(int openAppCount) {
        putValue(OPEN_APP_COUNT, openAppCount);
    }

    /**
     * 设置最近一次医院选择
     */
    public static void setRecentHospMerchId(String recentHospMerchId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RECENT_HOSP_MERCHID, recentHospMerchId);
        editor.apply();
    }

    public static void setSessionId(String sessionId){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SESSION_ID_KEY, sessionId);
        editor.apply();
    }

    public static void setShowBalance(boolean showBalance) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_BALANCE, showBalance);
        editor.apply();
    }

    public static void setHasCashTip(boolean hasCashTip) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(HAS_CASH_TIP_SHOW, hasCashTip);
        editor.apply();
    }

    public static void setShowUserProtocol(boolean showUserProtocol) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_USER_PROTOCOL, showUserProtocol);
        editor.apply();
    }

    public static void setUserName(String userName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER, userName);
        editor.apply();
    }

    public static void setAppVersion(int versionCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(APP_VERSION, versionCode);
        editor.apply();
    }

    /**
     * 替换当前的电话号码
     * @param oldPhone 旧号码
     * @param newPhone 新号码
     */
    public static void replaceLoginPhone(String oldPhone, String newPhone) {
        // Example: stored "111;222;", old "111", new "333" gives "333;222;". If old is not found,
        // the new number is put in front: "333;111;222;".
        String loginPhones = preferences.getString(LOGIN_PHONE, "");
        // Nothing is written when no list is stored yet or either argument is empty.
        if (StringUtils2.isEmpty(loginPhones)) {
            return;
        }
        if (StringUtils2.isEmpty(oldPhone) || StringUtils2.isEmpty(newPhone)) {
            return;
        }
        if (loginPhones.contains(oldPhone)) {
            loginPhones = loginPhones.replaceAll(oldPhone, newPhone);
        } else {
            loginPhones =  newPhone + ";" + loginPhones;//拼接在第一位
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_PHONE, loginPhones);
        editor.apply();
    }

    public static void saveHistoryHospital(String hospital){
        // Newest hospital comes first, joined by "-". Example: stored "A", saving "B" gives "B-A".
        // With nothing stored, saving "A" gives "A".
        String oldHistoryHospital = getHistoryHospital();
        String historyHospital = "";
        if(!StringUtils2.isEmpty(oldHistoryHospital)){//之前有历史医院
            historyHospital = hospital + "-" + oldHistoryHospital;
        }else{//之前没有历史医院
            historyHospital = hospital;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HISTORY_HOSPITAL, historyHospital);
        editor.apply();
    }

    /**
     *
     * @param url 当前要打开的页面的url，添加一次记录一次
     */
    public static void increaseLaunchAddTimes(String url){
        // Each url has its own counter key (prefix + url). It starts from 0, so the first call
        // stores 1.
        int currentLaunchAddTimes = getLaunchAddTimes(url) + 1;//当前次数
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LAUNCH_ADD_TIMES_KEY + url, currentLaunchAddTimes);
        editor.apply();
    }

    /**
     * @param key 键值
     * @param defaultValue 默认值
     * @param <T> 泛型类型
     * @return 值
     */
    public static <T> T getValue(String key, T defaultValue){
        // The runtime type of defaultValue picks the typed getter, so the caller's default must
        // have the same type the value was stored with, or SharedPreferences throws
        // ClassCastException. Any other default type, or a null default, returns null.
        if (defaultValue instanceof String) {
            return (T) preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) defaultValue));
        }
        return null;
    }

    /**
     * 按证件号的MD5保存家庭成员数
     */
    public static void setFamilyMemberCount(int familyMemberCount) {
        // The count is keyed by the digest of the session's ID number plus "_FAMILY_MEMBER", so
        // each signed-in identity keeps its own count. Without an ID number nothing is saved.
        String idNo = SessionManager.getInstance().getIdNo();
        if (StringUtils2.isEmpty(idNo)) {
            return;
        }
        putValue(DigestUtil.digest(idNo)+"_"+FAMILY_MEMBER, familyMemberCount);
    }//保存选择的 家庭成员
    public static int getFamilyMemberCount() {
        String idNo = SessionManager.getInstance().getIdNo();
        if (StringUtils2.isEmpty(idNo)) {
            // Without an ID number there is no key to read, so 0 is returned.
            return 0;
        }
     // The 0 default makes getValue read with getInt, matching the Integer written by
     // setFamilyMemberCount.
     return getValue(DigestUtil.digest(idNo)+"_"+FAMILY_MEMBER, 0);
    }//获取选择的 家庭成员

    public static List<String> getLoginPhones() {
        List<String> result = new ArrayList<String>();
        String loginPhones = preferences.getString(LOGIN_PHONE, "");
        if (!TextUtils.isEmpty(loginPhones)) {
            // Example: "222;111;" splits to ["222", "111"]. The empty check drops blank pieces
            // such as a leading ";".
            String[] phones = loginPhones.split(";");
            for (String phone : phones) {
                if (!StringUtils2.isEmpty(phone)) {
                    result.add(phone);
                }
            }
        }
        return result;
    }

    public static UserLoginToken getUserLoginToken() {
        String str = "";
        str = preferences.getString(USER_LOGIN_TOKEN, "");
        UserLoginToken userLoginToken = null;
        // An empty or missing value means no token and returns null without parsing.
        if (!StringUtils2.isEmpty(str)) {
            Gson gson = new Gson();
            try {
                userLoginToken = gson.fromJson(str, UserLoginToken.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userLoginToken;
    }

    public static Version getAppNewVersion() {
        String str = "";
        str = preferences.getString(APP_NEW_VERSION, "");
        Version version = null;
        // An empty or missing value returns null. Parse failures below are printed and also return
        // null.
        if (!StringUtils2.isEmpty(str)) {
            Gson gson = new Gson();
            try {
                version = gson.fromJson(str, Version.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    public static String getSelectHospitalId() {
        // The "" default makes getValue use getString, so this key must hold a String, as
        // setSelectHospitalId writes.
        return getValue(SELECT_HOSPITAL_ID,"");
    }//获取当前选择的医院


    /**
     * 根据类型来动态的存储数据
     */
    public static void putValue(String key, Object object) {
        SharedPreferences.Editor editor = preferences.edit();
        // Each branch uses the typed putter that the matching getValue branch reads. Any other
        // type is stored as its toString() text, so it reads back only as a String.
        if (object instanceof String) {
            editor.putString(key, String.valueOf(object));
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static String getHistoryHospital(){
        // Returns null, not "", when nothing is stored or after clearHistoryHospital.
        return preferences.getString(HISTORY_HOSPITAL, null);
    }

    public static String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public static int getLaunchAddTimes(String url){
        // 0 means the url has never been counted.
        return preferences.getInt(LAUNCH_ADD_TIMES_KEY + url, 0);
    }

    public static String getLockPatternPwd(){
        return preferences.getString(LOCK_PATTEN_PWD, "");
    }

    public static String getUrlAddress() {
        return preferences.getString(URL_ADDRESS, "");
    }

    public static long getFlowRefreshTime(){
        return preferences.getLong(FLOW_REFRESH_TIME, 0);
    }

    public static int getOpenAppCount() {
        // The -1 default separates "never stored" from a stored count of 0.
        return getValue(OPEN_APP_COUNT,-1);
    }

    public static String getRecentHospMerchId() {
        return preferences.getString(RECENT_HOSP_MERCHID, "");
    }

    public static int getSelectHospitalPosition() {
        // The Integer default makes getValue use getInt, matching the int that
        // setSelectHospitalPosition stores.
        return getValue(SELECT_HOSPITAL_POSITION, 0);
    }//获取当前选择的医院

    public static String getSessionId() {
        return preferences.getString(SESSION_ID_KEY, "");
    }

    public static boolean isShowBalance(){
        return preferences.getBoolean(SHOW_BALANCE, true);//默认显示
    }

    public static boolean isHasCashTip() {
        return preferences.getBoolean(HAS_CASH_TIP_SHOW, false);//默认不显示
    }

    public static boolean isShowUserProtocol() {
        // Defaults to true until setShowUserProtocol stores a value.
        return preferences.getBoolean(SHOW_USER_PROTOCOL, true);
    }

    public static String getUserName(){
        return preferences.getString(USER, "");
    }

    public static int getAppVersion() {
        // 0 means no version code has been stored yet.
        return preferences.getInt(APP_VERSION, 0);
    }

    public static void init(Context context) {
        // Must be called before any other method here, because every accessor reads the static
        // preferences field that only this constructor assigns.
        instance = new AppPreferences(context);
    }
}
