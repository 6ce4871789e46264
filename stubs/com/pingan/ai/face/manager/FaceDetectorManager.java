// Stand-in for the Ping An face detector (native library inside the ESSC vendor AAR, not served).
// There is no detection engine: frames never yield a face, so liveness refuses (the caller's own
// timer runs out), unless a test has set a face with setTestFace; then the first frame after
// startDetect reports every requested motion done and completes with 1022 (success) and that face.
package com.pingan.ai.face.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import detectlistener.OnFaceDetectorListener;
import faceinfo.FaceInfo;

public class FaceDetectorManager {

    public static final int DETECT_SUCCESS = 1022;

    private static final FaceDetectorManager instance = new FaceDetectorManager();
    private static FaceInfo testFace;

    private OnFaceDetectorListener listener;
    private List<Integer> motions = new ArrayList<>();
    private boolean detecting;

    public static FaceDetectorManager getInstance() {
        return instance;
    }

    /** For tests: the face that the next detection finds (null: none again). */
    public static void setTestFace(FaceInfo face) {
        testFace = face;
    }

    public void init(Context context) {
    }

    public void setDebug(boolean debug) {
    }

    public void setOnFaceDetectorListener(OnFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void setMotions(List<Integer> motions) {
        this.motions = new ArrayList<>(motions);
    }

    public void startDetect() {
        detecting = true;
    }

    public void stopDetect() {
        detecting = false;
    }

    public void detectPreviewFrame(int frameIndex, byte[] data, int cameraMode, int cameraOrientation, int width, int height) {
        FaceInfo face = testFace;
        if (!detecting || face == null || listener == null) {
            return;
        }
        detecting = false;
        for (int motion : motions) {
            listener.onDetectMotionType(motion);
            listener.onDetectMotionDone(motion, face);
        }
        listener.onDetectComplete(DETECT_SUCCESS, face);
    }

    public void release() {
        detecting = false;
        listener = null;
    }
}
