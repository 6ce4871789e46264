/*
 * Specialises the card module for a reader. Opening a card sends a WaitCard command instead of
 * OpenCard, and card details can be queried without a search. Both openCard and openCardWithTime
 * end in the WaitCard path, where the host waits three seconds longer than the device timeout.
 */
package app.rfcard;

import rfcard.RfCardReader;
import rfcard.RfCardResult;

import com.newland.me.rfcard.RfCardCommands;
import com.newland.mtype.module.common.rfcard.RFCardType;

import java.util.concurrent.TimeUnit;

public class RfCardReaderImpl extends RfCardModuleImpl implements RfCardReader {
    public RfCardReaderImpl(com.newland.mtypex.DeviceBase deviceBase) {
        super(deviceBase);
    }

    @Override
    public RfCardResult openCard(RFCardType cardType, int timeoutSeconds) {
        return openCardWithTime(cardType, timeoutSeconds, null);
    }

    @Override
    public RfCardResult readCardInfo() {
        // Uses execute with no timeout, and always leaves the ATS in the result null because it is
        // not read from the reply.
        RfCardCommands.CardReply responseEntity = (RfCardCommands.CardReply) execute(new RfCardCommands.CardInfoQuery());
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.getCardType(),
                responseEntity.getSerialNumber(),
                null
        );
    }

    @Override
    public RfCardResult openCardWithTime(RFCardType cardType, int timeoutSeconds, String prompt) {
        // prompt is accepted but never sent, because WaitCard carries only the card type and the
        // timeout.
        RfCardCommands.CardReply responseEntity = (RfCardCommands.CardReply) super.executeWithTimeout(
                new RfCardCommands.WaitCard(cardType, timeoutSeconds),
                timeoutSeconds + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.getCardType(),
                responseEntity.getSerialNumber(),
                responseEntity.getAts()
        );
    }
}
