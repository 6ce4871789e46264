package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cardreader.RFCardReader;

import com.newland.device.K21Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.CardResponse;
import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtype.module.common.emv.DataLayout;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvListener;
import com.newland.mtype.module.common.emv.EmvManager;
import com.newland.mtype.module.common.emv.EmvProcess;
import com.newland.mtype.module.common.emv.EmvProcessor;
import com.newland.mtype.module.common.emv.FieldLengthSpec;
import com.newland.mtype.module.common.rfcard.RFCardType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.device.StandInDevice;
import util.HexUtil2;

/**
 * EMV on the stand-in terminal's reader kernel, as a caller drives it: load the application, find
 * the card with the card reader, start the transaction on the EMV module and answer its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class EmvTransactionTest {

    /**
     * Sixteen hex digits, so eight bytes, but emv() loads only the first seven of them.
     */
    private static final String AID = "A000000333010101";

    /**
     * Set by terminal() and released in tearDown, so a device is destroyed only when the test
     * built its terminal through terminal().
     */
    private K21Device device;

    @After
    public void tearDown() {
        // Skips destroy when the test never opened a device, as in the layout test, which builds
        // no terminal.
        if (device != null) {
            device.destroy();
        }
    }

    private StandInDevice terminal(String balance) {
        StandInDevice terminal = new StandInDevice();
        // Card data is keyed by EMV tag: 4F gets the AID, 5A the PAN, 9F36 a two-byte counter
        // starting at 1, and 9F79 the balance as twelve hex digits.
        terminal.state().emvCard.put(0x4F, HexUtil2.hexToBytes(AID));
        // The trailing F pads the odd-length PAN to whole bytes, and getPan() later returns the 19
        // digits without it.
        terminal.state().emvCard.put(0x5A, HexUtil2.hexToBytes("6222020200112233445F"));
        terminal.state().emvCard.put(0x50, "PBOC DEBIT".getBytes());
        terminal.state().emvCard.put(0x9F36, new byte[]{0, 1});
        terminal.state().emvCard.put(0x9F79, HexUtil2.hexToBytes(balance));
        // Opening the device here also stores it for tearDown, which is why terminal() must run
        // before emv() or findCard().
        device = new K21Device(StandInTerminal.install(terminal));
        return terminal;
    }

    private EmvManager emv(boolean loadAid) {
        EmvManager emv = (EmvManager) device.getModule(ModuleType.COMMON_EMV);
        // With loadAid false the module gets no application, and the declined test depends on
        // that.
        if (loadAid) {
            // Builds a TLV of tag 9F08, length byte 07 and fourteen hex digits, which are the
            // first seven of the AID's eight bytes. The assertion stops the test at once if the
            // module refuses it.
            assertTrue(emv.verifyTlv(HexUtil2.hexToBytes("9F0807" + AID.substring(0, 14))));
        }
        return emv;
    }

    /**
     * Searches only the given reader, with A-type as the only card type and a 30-second limit; the
     * return value is discarded.
     */
    private void findCard(ModuleType reader) {
        ((RFCardReader) device.getModule(ModuleType.COMMON_CARDREADER)).searchCard("请插卡或挥卡",
                new ModuleType[]{reader}, new RFCardType[]{RFCardType.ACARD}, false, true, 30, TimeUnit.SECONDS);
    }

    @Test
    public void icCardGoesOnlineAndTheIssuerAnswerEndsIt() throws Exception {
        StandInDevice terminal = terminal("000000000000");
        // Puts a card with these reset bytes in IC slot 0.
        terminal.state().iccCards.put(0, new byte[]{0x3B, 0x02, 0x14, 0x50});
        EmvManager emv = emv(true);
        findCard(ModuleType.COMMON_ICCARDREADER);

        // Recorder forces online, so the card first answers with cryptogram info 0x80. The issuer
        // code "00" then makes the final answer 0x40, with success true.
        Recorder online = run(emv, "00");
        assertTrue(online.finished);
        assertEquals(0x80, online.onlineCryptogramInfo);
        assertEquals(8, online.onlineRequest.getApplicationCryptogram().length);
        assertEquals("6222020200112233445", online.onlineRequest.getPan());
        // 12.50 reaches the card as minor units, 1250, left-padded with zeros to twelve digits.
        assertEquals("000000001250", online.onlineRequest.getAmountAuthorised());
        assertEquals(0x40, online.result.getCryptogramInfo() & 0xFF);
        // emvEnds gets one entry per transaction end, here true for the approved one.
        assertEquals(Arrays.asList(true), terminal.state().emvEnds);

        // Runs again on the same device and card. The issuer code "05" makes the card end with
        // cryptogram info 0x00, and onFinished reports false.
        Recorder declined = run(emv, "05");
        assertFalse(declined.finished);
        assertEquals(0x00, declined.result.getCryptogramInfo() & 0xFF);
        // The list keeps the first transaction's true and adds false. The counter check below
        // expects 1 + 2 + 2 = 5 after two transactions.
        assertEquals(Arrays.asList(true, false), terminal.state().emvEnds);
        // two GENERATE AC per transaction
        assertArrayEquals(new byte[]{0, 5}, terminal.state().emvCard.get(0x9F36));
    }

    @Test
    public void cardWithoutALoadedApplicationIsDeclined() throws Exception {
        StandInDevice terminal = terminal("000000000000");
        terminal.state().iccCards.put(0, new byte[]{0x3B, 0x02, 0x14, 0x50});
        EmvManager emv = emv(false);
        findCard(ModuleType.COMMON_ICCARDREADER);

        // Without emv(true) there is no application for the card, so the transaction ends
        // unsuccessfully before any online request, and emvEnds records a single false.
        Recorder r = run(emv, "00");
        assertFalse(r.finished);
        assertNull(r.onlineRequest);
        assertEquals(Arrays.asList(false), terminal.state().emvEnds);
    }

    @Test
    public void contactlessCardPaysOfflineFromItsBalance() throws Exception {
        // The balance is 10000 in minor units, that is 100.00.
        StandInDevice terminal = terminal("000000010000");
        terminal.state().rfCardType = RFCardType.ACARD.ordinal();
        terminal.state().rfCardUid = new byte[]{1, 2, 3, 4};
        EmvManager emv = emv(true);
        findCard(ModuleType.COMMON_RFCARDREADER);

        // Although onRequest still forces online, no online request reaches onResponse. The 12.50
        // is taken offline from the balance: 10000 - 1250 = 8750, written back into tag 9F79.
        Recorder r = run(emv, "00");
        assertTrue(r.finished);
        assertNull(r.onlineRequest);
        assertEquals(0x40, r.result.getCryptogramInfo() & 0xFF);
        assertEquals("000000008750", HexUtil2.bytesToHex(terminal.state().emvCard.get(0x9F79)));
    }

    @Test
    public void contactlessCardAfterAnIcCardStillGivesItsAvailableOfflineAmount() throws Exception {
        StandInDevice terminal = terminal("000000010000");
        // Tag 9F5D holds the amount that getEcashAvailable() later returns.
        terminal.state().emvCard.put(0x9F5D, HexUtil2.hexToBytes("000000010000"));
        terminal.state().iccCards.put(0, new byte[]{0x3B, 0x02, 0x14, 0x50});
        EmvManager emv = emv(true);
        findCard(ModuleType.COMMON_ICCARDREADER);
        // An IC transaction runs first on the same EMV module.
        assertTrue(run(emv, "00").finished);

        terminal.state().rfCardType = RFCardType.ACARD.ordinal();
        terminal.state().rfCardUid = new byte[]{1, 2, 3, 4};
        findCard(ModuleType.COMMON_RFCARDREADER);
        // The contactless run that follows must still report 9F5D's value, 000000010000.
        assertEquals("000000010000", run(emv, "00").result.getEcashAvailable());
    }

    @Test
    public void qpbocQuickReadPaysOfflineOrAsksForOnline() {
        // The balance is 1000, that is 10.00. This path uses no findCard or listener, because
        // readCardData returns the card data directly.
        StandInDevice terminal = terminal("000000001000");
        terminal.state().rfCardType = RFCardType.BCARD.ordinal();
        terminal.state().rfCardUid = new byte[]{9, 8, 7, 6};
        EmvProcessor qpboc = (EmvProcessor) device.getModule(ModuleType.COMMON_QPBOC);

        // 4.00 fits the balance and is paid offline: 1000 - 400 = 600, with DF75 reported as 1.
        EmvCardData2 paid = qpboc.readCardData(new BigDecimal("4.00"), 10, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(1), paid.getDf75());
        assertEquals("6222020200112233445", paid.getPan());
        assertEquals("000000000600", paid.getEcashBalance());

        // 50.00 is more than the remaining 6.00, so DF75 is 3, cryptogram info is 0x80 and the
        // balance stays at 600.
        EmvCardData2 online = qpboc.readCardData(new BigDecimal("50.00"), 10, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(3), online.getDf75());
        assertEquals(0x80, online.getCryptogramInfo() & 0xFF);
        assertEquals("000000000600", HexUtil2.bytesToHex(terminal.state().emvCard.get(0x9F79)));
    }

    @Test
    public void cardResponseLayoutKeepsSignatureAndCertificateApart() {
        // A 14-byte DF4F field. The data below is also 14 bytes: 2 leading bytes, a 6-byte
        // signature and a 6-byte certificate.
        FieldLengthSpec df4f = new FieldLengthSpec(14, 0, 0, "DF4F");
        df4f.setLength(14);
        CardResponse response = new CardResponse(HexUtil2.hexToBytes("0000111111111111222222222222"),
                new DataLayout(Arrays.asList(df4f)));
        // The signature is bytes 2 to 7 and the certificate bytes 8 to 13, so the two leading
        // bytes go to neither.
        assertArrayEquals(HexUtil2.hexToBytes("111111111111"), response.getSignature());
        assertArrayEquals(HexUtil2.hexToBytes("222222222222"), response.getCertificate());
    }

    /** Runs one transaction of 12.50, confirming each request and answering the online request with the code given. */
    private static Recorder run(EmvManager emv, String authorisationResponse) throws InterruptedException {
        // The Recorder answers the online request with this response code.
        Recorder r = new Recorder(authorisationResponse);
        EmvProcess process = emv.startTransaction(r);
        // The amount 12.50 is the one the card sees as 000000001250.
        process.setLegacyLimits(0x00, -1, new BigDecimal("12.50"), null, true);
        // Waits up to 20 seconds for onFinished, onError or onTimeout to count the latch down, so
        // a transaction that never ends fails here instead of hanging.
        assertTrue(r.done.await(20, TimeUnit.SECONDS));
        return r;
    }

    /**
     * Records what the transaction reports. Its fields are written from callbacks and read by the
     * test only after done reaches zero.
     */
    private static class Recorder implements EmvListener {
        /**
         * The first ending callback counts it down, and any later call leaves it at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final String authorisationResponse;
        EmvCardData2 onlineRequest;
        /**
         * Kept as an unsigned int apart from onlineRequest, so the value seen at the online step
         * can be checked against the final result.
         */
        int onlineCryptogramInfo;
        EmvCardData2 result;
        /**
         * Stays false on error or timeout, since only onFinished sets it.
         */
        boolean finished;

        Recorder(String authorisationResponse) {
            this.authorisationResponse = authorisationResponse;
        }

        public void onStarted(EmvProcess process, EmvCardData2 data) {
        }

        public void onRequest(EmvProcess process, EmvCardData2 data) {
            // Forcing online on every request sends a contact card to onResponse. The contactless
            // and no-application cases still never reach it.
            process.setForceOnline(true);
        }

        public void onResponse(EmvProcess process, EmvCardData2 data) {
            onlineRequest = data;
            onlineCryptogramInfo = data.getCryptogramInfo() & 0xFF;
            // Only the response code is set on the answer before it goes back to the process.
            CardResponse2 answer = new CardResponse2();
            answer.setResponseCode(authorisationResponse);
            process.setConfig(answer);
        }

        public void onFinished(boolean success, EmvCardData2 data) {
            finished = success;
            result = data;
            done.countDown();
        }

        public void onError(EmvProcess process, Exception e) {
            // The error is printed, not rethrown. finished stays false and result stays null, so
            // the test's own assertions show the failure.
            e.printStackTrace();
            done.countDown();
        }

        public void onConfirm(EmvProcess process, EmvCardData2 data) {
        }

        /**
         * Ends the wait the way an error does, with finished false and result unset.
         */
        public void onTimeout(EmvCardData2 data) {
            done.countDown();
        }

        public void onComplete(EmvProcess process, EmvCardData2 data) {
        }
    }
}
