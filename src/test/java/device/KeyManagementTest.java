package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.pin.KeyHandle;

import com.newland.device.K21Device;
import com.newland.me.pin2.PinModule;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.pin.input.PinInputDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.device.StandInDevice;
import util.HexUtil2;

@RunWith(RobolectricTestRunner.class)
public class KeyManagementTest {

    /**
     * Each key is 16 bytes, two 8-byte halves, which des3() extends to three.
     */
    private static final byte[] MAIN_KEY = HexUtil2.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
    private static final byte[] MAC_KEY = HexUtil2.hexToBytes("1111111111111111222222222222222A");
    private static final byte[] DATA_KEY = HexUtil2.hexToBytes("3333333333333333444444444444444C");
    private static final byte[] PIN_KEY = HexUtil2.hexToBytes("5555555555555555666666666666666E");

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void loadsKeysThenMacsAndEncryptsWithThem() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        // PinModule sends its commands through the device, so it is created after the device is
        // open.
        PinModule pin = new PinModule(device);

        // Loads the main key at index 1. The 4 bytes returned must equal its locally computed
        // check value.
        byte[] mkCheck = pin.encryptWithKek(KekUsingType.MAIN_KEY, 1, null, MAIN_KEY, 0);
        assertArrayEquals(kcv(MAIN_KEY), mkCheck);
        // Working keys go in encrypted under main key 1 in ECB: MAC at 2 with its check value,
        // then data at 3 and PIN at 4 with none.
        pin.calculateWorkingKeyCheck(WorkingKeyType.MAC, 1, 2, des3(MAIN_KEY, MAC_KEY, Cipher.ENCRYPT_MODE, null), kcv(MAC_KEY));
        pin.calculateWorkingKeyCheck(WorkingKeyType.DATAENCRYPT, 1, 3, des3(MAIN_KEY, DATA_KEY, Cipher.ENCRYPT_MODE, null), null);
        pin.calculateWorkingKeyCheck(WorkingKeyType.PININPUT, 1, 4, des3(MAIN_KEY, PIN_KEY, Cipher.ENCRYPT_MODE, null), null);

        byte[] macData = "0200 6222020200112233445 000000010000".getBytes();
        // Zero-pads to a multiple of 8, so the 37-byte text becomes (37 + 7) / 8 * 8 = 40 bytes.
        byte[] padded = Arrays.copyOf(macData, (macData.length + 7) / 8 * 8);
        // CBC with a zero IV over all five blocks; the last block is the expected MAC.
        byte[] cbc = des3(MAC_KEY, padded, Cipher.ENCRYPT_MODE, new byte[8]);
        assertArrayEquals(Arrays.copyOfRange(cbc, cbc.length - 8, cbc.length),
                pin.deriveMacKeys(MacAlgorithm.MAC_X99, KeyManageType.MKSK, new KeyHandle(2), macData).getFirst());

        // Exactly 16 bytes, two blocks, because des3 uses NoPadding.
        byte[] plain = "16 bytes of data".getBytes();
        byte[] iv = HexUtil2.hexToBytes("0102030405060708");
        EncryptAlgorithm cbcAlgorithm = new EncryptAlgorithm(EncryptAlgorithm.AlgorithmType.STANDARD, EncryptAlgorithm.KeyMode.CBC);
        byte[] encrypted = pin.encryptData(cbcAlgorithm, new KeyHandle(3), plain, iv);
        assertArrayEquals(des3(DATA_KEY, plain, Cipher.ENCRYPT_MODE, iv), encrypted);
        // Decrypting with the same key, IV and mode must give the plaintext back.
        assertArrayEquals(plain, pin.decryptData(cbcAlgorithm, new KeyHandle(3), encrypted, iv));
        // the twin module reads the same commands back
        PinInputDevice twin = new PinInputDevice(device);
        // Decrypts the first module's output with key 3, so both modules must reach the same
        // stored key.
        assertArrayEquals(plain, twin.decryptData(cbcAlgorithm, new KeyHandle(3), encrypted, iv));

        terminal.state().pinToEnter = "4321";
        PinInputEvent event = pin.readPinInput(new KeyHandle(4), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, "0,4,6", 6,
                "6222020200112233445".getBytes(), false, "", 30, TimeUnit.SECONDS);
        // Decrypted, the block is the PIN field 044321FFFFFFFFFF XORed with 0000020011223344. That
        // second value is built from the 12 PAN digits just before the last digit 5, e.g. 21 ^ 02
        // = 23 and FF ^ 44 = BB.
        assertEquals("044323FFEEDDCCBB",
                HexUtil2.bytesToHex(des3(PIN_KEY, event.getPinBlock(), Cipher.DECRYPT_MODE, null)));
    }

    @Test
    public void workingKeyWithWrongCheckValueIsRefused() {
        StandInDevice terminal = new StandInDevice();
        // The main key is seeded directly, so the working-key load can be tried on its own.
        terminal.state().keys.put("main:1", MAIN_KEY);
        device = new K21Device(StandInTerminal.install(terminal));
        try {
            new PinModule(device).calculateWorkingKeyCheck(WorkingKeyType.MAC, 1, 2, new byte[16], new byte[]{1, 2, 3, 4});
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(-103, expected.getCode());
        }
        // A refused key leaves no entry at mac:2.
        assertNull(terminal.state().keys.get("mac:2"));
    }

    @Test
    public void macWithoutKeyFails() {
        device = new K21Device(StandInTerminal.install(new StandInDevice()));
        try {
            // Nothing is stored at index 7, and this gives the same code as a bad check value.
            new PinModule(device).deriveMacKeys(MacAlgorithm.MAC_X99, KeyManageType.MKSK, new KeyHandle(7), new byte[8]);
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(-103, expected.getCode());
        }
    }

    @Test
    public void userCancelledPinEntryGivesNull() {
        StandInDevice terminal = new StandInDevice();
        terminal.state().keys.put("pin:4", PIN_KEY);
        terminal.state().pinToEnter = null;
        device = new K21Device(StandInTerminal.install(terminal));
        assertNull(new PinModule(device).readPinInput(new KeyHandle(4), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, "4", 6,
                new byte[0], false, "", 30, TimeUnit.SECONDS));
    }

    /**
     * The check value comes from encrypting eight zero bytes and keeping the first four.
     */
    private static byte[] kcv(byte[] key) throws Exception {
        return Arrays.copyOf(des3(key, new byte[8], Cipher.ENCRYPT_MODE, null), 4);
    }

    private static byte[] des3(byte[] key16, byte[] data, int mode, byte[] iv) throws Exception {
        // A 16-byte key K1 K2 becomes K1 K2 K1: copyOf pads it to 24 bytes, and arraycopy writes
        // the first 8 bytes at offset 16.
        byte[] key24 = Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, key24, 16, 8);
        // NoPadding means the data must be whole 8-byte blocks. A null IV selects ECB; any IV
        // selects CBC.
        Cipher c = Cipher.getInstance(iv == null ? "DESede/ECB/NoPadding" : "DESede/CBC/NoPadding");
        if (iv == null) {
            c.init(mode, new SecretKeySpec(key24, "DESede"));
        } else {
            c.init(mode, new SecretKeySpec(key24, "DESede"), new IvParameterSpec(iv));
        }
        return c.doFinal(data);
    }
}
