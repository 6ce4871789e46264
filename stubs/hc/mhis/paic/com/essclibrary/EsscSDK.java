// Stand-in for the ESSC (electronic social-security card) vendor SDK entry point (the vendor AAR
// can't be had). Title colours are unset (the screens keep their defaults); startSdk is the card sign-in: it refuses
// (answers actionType "111", the SDK's closed/failed result) unless a test has called
// authorize(result), whose result is then answered.
package hc.mhis.paic.com.essclibrary;

import android.content.Context;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

    private static final EsscSDK INSTANCE = new EsscSDK();

    private String titleColor;
    private String textColor;
    private String backIconColor;
    private boolean stateLight;
    private String authorizedResult;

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

    /** Test hook: lets the next startSdk calls succeed with this result. */
    public void authorize(String result) {
        authorizedResult = result;
    }

    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        if (callBack != null) {
            callBack.onESSCResult(authorizedResult != null ? authorizedResult : "{\"actionType\":\"111\"}");
        }
    }
}
