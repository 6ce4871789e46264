// Stand-in for the QR/bar-code scanner screen of the libzxing module (an unpublished Android module,
// not served). The camera is a device this build does not have: the screen shows a plain frame and
// never scans by itself; a decoded code is handed to readCode(code), which subclasses override.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xys.libzxing.zxing.camera.CameraManager;

public class CaptureActivity extends Activity {

    private Handler handler;
    private final CameraManager cameraManager = new CameraManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        handler = new Handler(Looper.getMainLooper());
    }

    /** Called with each decoded code. */
    public void readCode(String code) {
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The scan window inside the preview; empty, as there is no camera preview. */
    public Rect getCropRect() {
        return new Rect();
    }
}
