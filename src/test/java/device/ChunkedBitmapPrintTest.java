/*
 * Prints a small bitmap through BitmapPrinter on a K21Device backed by a StandInDevice and checks
 * that the whole image reaches the terminal as a single print job.
 */
package device;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.newland.device.K21Device;
import com.newland.me.printer2.BitmapPrinter;
import com.newland.mtype.module.common.printer.PrinterResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class ChunkedBitmapPrintTest {

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void bitmapGoesOutAsOneLastChunk() {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        // The 16x2 bitmap has only the right half of its top row black, eight pixels, and the
        // second row white.
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            bitmap.setPixel(x, 0, x >= 8 ? Color.BLACK : Color.WHITE);
            bitmap.setPixel(x, 1, Color.WHITE);
        }

        // The call returns SUCCESS within its ten-second limit.
        assertEquals(PrinterResult.SUCCESS, new BitmapPrinter(device).printBitmap(4, bitmap, 10, TimeUnit.SECONDS));
        // Exactly one job is recorded, so the image went out as one chunk, which is also the last.
        assertEquals(1, terminal.state().printJobs.size());
        // The job's first byte is 0x4D.
        assertEquals(0x4D, terminal.state().printJobs.get(0)[0]);
    }
}
