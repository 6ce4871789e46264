/*
 * Drives a K21Device against a StandInDevice that holds one contact card and walks a full card
 * session: slot query, power-on, reset, two command exchanges and power-off. Each step is a
 * command object passed to device.execute. Its reply is cast to that command's own response type.
 * An exchange sent after power-off must fail with a DeviceRTException.
 */
package device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.newland.device.K21Device;
import com.newland.me.iccard.IccExchange;
import com.newland.me.iccard.IccPowerOff;
import com.newland.me.iccard.IccPowerOn;
import com.newland.me.iccard.IccReset;
import com.newland.me.iccard.IccSlotStatusQuery;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtype.module.common.iccard.ICCardType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.StandInDevice;

@RunWith(RobolectricTestRunner.class)
public class IcCardTest {

    private static final byte[] ATR = {0x3B, 0x65, 0x00, 0x00, (byte) 0x9C, 0x11, 0x01, 0x01, 0x03};

    private K21Device device;

    @After
    public void tearDown() {
        // device stays null when a test fails before the constructor returns, so destroy is only
        // called on a device that was built.
        if (device != null) {
            device.destroy();
        }
    }

    @Test
    public void powersOnAndExchangesApdus() {
        StandInDevice terminal = new StandInDevice();
        // The card is stored under key 1, which the assertions below expect the terminal to report
        // as slot IC2, while IC1 stays empty.
        terminal.state().iccCards.put(1, ATR);
        device = new K21Device(StandInTerminal.install(terminal));

        IccSlotStatusQuery.IccSlotStatusResponse status =
                (IccSlotStatusQuery.IccSlotStatusResponse) device.execute(new IccSlotStatusQuery());
        assertEquals(ICCardSlotState.CARD_INSERTED, status.getSlotStates().get(ICCardSlot.IC2));
        assertEquals(ICCardSlotState.NO_CARD, status.getSlotStates().get(ICCardSlot.IC1));

        // Power-on must come first, because reset and the exchanges go to the powered card; after
        // IccPowerOff the same kind of exchange is refused.
        device.execute(new IccPowerOn(ICCardSlot.IC2, ICCardType.CPUCARD));
        IccReset.IccResetResponse reset = (IccReset.IccResetResponse) device.execute(new IccReset(ICCardSlot.IC2, ICCardType.CPUCARD));
        assertArrayEquals(ATR, reset.getAtr());

        IccExchange.IccExchangeResponse select = (IccExchange.IccExchangeResponse) device.execute(
                new IccExchange(ICCardSlot.IC2, ICCardType.CPUCARD, new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, 0x02, 0x3F, 0x00}));
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, select.getResponse());
        IccExchange.IccExchangeResponse challenge = (IccExchange.IccExchangeResponse) device.execute(
                new IccExchange(ICCardSlot.IC2, ICCardType.CPUCARD, new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}));
        assertEquals(10, challenge.getResponse().length);

        device.execute(new IccPowerOff(ICCardSlot.IC2, ICCardType.CPUCARD));
        try {
            device.execute(new IccExchange(ICCardSlot.IC2, ICCardType.CPUCARD, new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}));
            fail();
        } catch (DeviceRTException expected) {
            assertEquals(0xE3, expected.getCode());
        }
    }
}
