// Stand-in for the QR scan fragment repackaged inside the ESSC vendor AAR (can't be had). There is no
// camera here: once shown, the fragment decodes (with zxing) the picture the stand-in camera sees,
// which a test sets with setTestFrame; with none it keeps waiting. A picture without a code answers
// onAnalyzeFailed.
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureFragment extends Fragment {

    private static Bitmap testFrame;
    private CodeUtils.AnalyzeCallback callback;

    /** For tests: the picture the camera sees (null: nothing). */
    public static void setTestFrame(Bitmap frame) {
        testFrame = frame;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bitmap frame = testFrame;
        if (frame == null || callback == null) {
            return;
        }
        getView().post(new Runnable() {
            @Override
            public void run() {
                int[] pixels = new int[frame.getWidth() * frame.getHeight()];
                frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
                try {
                    Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels))));
                    callback.onAnalyzeSuccess(frame, result.getText());
                } catch (NotFoundException e) {
                    callback.onAnalyzeFailed();
                }
            }
        });
    }
}
