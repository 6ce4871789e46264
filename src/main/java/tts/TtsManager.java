/*
 * Process-wide singleton that tracks the current context and hands out one TtsLicenseInfo per
 * context reference. setContext stores a new weak reference, and getCurrentInfo, getCurrentAppId
 * and getCurrentContext read through it. f clears the info cache and drops the reference. Fixed
 * properties are filled in by the private constructor and read back by getProperty and getVersion.
 */
package tts;

import android.content.Context;

import com.baidu.tts.aop.tts.f_2;
import com.baidu.tts.f.g_2;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public class TtsManager implements com.baidu.tts.j.b_2 {

    private WeakReference<Context> contextRef;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static TtsManager instance;

    /**
     * Keyed by the WeakReference object itself, which compares by identity, so after each
     * setContext the next lookup creates a fresh entry and a new TtsLicenseInfo.
     */
    private Hashtable<WeakReference<Context>, TtsLicenseInfo> infoCache = new Hashtable<>();

    private Hashtable<String, Object> properties = new Hashtable<>();

    private TtsManager() {
        properties.put(g_2.CTP.a(), "10");
        properties.put(g_2.VERSION.a(), "V2.2.9");
    }

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    public TtsLicenseInfo getOrCreateInfo(WeakReference<Context> contextRef) {
        // Needed because Hashtable rejects null keys; a null reference yields null instead of an
        // exception.
        if (contextRef == null) {
            return null;
        }

        TtsLicenseInfo ttsLicenseInfo = infoCache.get(contextRef);
        if (ttsLicenseInfo == null) {
            ttsLicenseInfo = new TtsLicenseInfo(contextRef);
            infoCache.put(contextRef, ttsLicenseInfo);
        }
        return ttsLicenseInfo;
    }

    public String getCurrentAppId() {
        String appId = null;
        // Any exception from the lookup is swallowed, and the result stays null.
        try {
            TtsLicenseInfo currentInfo = getCurrentInfo();
            if (currentInfo != null) {
                appId = currentInfo.getAppId();
            }
        } catch (Exception e) {

        }
        return appId;
    }

    /**
     * 资源回收
     */
    @Override
    public void f() {
        if (infoCache != null) {
            infoCache.clear();
        }
        contextRef = null;
    }

    public String getProperty(String key) {
        try {
            return (String) properties.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void e() {

    }

    @Override
    public f_2 b() {
        return null;
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    public TtsLicenseInfo getCurrentInfo() {
        return getOrCreateInfo(contextRef);
    }

    public Context getCurrentContext() {
        WeakReference<Context> ref = contextRef;
        return ref == null ? null : ref.get();
    }

    public String getVersion() {
        return getProperty(g_2.VERSION.a());
    }
}
