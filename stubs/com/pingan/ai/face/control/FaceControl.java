// Stand-in for the Ping An face SDK's switch (ESSC vendor AAR, not served).
package com.pingan.ai.face.control;

public class FaceControl {

    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
