/*
 * Builds a K21Device over a StandInDevice installed through StandInTerminal, then drives the
 * device's modules. The buzzer test reads terminal.state() to see what the module did. The file
 * store tests check existence, reads, seeks, moves, deletes and total size against the files
 * seeded in state(). Seeding must happen before the device is constructed, as each test does.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.storage.FileHandle;
import app.storage.FileStore;

import com.newland.device.K21Device;
import com.newland.mtype.ModuleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class BuzzerAndFileStoreTest {

    /**
     * Assigned in each test and destroyed after it; it stays null if a test fails before
     * construction, which is why tearDown checks.
     */
    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void buzzerBeepsAsAsked() {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));

        ModuleDevice buzzer = (ModuleDevice) device.getModule(ModuleType.COMMON_BUZZER);
        buzzer.buzz(3, 2000, 1, 1);

        assertEquals(1, terminal.state().beeps.size());
        // The four arguments are recorded as one beep, in the order they were passed.
        assertArrayEquals(new int[]{3, 2000, 1, 1}, terminal.state().beeps.get(0));
    }

    @Test
    public void fileStoreReadsSeeksAndRenames() throws Exception {
        StandInDevice terminal = new StandInDevice();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write("hello terminal".getBytes("GBK"));
        terminal.state().files.put("/app/hello.txt", content);
        device = new K21Device(StandInTerminal.install(terminal));
        FileStore store = (FileStore) device.getModule(ModuleType.COMMON_STORAGE);

        assertTrue(store.exists("/app/hello.txt"));
        FileHandle file = store.openFile("/app/hello.txt");
        // "hello terminal" is 14 ASCII characters, so 14 bytes in GBK.
        assertEquals(14, file.length());
        file.seek(6);
        byte[] buffer = new byte[32];
        int n = file.read(buffer);
        // From offset 6 the read returns the last 8 bytes (14 - 6), which leaves the position at
        // the end, 14.
        assertEquals("terminal", new String(buffer, 0, n, "GBK"));
        assertEquals(14, file.getPosition());
        file.seek(1);
        n = file.read(buffer);
        // Seeking back to 1 rereads 13 bytes, so a read at the end does not stop later reads after
        // a seek.
        assertEquals("ello terminal", new String(buffer, 0, n, "GBK"));
        file.close();

        store.moveFile("/app/hello.txt", "/app/bye.txt");
        assertFalse(store.exists("/app/hello.txt"));
        // The total size is 512 * 1024 = 524288 bytes.
        assertEquals(512 * 1024, store.getTotalSize());
    }

    @Test
    public void fileStoreDeletesAFile() throws Exception {
        StandInDevice terminal = new StandInDevice();
        // An empty file is enough, since only its existence is checked.
        terminal.state().files.put("/app/old.txt", new ByteArrayOutputStream());
        device = new K21Device(StandInTerminal.install(terminal));
        FileStore store = (FileStore) device.getModule(ModuleType.COMMON_STORAGE);

        store.deleteFile("/app/old.txt");
        assertFalse(store.exists("/app/old.txt"));
    }
}
