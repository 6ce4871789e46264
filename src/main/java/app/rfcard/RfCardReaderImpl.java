package app.rfcard;

import app.rfcard.api.RfCardReader;
import app.rfcard.api.RfCardResult;

import com.newland.me.a.n.c_2;
import com.newland.me.a.n.i_2;
import com.newland.mtype.module.common.rfcard.RFCardType;

import java.util.concurrent.TimeUnit;

/**
 * Reader variant whose single-type detect goes through the status-style request instead of the
 * module's multi-type request.
 */
public class RfCardReaderImpl extends RfCardModuleImpl implements RfCardReader {
    public RfCardReaderImpl(com.newland.mtypex.DeviceBase deviceBase) {
        super(deviceBase);
    }

    @Override
    public RfCardResult detectCard(RFCardType cardType, int timeoutSeconds) {
        return detectCardWithPrompt(cardType, timeoutSeconds, null);
    }

    @Override
    public RfCardResult getCardStatus() {
        // Asks the reader for its current card state without waiting for a new card.
        c_2.a_2 responseEntity = (c_2.a_2) R3(new c_2());
        if (responseEntity == null) {
            // A null reply is turned into an exception so callers never get a half-filled result.
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.a(),
                responseEntity.b(),
                null
        );
    }

    /**
     * The prompt is accepted but not passed on; this request takes only the type and timeout.
     */
    @Override
    public RfCardResult detectCardWithPrompt(RFCardType cardType, int timeoutSeconds, String prompt) {
        // The reply wait is three seconds longer than the device timeout, so a device-side timeout
        // still comes back as a reply. For example 10 s on the device means a 13 s wait here.
        i_2.a_2 responseEntity = (i_2.a_2) super.S3(
                new i_2(cardType, timeoutSeconds),
                timeoutSeconds + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.a(),
                responseEntity.b(),
                responseEntity.c()
        );
    }
}
