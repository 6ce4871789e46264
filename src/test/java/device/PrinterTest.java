package device;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.newland.device.K21Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.ThrowType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import printer.PrinterApi;
import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void printsTextAndABitmap() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        PrinterApi printer = (PrinterApi) device.getModule(ModuleType.COMMON_PRINTER);

        assertEquals(PrinterResult.SUCCESS, printer.printText("合计 12.50\n", 10, TimeUnit.SECONDS));
        byte[] text = terminal.state().printJobs.get(0);
        assertEquals(0x5A, text[0]);
        // The bytes after the first are GBK-encoded, so the Chinese characters decode back intact.
        assertEquals("合计 12.50\n", new String(text, 1, text.length - 1, "GBK"));

        // 16 x 2 bitmap: first row black from x=8, second row white.
        Bitmap bitmap = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            // Row 0 is 8 white then 8 black pixels, and row 1 is all white.
            bitmap.setPixel(x, 0, x >= 8 ? Color.BLACK : Color.WHITE);
            bitmap.setPixel(x, 1, Color.WHITE);
        }
        assertEquals(PrinterResult.SUCCESS, printer.printBitmap(4, bitmap, 10, TimeUnit.SECONDS));
        byte[] job = terminal.state().printJobs.get(1);
        // Black pixels are 1 bits, so row 0 packs to 00 FF and row 1 to 00 00, after 0016, 0002
        // and 0004.
        assertEquals(0x4D, job[0]);
        // header: width 0016, height 0002, offset 0004 in BCD, then 2 bytes per row
        assertEquals("4D00160002000400FF0000", util.HexUtil2.bytesToHex(job));
    }

    @Test
    public void bitmapWiderThanThePrintHeadIsCenteredAtOffsetZero() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        PrinterApi printer = (PrinterApi) device.getModule(ModuleType.COMMON_PRINTER);

        // 400 pixels wide and 1 row high: the width is 0400 in BCD, and the offset is 0000 because
        // the image is wider than the head.
        printer.printBitmapCentered(Bitmap.createBitmap(400, 1, Bitmap.Config.ARGB_8888), 10, TimeUnit.SECONDS);
        // header: width 0400, height 0001, offset 0000 in BCD
        assertEquals("4D040000010000", util.HexUtil2.bytesToHex(terminal.state().printJobs.get(0)).substring(0, 14));
    }

    @Test
    public void feedsPaperByTheTypeAsked() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        PrinterApi printer = (PrinterApi) device.getModule(ModuleType.COMMON_PRINTER);

        printer.setThrowType(ThrowType.BY_STEP, 3);
        // The setting is recorded as "46:" followed by its parameter bytes, the last being the
        // step count 3 as 03.
        assertEquals("46:5303", terminal.state().printerSettings.get(0));
    }

    @Test
    public void twinPrinterModuleSendsTheSameTextJob() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        // A second printer module class, built directly on the same device.
        PrinterApi printer = new com.newland.me.printer2.BitmapPrinter2(device);

        assertEquals(PrinterResult.SUCCESS, printer.printText("OK\n", 10, TimeUnit.SECONDS));
        // 5A followed by the ASCII bytes of "OK\n": 4F 4B 0A.
        assertEquals("5A4F4B0A", util.HexUtil2.bytesToHex(terminal.state().printJobs.get(0)));
    }
}
