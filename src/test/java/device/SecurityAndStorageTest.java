/*
 * Exercises the security and storage modules of a K21Device over a StandInDevice. The security
 * test makes authentication data from a challenge under one seeded main key and compares it with a
 * local triple-DES result. It then checks verification, a missing key, random numbers and the
 * security mode flag. The storage test takes a plain file through save, partial write, read and
 * delete, and takes a secured file through reads with matching and mismatched key names.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import api.CommonSecurityApi;
import app.storage3.StorageModule;
import app.storage4.StorageModuleImpl;

import com.newland.device.K21Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtype.module.common.storage.ReadFileResult;
import com.newland.mtype.module.common.storage.StorageResult;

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
public class SecurityAndStorageTest {

    /**
     * This is a double-length, 16-byte triple-DES key; des3 stretches it to the 24 bytes that the
     * DESede cipher takes.
     */
    private static final byte[] MAIN_KEY = HexUtil2.hexToBytes("0123456789ABCDEFFEDCBA9876543210");

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void securityModuleMakesAndChecksAuthenticationDataWithTheMainKey() throws Exception {
        StandInDevice terminal = new StandInDevice();
        // The key is stored under "main:1", so only key index 1 exists; the MAKE_DATA call with
        // index 2 below therefore gets KEY_NOT_EXIST.
        terminal.state().keys.put("main:1", MAIN_KEY);
        device = new K21Device(StandInTerminal.install(terminal));
        CommonSecurityApi security = (CommonSecurityApi) device.getModule(ModuleType.COMMON_SECURITY);

        byte[] challenge = HexUtil2.hexToBytes("1122334455667788");
        AuthenticationResult made = security.authenticate(AuthenticationType.MAKE_DATA, AuthDataMode.ECB_TDES, 8, 1,
                new byte[0], challenge, new byte[0]);
        assertEquals(AuthenticationResult.ResultCode.SUCCESS, made.getResultCode());
        // The expected value is computed independently by des3, so this checks ECB triple-DES with
        // this key over the 8-byte challenge.
        assertArrayEquals(des3(MAIN_KEY, challenge), made.getData());

        assertEquals(AuthenticationResult.ResultCode.SUCCESS, security.authenticate(AuthenticationType.CHECK_DATA,
                AuthDataMode.ECB_TDES, 0, 1, new byte[0], made.getData(), challenge).getResultCode());
        // Eight zero bytes are not the encryption of the challenge, so the check reports FAILED.
        assertEquals(AuthenticationResult.ResultCode.FAILED, security.authenticate(AuthenticationType.CHECK_DATA,
                AuthDataMode.ECB_TDES, 0, 1, new byte[0], new byte[8], challenge).getResultCode());
        assertEquals(AuthenticationResult.ResultCode.KEY_NOT_EXIST, security.authenticate(AuthenticationType.MAKE_DATA,
                AuthDataMode.ECB_TDES, 8, 2, new byte[0], challenge, new byte[0]).getResultCode());

        assertEquals(8, security.getRandom().length);
        // Two separate draws must differ, which shows that the value is not fixed.
        assertFalse(Arrays.equals(security.getRandom(), security.getRandom()));
        security.enableSecurity();
        assertEquals(1, terminal.state().securityMode);
        security.disableSecurity();
        assertEquals(0, terminal.state().securityMode);
    }

    @Test
    public void storageModuleKeepsFilesAndGuardsSecuredOnes() {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        StorageModule storage = new StorageModuleImpl(device);

        assertEquals(StorageResult.SUCCESS, storage.saveFile("tx.log", "0123456789".getBytes()));
        // Writing "ABCD" at offset 8 of "0123456789" puts "AB" into bytes 8 and 9, so reading 4
        // bytes from offset 6 gives "67AB".
        storage.writeFile("tx.log", 8, "ABCD".getBytes());
        ReadFileResult read = storage.readFile("tx.log", 6, 4);
        assertEquals(ReadFileResult.ReadFileResultCode.SUCCESS, read.getResultCode());
        assertEquals("67AB", new String(read.getData()));
        assertEquals(ReadFileResult.ReadFileResultCode.CMD_READFILE_FAILED, storage.readFile("none", 0, 4).getResultCode());

        assertEquals(StorageResult.SUCCESS, storage.writeSecureFile("keys.bin", 0, "pinKey", "macKey", "secret".getBytes()));
        // The 6 is the length of "secret"; reading takes the same pin and mac key names that were
        // given when writing.
        assertEquals("secret", new String(storage.readSecureFile("keys.bin", 6, "pinKey", "macKey")));
        try {
            storage.readSecureFile("keys.bin", 6, "pinKey", "other");
            fail();
        } catch (DeviceRTException expected) {
            // A mismatched mac key name is refused with a DeviceRTException carrying code 0xC3,
            // not with a result value.
            assertEquals(0xC3, expected.getCode());
        }

        // deleteFile returns an int: 0 the first time, and 1 once the file is already gone.
        assertEquals(0, storage.deleteFile("tx.log"));
        assertEquals(1, storage.deleteFile("tx.log"));
    }

    /**
     * Builds the 24-byte K1 K2 K1 key from the 16-byte one. copyOf pads to 24 bytes with zeros,
     * then arraycopy puts the first 8 bytes at positions 16 to 23. NoPadding requires the data to
     * be a multiple of 8 bytes.
     */
    private static byte[] des3(byte[] key16, byte[] data) throws Exception {
        byte[] key24 = Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, key24, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key24, "DESede"));
        return c.doFinal(data);
    }
}
