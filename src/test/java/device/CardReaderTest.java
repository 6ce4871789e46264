/*
 * Exercises the combined card reader of a K21Device on a StandInDevice: a blocking search across
 * all three readers that finds a swiped, inserted or tapped card, a search that times out with
 * none, and an asynchronous search that reports through a listener. Each card is placed in the
 * terminal's state before the search. The swiped track, the IC card's ATR or the contactless UID
 * then comes back as the search result's data.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;

import cardreader.CardReaderEvent;
import cardreader.CardSearchRequest;
import cardreader.RFCardReader;

import com.newland.device.K21Device;
import com.newland.me.iccard.IccReset;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    /**
     * The swipe, IC and contactless readers, passed to every search so the card kind alone decides
     * which reader answers.
     */
    private static final ModuleType[] ALL_READERS = {
            ModuleType.COMMON_SWIPER, ModuleType.COMMON_ICCARDREADER, ModuleType.COMMON_RFCARDREADER};

    private K21Device device;

    @After
    public void tearDown() {
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void searchFindsTheCardOnEachReaderAndReadsIt() {
        StandInDevice terminal = new StandInDevice();
        device = new K21Device(StandInTerminal.install(terminal));
        RFCardReader reader = (RFCardReader) device.getModule(ModuleType.COMMON_CARDREADER);

        // Track 2 data is set before the search, so the swipe reader answers it.
        terminal.state().swipedTrack2 = "6222020200112233445=25121010000000000";
        CardSearchRequest swiped = reader.searchCard("请刷卡", ALL_READERS, new RFCardType[]{RFCardType.ACARD}, false, true, 30, TimeUnit.SECONDS);
        // A swipe reports the single type MSCARD, with the raw track text as its data.
        assertArrayEquals(new CommonCardType[]{CommonCardType.MSCARD}, swiped.getCardTypes());
        assertEquals("6222020200112233445=25121010000000000", new String(swiped.getData()));

        byte[] atr = {0x3B, 0x02, 0x14, 0x50};
        // A card is inserted in slot 0 with the given ATR.
        terminal.state().iccCards.put(0, atr);
        CardSearchRequest inserted = reader.searchCard("请插卡", ALL_READERS, new RFCardType[]{RFCardType.ACARD}, false, true, 30, TimeUnit.SECONDS);
        // After this search the reader reports only the IC reader as its supported module.
        assertArrayEquals(new ModuleType[]{ModuleType.COMMON_ICCARDREADER}, reader.getSupportedModules());
        // Resetting slot IC1 as a CPU card returns the same ATR the search already gave as its
        // data.
        IccReset.IccResetResponse reset = (IccReset.IccResetResponse) device.execute(new IccReset(ICCardSlot.IC1, ICCardType.CPUCARD));
        assertArrayEquals(atr, reset.getAtr());
        assertArrayEquals(atr, inserted.getData());

        // The contactless type is given by its enum ordinal, and the search allows both A and B
        // cards.
        terminal.state().rfCardType = RFCardType.BCARD.ordinal();
        terminal.state().rfCardUid = new byte[]{1, 2, 3, 4};
        CardSearchRequest tapped = reader.searchCard("请挥卡", ALL_READERS, new RFCardType[]{RFCardType.ACARD, RFCardType.BCARD}, false, true, 30, TimeUnit.SECONDS);
        assertEquals(RFCardType.BCARD, tapped.getRfCardType());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, tapped.getData());
    }

    @Test
    public void searchWithoutACardTimesOut() {
        device = new K21Device(StandInTerminal.install(new StandInDevice()));
        RFCardReader reader = (RFCardReader) device.getModule(ModuleType.COMMON_CARDREADER);
        try {
            // No card is placed and the timeout is one second, so the search throws instead of
            // returning.
            reader.searchCard("请刷卡", ALL_READERS, new RFCardType[0], false, true, 1, TimeUnit.SECONDS);
            fail();
        } catch (DeviceRTException expected) {
            // The exception carries the code 0xFC.
            assertEquals(0xFC, expected.getCode());
        }
    }

    @Test
    public void asyncSearchReportsTheCardToTheListener() throws Exception {
        StandInDevice terminal = new StandInDevice();
        terminal.state().swipedTrack2 = "6222020200112233445=2512";
        device = new K21Device(StandInTerminal.install(terminal));
        RFCardReader reader = (RFCardReader) device.getModule(ModuleType.COMMON_CARDREADER);

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<CardReaderEvent> received = new AtomicReference<CardReaderEvent>();
        reader.searchCardAsync("请刷卡", ALL_READERS, new RFCardType[0], false, true, 30, TimeUnit.SECONDS,
                new DeviceEventListener<CardReaderEvent>() {
                    @Override
                    public void onEvent(CardReaderEvent event, Handler handler) {
                        received.set(event);
                        done.countDown();
                    }

                    @Override
                    public Handler getHandler() {
                        // With a null handler the listener is called directly; the latch is
                        // counted down from whatever thread delivers the event.
                        return null;
                    }
                });

        // The latch waits ten seconds against the search's own thirty-second timeout, because the
        // swipe is present from the start.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(received.get().isSuccess());
        assertEquals("6222020200112233445=2512", new String(received.get().getResult().getData()));
    }
}
