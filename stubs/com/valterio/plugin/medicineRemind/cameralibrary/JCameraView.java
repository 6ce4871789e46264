// Stand-in for the camera view library's JCameraView (CJT2325 CameraView, vendored in the app and
// missing; the registry doesn't serve it). There is no camera device here: the view shows a shutter
// button and a back button; the shutter hands over the frame the stand-in camera sees, a plain grey
// picture unless a test has set one with setTestFrame. Nothing is recorded (no video).
package com.valterio.plugin.medicineRemind.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import camera.BackClickListener;
import camera.CameraResultListener;

public class JCameraView extends FrameLayout {

    private static Bitmap testFrame;

    private final Button shutter;
    private CameraResultListener resultListener;
    private BackClickListener backListener;
    private int features;
    private boolean previewing;

    /** For tests: the picture the camera sees (null: plain grey again). */
    public static void setTestFrame(Bitmap frame) {
        testFrame = frame;
    }

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        Button back = new Button(context);
        back.setText("返回");
        shutter = new Button(context);
        shutter.setText("拍照");
        bar.addView(back);
        bar.addView(shutter);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
    }

    /** What the shutter may do (the library's BUTTON_STATE_* codes); only still pictures are taken here. */
    public void setFeatures(int features) {
        this.features = features;
    }

    public void setCameraResultListener(CameraResultListener listener) {
        this.resultListener = listener;
    }

    public void setBackClickListener(BackClickListener listener) {
        this.backListener = listener;
    }

    /**
     * Only sets the flag that capture() checks, and no camera is opened, so a shutter press before
     * this call or after pause() produces nothing.
     */
    public void resume() {
        previewing = true;
    }

    public void pause() {
        previewing = false;
    }

    private void capture() {
        if (!previewing || resultListener == null) {
            return;
        }
        Bitmap frame = testFrame;
        if (frame == null) {
            frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        resultListener.onCaptured(frame.copy(Bitmap.Config.ARGB_8888, false));
    }
}
