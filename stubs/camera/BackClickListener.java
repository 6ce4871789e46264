// Stand-in for the camera view library's back-button callback (CJT2325 CameraView, vendored in the
// app and missing; the registry doesn't serve it), in the package the code imports.
package camera;

public interface BackClickListener {
    void onBack();
}
