// Stand-in for the liveness screen of the Baidu offline face SDK (not served). The camera is a device
// this build does not have, so liveness cannot pass: the screen reports Error_DetectTimeout, unless a
// test has set a result with setTestResult, which is then reported as OK (mIsCompletion true).
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    private static HashMap<String, String> testImages;

    protected boolean mIsCompletion;

    /** For tests: the next liveness check passes with these base64 images ("bestImage0", ...). */
    public static void setTestResult(HashMap<String, String> images) {
        testImages = images;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> images = testImages;
        testImages = null;
        if (images != null) {
            mIsCompletion = true;
            onLivenessCompletion(FaceStatusEnum.OK, "", images);
        } else {
            onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "no camera", new HashMap<String, String>());
        }
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }

    protected Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
