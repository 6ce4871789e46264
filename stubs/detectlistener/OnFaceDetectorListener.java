// Stand-in for the Ping An face SDK's detector callbacks (ESSC vendor AAR, not served), in the package
// the code imports. onDetectComplete's first argument is 1022 on success.
package detectlistener;

import faceinfo.FaceInfo;

public interface OnFaceDetectorListener {
    void onDetectComplete(int isSucceed, FaceInfo face);

    void onDetectFaceInfo(int isFace, FaceInfo face);

    void onDetectMotionType(int type);

    void onDetectMotionDone(int action, FaceInfo face);

    void onDetectTips(int resId);
}
