// Stand-in for the camera manager of the libzxing module (unpublished, not served). The camera is a
// device this build does not have: no camera is open, so there is no preview size (null).
package com.xys.libzxing.zxing.camera;

import android.hardware.Camera;

public class CameraManager {

    public Camera.Size getPreviewSize() {
        return null;
    }
}
