/*
 * Holds the app id and license file path for one weakly referenced context. Each value is computed
 * on its first call and cached once non-null, so a null result is recomputed on the next call.
 */
package tts;

import android.content.Context;

import java.lang.ref.WeakReference;

import textutil.ContextUtil;
import textutil.PathUtil;

public class TtsLicenseInfo {

    private String appId;

    private String license;

    private WeakReference<Context> contextRef;

    public TtsLicenseInfo(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    public String getAppId() {
        if (this.appId == null) {
            this.appId = com.baidu.android.common.util.a_2.a(getContext());
        }
        return appId;
    }

    public String getLicense() {
        if (this.license == null) {
            // The license value is a file path: the context's data directory joined with the fixed
            // name baidu_tts_license.
            this.license = PathUtil.join(ContextUtil.getDataDir(getContext()), "baidu_tts_license");
        }
        return license;
    }

    private Context getContext() {
        // Null when no reference was given or its context has been collected.
        return this.contextRef == null ? null : this.contextRef.get();
    }
}
