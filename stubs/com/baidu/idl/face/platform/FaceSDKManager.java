// Stand-in for the Baidu offline face SDK (not served): holds the settings and the tracker.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

public class FaceSDKManager {

    private static final FaceSDKManager instance = new FaceSDKManager();
    private final FaceTracker tracker = new FaceTracker();
    private FaceConfig config = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    /**
     * Does nothing here, whereas the real SDK checks the license and loads its engine.
     */
    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceTracker getFaceTracker() {
        return tracker;
    }

    public FaceConfig getFaceConfig() {
        return config;
    }

    public void setFaceConfig(FaceConfig config) {
        this.config = config;
    }
}
