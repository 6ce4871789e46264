/*
 * Sends a PinRequest straight through device.execute to a StandInDevice and checks the reply. The
 * PIN block must decrypt under the single-length working key to the ISO format 0 block, and a
 * 10-byte KSN must come back with it. The second test sends the request with no main key stored
 * and expects a DeviceRTException carrying the device's code.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.pin.KeyHandle;

import com.newland.device.K21Device;
import com.newland.me.pin.PinRequest;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.device.StandInDevice;
import util.HexUtil2;

@RunWith(RobolectricTestRunner.class)
public class PinEntryTest {

    private static final byte[] MAIN_KEY = HexUtil2.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
    /**
     * Single-length key, only 8 bytes.
     */
    private static final byte[] WORK_KEY = HexUtil2.hexToBytes("1122334455667788");

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void onlinePinComesBackAsFormat0BlockUnderTheWorkingKey() throws Exception {
        StandInDevice terminal = new StandInDevice();
        terminal.state().keys.put("main:1", MAIN_KEY);
        terminal.state().pinToEnter = "123456";
        device = new K21Device(StandInTerminal.install(terminal));

        PinRequest request = new PinRequest(new KeyHandle(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT,
                "6222020200112233445", des3(MAIN_KEY, WORK_KEY, Cipher.ENCRYPT_MODE));
        PinRequest.PinResponse response = (PinRequest.PinResponse) device.execute(request);

        // the working key field holds at most 14 bytes, so a single-length (8-byte) key is sent
        byte[] clear = des3(concat(WORK_KEY, WORK_KEY), response.getPinblock(), Cipher.DECRYPT_MODE);
        // 06123456FFFFFFFF xor 0000020011223344 (the 12 PAN digits before the check digit)
        assertEquals("06123656EEDDCCBB", HexUtil2.bytesToHex(clear));
        assertEquals(10, response.getKsn().length);
    }

    @Test
    public void pinEntryWithoutMainKeyFails() {
        device = new K21Device(StandInTerminal.install(new StandInDevice()));
        try {
            // Slot 9 holds no main key.
            device.execute(new PinRequest(new KeyHandle(9), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT,
                    "6222020200112233445", new byte[8]));
            fail();
        } catch (DeviceRTException expected) {
            // 0x41 is the code this path reports, which differs from the -103 that the PinModule
            // calls give.
            assertEquals(0x41, expected.getCode());
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Copies a, then appends b after it.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] des3(byte[] key16, byte[] data, int mode) throws Exception {
        // K1 K2 K1 layout for DESede, used in ECB with no padding, so data must be a multiple of 8
        // bytes.
        byte[] key24 = Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, key24, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(key24, "DESede"));
        return c.doFinal(data);
    }
}
