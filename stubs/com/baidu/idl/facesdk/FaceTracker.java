// Stand-in for the Baidu face SDK's native face tracker (not served). There is no detection engine:
// no face is ever found (prepare_data_for_verify answers -1, get_TrackedFaceInfo null).
package com.baidu.idl.facesdk;

public class FaceTracker {

    public enum ActionType { RECOGNIZE }

    public void clearTrackedFaces() {
    }

    public int prepare_data_for_verify(int[] argb, int rows, int cols, int imgType, int action) {
        return -1;
    }

    public FaceInfo[] get_TrackedFaceInfo() {
        return null;
    }
}
