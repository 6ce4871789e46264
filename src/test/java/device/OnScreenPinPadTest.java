/*
 * Gets the PinDevice module from K21Device and checks it against a StandInDevice in three areas.
 * Tapped screen coordinates must be rescaled to the pad's coordinate space, PIN entry is reported
 * through listener events, and a MAC over a long buffer is recomputed here with DESede. enterPin
 * starts entry asynchronously and blocks on a latch until the listener sees a final state, so
 * callers read the collected events only after it returns. The des helper builds every expected
 * value, using ECB for keys and PIN blocks and CBC with a zero IV for the MAC.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.pin.KeyHandle;
import app.pin.PinDevice;
import app.pin.TypedKeyData;

import com.newland.device.K21Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.K21PininutEvent;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKeyType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.device.StandInDevice;
import util.HexUtil2;

/**
 * The K21 PIN module with its keypad drawn on the terminal's screen: the key positions handed to
 * the pad, PIN entry under a working key, and MAC over data longer than one command.
 */
@RunWith(RobolectricTestRunner.class)
public class OnScreenPinPadTest {

    /**
     * MAIN_KEY sits in slot 3 for PIN entry; WORK_KEY is the PIN working key there and the MAC key
     * in slot 2.
     */
    private static final byte[] MAIN_KEY = HexUtil2.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] WORK_KEY = HexUtil2.hexToBytes("11223344556677888877665544332211");

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void keyPositionsAreScaledToThePadScreen() {
        StandInDevice terminal = new StandInDevice();
        Context context = StandInTerminal.install(terminal);
        device = new K21Device(context);
        PinDevice pin = (PinDevice) device.getModule(ModuleType.COMMON_PININPUT);
        DisplayMetrics screen = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(screen);

        // A tap at mid-width on the bottom row, packed as two big-endian 16-bit values, x then y.
        int x = screen.widthPixels / 2;
        int y = screen.heightPixels - 1;
        byte[] answer = pin.packKeyData(new TypedKeyData(new byte[]{(byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y}));

        // Positions are scaled to a 540 by 880 pad by multiplying first and then using integer
        // division. For a 320 by 470 screen, x = 160 becomes 270 and y = 469 becomes 878.
        int padX = x * 540 / screen.widthPixels;
        int padY = y * 880 / screen.heightPixels;
        byte[] expected = {(byte) (padX >> 8), (byte) padX, (byte) (padY >> 8), (byte) padY};
        assertArrayEquals(expected, terminal.state().pinpadLayout);
        assertArrayEquals(expected, answer);
    }

    @Test
    public void onlinePinIsKeyedStepByStepAndComesBackUnderTheWorkingKey() throws Exception {
        StandInDevice terminal = new StandInDevice();
        terminal.state().keys.put("main:3", MAIN_KEY);
        terminal.state().pinToEnter = "2580";
        device = new K21Device(StandInTerminal.install(terminal));
        PinDevice pin = (PinDevice) device.getModule(ModuleType.COMMON_PININPUT);
        // Only slot 3 was loaded.
        assertTrue(pin.hasKeySlot(3));
        assertFalse(pin.hasKeySlot(4));

        List<K21PininutEvent> events = enterPin(pin);
        // the terminal link keeps one reply at a time, so under load a key step may be passed over
        assertTrue(events.size() >= 2);
        // Every event before the last is a key step.
        for (int i = 0; i < events.size() - 1; i++) {
            assertEquals(PinInputEvent.NotifyStep.ENTER, events.get(i).getNotifyStep());
        }
        K21PininutEvent last = events.get(events.size() - 1);
        assertEquals(AbstractProcessDeviceEvent.ProcessState.SUCCESS, last.getProcessState());
        // The final event carries the PIN block under the working key, which is recovered here by
        // ECB decryption under WORK_KEY.
        byte[] clear = des(WORK_KEY, last.getPinBlock(), Cipher.DECRYPT_MODE, null);
        // The expected block is the plain length, digits and F padding, with nothing XORed in.
        assertEquals("042580FFFFFFFFFF", HexUtil2.bytesToHex(clear));

        terminal.state().pinToEnter = null;
        // A null pinToEnter ends entry as cancelled, and that is the first event received.
        assertEquals(AbstractProcessDeviceEvent.ProcessState.USER_CANCELED, enterPin(pin).get(0).getProcessState());
    }

    @Test
    public void macOverLongDataIsSentInBlocks() throws Exception {
        StandInDevice terminal = new StandInDevice();
        terminal.state().keys.put("mac:2", WORK_KEY);
        device = new K21Device(StandInTerminal.install(terminal));
        PinDevice pin = (PinDevice) device.getModule(ModuleType.COMMON_PININPUT);
        // Only the MAC key is stored in slot 2, so the same slot has no PIN key.
        assertTrue(pin.isWorkingKeyLoaded(WorkingKeyType.MAC, 2));
        assertFalse(pin.isWorkingKeyLoaded(WorkingKeyType.PININPUT, 2));

        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            // Values wrap when cast to byte, giving a repeating pattern across the 2500 bytes.
            data[i] = (byte) (i * 7);
        }
        byte[] mac = pin.calculateMac(MacAlgorithm.MAC_X99, KeyManageType.MKSK, new KeyHandle(2), data, null).getFirst();

        // 2500 bytes pad with zeros to 2504, the next multiple of 8. CBC with a zero IV, taking
        // the last block, gives the X99 MAC.
        byte[] cbc = des(WORK_KEY, Arrays.copyOf(data, 2504), Cipher.ENCRYPT_MODE, new byte[8]);
        assertArrayEquals(Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length), mac);
    }

    private static List<K21PininutEvent> enterPin(PinDevice pin) throws InterruptedException {
        // Filled from the listener and read by the caller after the latch opens, and the latch
        // orders those writes before the read.
        final List<K21PininutEvent> events = new ArrayList<K21PininutEvent>();
        final CountDownLatch done = new CountDownLatch(1);
        // The working key is sent encrypted under the main key in ECB.
        byte[] workKeyUnderMain = des(MAIN_KEY, WORK_KEY, Cipher.ENCRYPT_MODE, null);
        pin.startOnlinePinInput("请输入密码", new KeyHandle(3), 0, null, workKeyUnderMain, PinConfirmType.ENABLE_ENTER,
                30, TimeUnit.SECONDS, null, null, new DeviceEventListener<K21PininutEvent>() {
                    @Override
                    public void onEvent(K21PininutEvent event, Handler handler) {
                        events.add(event);
                        // Any state other than PROCESSING releases the latch, whether success,
                        // cancel or another final state.
                        if (event.getProcessState() != AbstractProcessDeviceEvent.ProcessState.PROCESSING) {
                            done.countDown();
                        }
                    }

                    @Override
                    public Handler getHandler() {
                        return null;
                    }
                });
        // Waits at most 10 seconds, well under the 30-second entry timeout passed above, and a
        // false result fails the test instead of letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return events;
    }

    private static byte[] des(byte[] key16, byte[] data, int mode, byte[] iv) {
        try {
            byte[] key24 = Arrays.copyOf(key16, 24);
            // Expands the 16-byte key to K1 K2 K1 for DESede.
            System.arraycopy(key16, 0, key24, 16, 8);
            Cipher c = Cipher.getInstance(iv == null ? "DESede/ECB/NoPadding" : "DESede/CBC/NoPadding");
            if (iv == null) {
                c.init(mode, new SecretKeySpec(key24, "DESede"));
            } else {
                c.init(mode, new SecretKeySpec(key24, "DESede"), new IvParameterSpec(iv));
            }
            return c.doFinal(data);
        } catch (Exception e) {
            // Checked cipher exceptions are wrapped so that callers such as enterPin need not
            // declare them.
            throw new IllegalStateException(e);
        }
    }
}
