// Stand-in for the camera view library's result callback (CJT2325 CameraView, vendored in the app
// and missing; the registry doesn't serve it), in the package the code imports.
package camera;

import android.graphics.Bitmap;

public interface CameraResultListener {
    void onCaptured(Bitmap bitmap);

    void onRecorded(String url, Bitmap firstFrame);
}
