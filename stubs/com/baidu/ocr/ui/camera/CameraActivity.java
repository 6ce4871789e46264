// Stand-in for the camera screen of Baidu's OCR UI module (not served). The camera is a device this
// build does not have: the screen takes no picture and closes at once with RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

    public static final String KEY_CONTENT_TYPE = "contentType";

    /** The intent that opens the camera for one kind of picture ("IDCardFront", "bankCard", ...). */
    public static Intent t(Context context, String contentType) {
        return new Intent(context, CameraActivity.class).putExtra(KEY_CONTENT_TYPE, contentType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
