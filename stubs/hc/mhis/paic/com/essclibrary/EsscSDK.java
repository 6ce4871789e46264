// Stand-in for the ESSC (electronic social-security card) vendor SDK entry point (the vendor AAR
// can't be had): called members only. startSdk opens the SDK's own ESSCMainActivity on the url;
// startPaFace / startScanCode open its face and scan screens; the screens register themselves by a
// flag so the SDK can close them. Title colours are unset (the screens keep their defaults). The card
// sign-in (the face photo check, Biap.checkPhoto) refuses unless a test has called authorize(true).
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.DownloadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import faceinfo.FaceInfo;
import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();
    /** The SDK's open screens with their flags ("ess", "face", "scan"). */
    private static final List<Object[]> ACTIVITIES = new ArrayList<>();
    private static FaceInfo aceFaceInfo;
    private static FaceInfo aceEyeFaceInfo;
    private static FaceInfo aceHeadFaceInfo;
    private static FaceInfo aceMouthFaceInfo;
    private static FaceInfo aceLeftHeadInfo;
    private static FaceInfo aceRightHeadInfo;

    private String titleColor;
    private String textColor;
    private String backIconColor;
    private boolean stateLight;
    private boolean authorized;
    private PayCallBack mPayCallBack;
    private DownloadListener webViewDownLoadListener;

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackIconColor() {
        return backIconColor;
    }

    public boolean getStateLight() {
        return stateLight;
    }

    public DownloadListener getWebViewDownLoadListener() {
        return webViewDownLoadListener;
    }

    /** Test hook: whether the card sign-in (the face photo check) passes. */
    public void authorize(boolean pass) {
        authorized = pass;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        ESSCMainActivity.start(context, url, callBack);
    }

    public void startPaFace(Activity activity, String faceParam, PingAnFaceLitener listener) {
        ESSCFaceDetectActivity.toNextActivity(activity, faceParam, listener);
    }

    public void startScanCode(Activity activity) {
        ESSCScanCodeActivity.toScanActivity(activity);
    }

    public void setmPayCallBack(PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static synchronized void addDestoryActivity(Activity activity, String flag) {
        ACTIVITIES.add(new Object[]{activity, flag});
    }

    /** Closes the SDK's screens registered under flag. */
    public synchronized void destoryFlagActivity(String flag) {
        for (Iterator<Object[]> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            Object[] entry = it.next();
            if (flag.equals(entry[1])) {
                ((Activity) entry[0]).finish();
                it.remove();
            }
        }
    }

    /** Closes every screen of the SDK. */
    public synchronized void closeSDK() {
        for (Object[] entry : ACTIVITIES) {
            ((Activity) entry[0]).finish();
        }
        ACTIVITIES.clear();
    }

    public static void setAceFaceInfo(FaceInfo face) {
        aceFaceInfo = face;
    }

    public static FaceInfo getAceFaceInfo() {
        return aceFaceInfo;
    }

    public static void setAceEyeFaceInfo(FaceInfo face) {
        aceEyeFaceInfo = face;
    }

    public static void setAceHeadFaceInfo(FaceInfo face) {
        aceHeadFaceInfo = face;
    }

    public static void setAceMouthFaceInfo(FaceInfo face) {
        aceMouthFaceInfo = face;
    }

    public static void setAceLeftHeadInfo(FaceInfo face) {
        aceLeftHeadInfo = face;
    }

    public static void setAceRightHeadInfo(FaceInfo face) {
        aceRightHeadInfo = face;
    }
}
