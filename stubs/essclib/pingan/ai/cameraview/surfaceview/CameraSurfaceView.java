// Stand-in for the camera preview view of the ESSC vendor AAR (can't be had). There is no camera
// device here: the stand-in camera sees a plain grey scene and, while previewing, delivers a 64x48
// NV21 frame to the callback on the main thread every 40 ms.
package essclib.pingan.ai.cameraview.surfaceview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import essclib.pingan.ai.cameraview.impl.PreviewCallback;

public class CameraSurfaceView extends View {

    private static final int WIDTH = 64;
    private static final int HEIGHT = 48;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PreviewCallback callback;
    private volatile boolean previewing;
    private boolean open;
    private int cameraMode;

    public CameraSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    /** Adds the preview to parent; type 1 the front camera, 0 the back one. */
    public void initPreview(FrameLayout parent, int type) {
        cameraMode = type;
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setPreviewCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    public void openCamera() {
        open = true;
    }

    public void startPreview() {
        if (!open || previewing) {
            return;
        }
        previewing = true;
        final byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 128);
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        Thread camera = new Thread(new Runnable() {
            @Override
            public void run() {
                while (previewing) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (previewing && callback != null) {
                                callback.onPreviewFrame(frame);
                            }
                        }
                    });
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "standin-camera");
        camera.setDaemon(true);
        camera.start();
    }

    public void stopPreview() {
        previewing = false;
    }

    public void relase() {
        previewing = false;
        open = false;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public int getCameraOri() {
        return 0;
    }

    public int getCameraWidth() {
        return WIDTH;
    }

    public int getCameraHeight() {
        return HEIGHT;
    }
}
