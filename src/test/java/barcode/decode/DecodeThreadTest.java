package barcode.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xys.libzxing.R;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The decode thread of the scanner screen: a camera frame holding a QR code decodes in QR mode and
 * fails in one-dimensional mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DecodeThreadTest {

    private static final int SIZE = 240;

    @Test
    public void qrFrameDecodesInQrModeOnly() throws Exception {
        byte[] frame = qrFrame("EHC:330100199001011234");

        Message qr = decode(DecodeThread.MODE_QR, frame);
        assertEquals(R.id.decode_succeeded, qr.what);
        assertEquals("EHC:330100199001011234", ((Result) qr.obj).getText());
        assertNotNull(qr.getData().getByteArray(DecodeThread.BARCODE_BITMAP_KEY));

        assertEquals(R.id.decode_failed, decode(DecodeThread.MODE_ONE_D, frame).what);
    }

    private static Message decode(int mode, byte[] frame) throws InterruptedException {
        Screen screen = new Screen();
        DecodeThread thread = new DecodeThread(screen, mode);
        thread.start();
        Message.obtain(thread.getHandler(), R.id.decode, SIZE, SIZE, frame).sendToTarget();
        for (int i = 0; i < 200 && screen.received == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Message.obtain(thread.getHandler(), R.id.quit).sendToTarget();
        thread.join(5000);
        assertNotNull(screen.received);
        return screen.received;
    }

    /** A camera preview's luminance plane showing the code, black on white. */
    private static byte[] qrFrame(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        byte[] y = new byte[SIZE * SIZE];
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                y[row * SIZE + col] = (byte) (m.get(col, row) ? 0 : 255);
            }
        }
        return y;
    }

    /** The scanner screen as the decoder sees it: a square preview, the whole of it scanned. */
    private static class Screen extends CaptureActivity {
        Message received;
        private final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received = Message.obtain(msg);
            }
        };
        private final Camera camera = Camera.open();

        @Override
        public CameraManager getCameraManager() {
            return new CameraManager() {
                @Override
                public Camera.Size getPreviewSize() {
                    return camera.new Size(SIZE, SIZE);
                }
            };
        }

        @Override
        public Handler getHandler() {
            return handler;
        }

        @Override
        public Rect getCropRect() {
            return new Rect(0, 0, SIZE, SIZE);
        }
    }
}
