// Stand-in for the QR scanner repackaged inside the ESSC vendor AAR (can't be had): the scan screen's
// layout argument, the torch switch (there is no torch: only its state is kept) and the result
// callback.
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";
    private static boolean light;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    public static void isLightEnable(boolean enable) {
        light = enable;
    }

    public static boolean isLightOn() {
        return light;
    }
}
