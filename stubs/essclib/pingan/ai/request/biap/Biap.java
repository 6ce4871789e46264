// Stand-in for the ESSC vendor SDK's Biap request entry (the vendor AAR can't be had): only the
// members the app and the SDK screens call. The SDK's main page is the "essc.mainUrl" setting, else the
// page the stand-in portal serves beside the portal the app is set to (ApiEndpoints.baseUrl). There
// is no key exchange with a card server; the face photo check is the card sign-in: it refuses unless a
// test has called EsscSDK.authorize(true).
package essclib.pingan.ai.request.biap;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import api.ApiEndpoints;
import hc.mhis.paic.com.essclibrary.EsscSDK;

public class Biap {

    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getMainUrl() {
        return System.getProperty("essc.mainUrl", ApiEndpoints.baseUrl + "/essc/index.html");
    }

    public void postPublicKey() {
    }

    /** Checks the face photo of a face request; answers {msgCode, msg} ("000000": passed). */
    public String checkPhoto(HashMap<String, String> faceRequest, byte[] photo) {
        JSONObject answer = new JSONObject();
        if (photo == null || photo.length == 0) {
            answer.put("msgCode", "000001");
            answer.put("msg", "照片为空");
        } else if (!EsscSDK.getInstance().isAuthorized()) {
            answer.put("msgCode", "000002");
            answer.put("msg", "认证未通过");
        } else {
            answer.put("msgCode", "000000");
            answer.put("msg", "认证通过");
        }
        return answer.toJSONString();
    }
}
