/*
 * Opens the barcode scanner module of a K21Device built on a StandInDevice terminal and scans two
 * codes in a row on the same open scanner. For each round, the code is presented through
 * NewlandScanner before startScan, and the listener gathers results until onFinish releases a
 * latch. The test then expects exactly that one code per round.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.newland.scan.NewlandScanner;

import app.security.VersionInfo;

import com.newland.device.K21Device;
import com.newland.me.scan.BarcodeScannerImpl;
import com.newland.mtype.ModuleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import scanner.ScanListener;
import scanner.ScannerApi;
import scanner.ScannerModuleApi;
import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest {

    /**
     * Kept in a field so tearDown can destroy it even when an assertion fails.
     */
    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void scansTwoBarcodesInARowWithTheFrontScanHead() throws Exception {
        // The firmware fields are static and assigned before the device is constructed, ahead of
        // the module lookup and the camera checks.
        VersionInfo.FirmwareVersion.code = "NL00000001";
        VersionInfo.FirmwareVersion.version = "V1.1.12";
        VersionInfo.FirmwareVersion.model = "SA1";
        device = new K21Device(StandInTerminal.install(new StandInDevice()));
        ScannerModuleApi module = (ScannerModuleApi) device.getModule(ModuleType.COMMON_BARCODESCANNER);
        ScannerApi scanner = module.getDefaultScanner();

        // Only the front scan head is expected to be available; the scanner is then opened in that
        // mode.
        assertTrue(scanner.isCameraSupported(BarcodeScannerImpl.FRONT_SCAN_MODE));
        assertFalse(scanner.isCameraSupported(BarcodeScannerImpl.BACK_CAMERA_MODE));
        scanner.open(RuntimeEnvironment.getApplication(), null, BarcodeScannerImpl.FRONT_SCAN_MODE);

        // Two scans in a row on the open scanner: the SDK releases it after each and inits it again.
        for (String code : new String[] {"6901234567892", "9787111213826"}) {
            // A synchronized list, since the listener's callbacks may arrive on a thread other
            // than the test's.
            final List<String> codes = Collections.synchronizedList(new ArrayList<String>());
            final CountDownLatch finished = new CountDownLatch(1);
            Thread.sleep(200); // the scan task and its reader end just after onFinish
            // The code is presented before the scan starts, so the reader finds it on its first
            // pass.
            NewlandScanner.present(code);
            scanner.startScan(1, TimeUnit.SECONDS, new ScanListener() {
                @Override
                public void onScanResult(String[] barcodes) {
                    Collections.addAll(codes, barcodes);
                }

                @Override
                public void onFinish() {
                    finished.countDown();
                }
            });

            // The latch allows ten seconds, well past the one-second scan timeout, so a scan that
            // ends without a code still finishes before the assert and then fails on the code
            // list.
            assertTrue(finished.await(10, TimeUnit.SECONDS));
            assertEquals(Collections.singletonList(code), codes);
        }
    }
}
