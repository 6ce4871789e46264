// Stand-in for the camera view of the ESSC vendor AAR (can't be had): receives preview frames (NV21).
package essclib.pingan.ai.cameraview.impl;

public interface PreviewCallback {
    void onPreviewFrame(byte[] data);
}
