/*
 * Changes how a contactless card is opened: openCardWithTime sends a WaitCard command instead of
 * the parent's OpenCard. readCardInfo adds a card-info query, and all other reader operations come
 * unchanged from RfCardReaderImpl.
 */
package app.rfcard2;

import com.newland.me.rfcard.RfCardCommands;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.DeviceBase;

import rfcard.RfCardReader;
import rfcard.RfCardResult;

import java.util.concurrent.TimeUnit;

public class RfCardReaderExt extends RfCardReaderImpl implements RfCardReader {

	public RfCardReaderExt(DeviceBase device) {
		super(device);
	}

	@Override
	public RfCardResult openCardWithTime(RFCardType cardType, int timeoutSec, String tradeTime)  {
		// tradeTime is not passed on, because WaitCard takes only the card type and timeout;
		// openCard reaches this method with tradeTime null.
		RfCardCommands.WaitCard trade = new RfCardCommands.WaitCard(cardType, timeoutSec);

		// The call waits three seconds longer than the card wait handed to the reader, so a
		// 10-second card wait gives up after 13.
		RfCardCommands.CardReply r = (RfCardCommands.CardReply)super.executeWithTimeout(trade, timeoutSec + 3, TimeUnit.SECONDS);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return new RfCardResult(r.getCardType(), r.getSerialNumber(), r.getAts());
		}
	}

	@Override
	public RfCardResult readCardInfo() {
		RfCardCommands.CardInfoQuery command = new RfCardCommands.CardInfoQuery();

		RfCardCommands.CardReply r = (RfCardCommands.CardReply) this.execute(command);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			// The card-info reply is not read for an ATS, so that field of the result is null.
			return new RfCardResult(r.getCardType(), r.getSerialNumber(), null);
		}
	}

	@Override
	public RfCardResult openCard(RFCardType cardType, int timeoutSec) {
		return openCardWithTime(cardType, timeoutSec, null);
	}
}
