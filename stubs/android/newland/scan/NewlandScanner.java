package android.newland.scan;

import android.content.Context;
import android.view.SurfaceView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the payment terminal's camera barcode decoder (a system library on the
 * terminal). Codes "shown to the camera" with {@link #present(String)} are read back by
 * readResult() as "S" + code; with nothing in view it returns null after a short wait.
 */
public class NewlandScanner {

    private static final LinkedBlockingQueue<String> IN_VIEW = new LinkedBlockingQueue<String>();

    private volatile boolean released;

    public NewlandScanner(Context context) {
    }

    public NewlandScanner(Context context, SurfaceView preview, int cameraId, boolean flash, int timeoutMillis, int model) {
    }

    /** Puts a barcode in front of the camera. */
    public static void present(String code) {
        IN_VIEW.add(code);
    }

    /** Prepares a decode session; 1 = ready. */
    public int initScanner(int scanHead, int timeoutMillis, int mode, boolean flash) {
        released = false;
        return 1;
    }

    public Object readResult() throws InterruptedException {
        if (released) {
            return null;
        }
        String code = IN_VIEW.poll(50, TimeUnit.MILLISECONDS);
        return code == null ? null : "S" + code;
    }

    public void release() {
        released = true;
    }
}
