/*
 * Tests the swiper and contactless reader modules of a K21Device over a StandInDevice whose state
 * each test seeds. Swipes are checked in plain form, encrypted under a supplied key and decrypted
 * here with local triple-DES, and with a stored PIN key. The RF tests cover search, activation, an
 * APDU exchange, and M1 block access guarded by sector authentication.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.pin.KeyHandle;
import cardreader.CardSwiper;
import cardreader.SwipeResult;

import com.newland.device.K21Device;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import rfcard.RfCardReader;
import standin.device.StandInDevice;
import util.HexUtil2;

@RunWith(RobolectricTestRunner.class)
public class SwiperAndRfCardTest {

    /**
     * The account is the part before '=', "6222020200112233445", and readCardSimple is expected to
     * split it out.
     */
    private static final String TRACK2 = "6222020200112233445=25121010000000000";
    private static final byte[] DATA_KEY = HexUtil2.hexToBytes("0123456789ABCDEFFEDCBA9876543210");

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void swipeGivesTheTracksInPlainOrEncryptedUnderTheKey() throws Exception {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        CardSwiper swiper = (CardSwiper) device.getModule(ModuleType.COMMON_SWIPER);
        SwiperReadModel[] track2 = {SwiperReadModel.READ_SECOND_TRACK};

        assertEquals(SwipResultType.TIMEOUT, swiper.readCardSimple(track2).getResultType());

        terminal.state().swipedTrack2 = TRACK2;
        SwipeResult plain = swiper.readCardSimple(track2);
        assertEquals(SwipResultType.SUCCESS, plain.getResultType());
        assertEquals("6222020200112233445", plain.getAccount());
        assertEquals(TRACK2, new String(plain.getSecondTrack()));

        SwipeResult secret = swiper.readCardWithKey(track2, new KeyHandle(1, DATA_KEY), null, null);
        // Track 2 is 37 characters long and ECB triple-DES works in 8-byte blocks, so the secret
        // data spans 40 bytes and only the first 37 are compared.
        byte[] clear = des3(DATA_KEY, secret.getSecretData(), Cipher.DECRYPT_MODE);
        assertEquals(TRACK2, new String(clear, 0, TRACK2.length()));
    }

    @Test
    public void swipeWithPinTakesAnEmptyAccount() {
        StandInDevice terminal = new StandInDevice();
        // Key index 1 is seeded as a PIN key; the KeyHandle below carries only that index and no
        // key bytes.
        terminal.state().keys.put("pin:1", DATA_KEY);
        device = new K21Device(StandInTerminal.install(terminal));
        CardSwiper swiper = (CardSwiper) device.getModule(ModuleType.COMMON_SWIPER);

        // The empty account, together with the amount "1.00", still gives SUCCESS.
        assertEquals(SwipResultType.SUCCESS, swiper.swipeCard("", "1.00", new KeyHandle(1), null).getResultType());
    }

    @Test
    public void rfReaderFindsTheCardAndExchangesApdus() {
        StandInDevice terminal = new StandInDevice();
        terminal.state().rfCardType = RFCardType.BCARD.ordinal();
        terminal.state().rfCardUid = new byte[]{0x11, 0x22, 0x33, 0x44};
        device = new K21Device(StandInTerminal.install(terminal));
        RfCardReader rf = (RfCardReader) device.getModule(ModuleType.COMMON_RFCARDREADER);

        assertEquals(RFCardType.BCARD, rf.searchCard(new RFCardType[]{RFCardType.ACARD, RFCardType.BCARD}, 5, TimeUnit.SECONDS).getCardType());
        assertEquals(RFCardType.BCARD, rf.activateCard(RFCardType.BCARD, 5).getCardType());
        byte[] select = HexUtil2.hexToBytes("00A404000E315041592E5359532E4444463031");
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, rf.sendApdu(select, 5, TimeUnit.SECONDS));
        try {
            // Searching only for M1CARD while a BCARD is present raises a DeviceRTException with
            // code 0xFC.
            rf.searchCard(new RFCardType[]{RFCardType.M1CARD}, 1, TimeUnit.SECONDS);
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(0xFC, expected.getCode());
        }
    }

    @Test
    public void m1BlocksNeedTheSectorKey() {
        StandInDevice terminal = new StandInDevice();
        terminal.state().rfCardType = RFCardType.M1CARD.ordinal();
        terminal.state().rfCardUid = new byte[]{0x0A, 0x0B, 0x0C, 0x0D};
        device = new K21Device(StandInTerminal.install(terminal));
        RfCardReader rf = (RfCardReader) device.getModule(ModuleType.COMMON_RFCARDREADER);
        // The card is opened first, because authentication and block access work on the opened
        // card.
        rf.openCard(RFCardType.M1CARD, 5);

        byte[] wrongKey = {1, 2, 3, 4, 5, 6};
        try {
            rf.authenticate(RFKeyMode.KEYA_0X60, wrongKey, 5);
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(0xE5, expected.getCode());
        }
        byte[] data = HexUtil2.hexToBytes("00112233445566778899AABBCCDDEEFF");
        try {
            // After the failed authentication, the write is refused with 0xE6, which is distinct
            // from the 0xE5 given for the wrong key itself.
            rf.writeBlock(5, data);
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(0xE6, expected.getCode());
        }

        rf.authenticate(RFKeyMode.KEYA_0X60, terminal.state().rfSectorKey, 5);
        rf.writeBlock(5, data);
        assertArrayEquals(data, rf.readBlock(5));
        assertArrayEquals(data, terminal.state().rfBlocks.get(5));
    }

    /**
     * Stretches the 16-byte key to a 24-byte K1 K2 K1 DESede key and runs ECB without padding in
     * the mode passed in, so it can decrypt.
     */
    private static byte[] des3(byte[] key16, byte[] data, int mode) throws Exception {
        byte[] key24 = Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, key24, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(mode, new SecretKeySpec(key24, "DESede"));
        return c.doFinal(data);
    }
}
