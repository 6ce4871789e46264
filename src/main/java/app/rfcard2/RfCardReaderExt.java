package app.rfcard2;

import com.newland.c.a.l.c_2;
import com.newland.c.a.l.i_2;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.DeviceBase;

import rfcard.RfCardReader;
import rfcard.RfCardResult;

import java.util.concurrent.TimeUnit;

/**
 * This overrides card opening and adds readCardInfo, and inherits every other card operation.
 */
public class RfCardReaderExt extends RfCardReaderImpl implements RfCardReader {

	public RfCardReaderExt(DeviceBase device) {
		super(device);
	}

	@Override
	public RfCardResult openCardWithTime(RFCardType cardType, int timeoutSec, String tradeTime)  {
		i_2 trade = new i_2(cardType, timeoutSec);

		// The wait is three seconds longer than the card timeout, so the reader's own timeout
		// answer can arrive first.
		i_2.a_2 r = (i_2.a_2)super.S3(trade, timeoutSec + 3, TimeUnit.SECONDS);
		// A missing response is raised as an exception rather than returned as null.
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			return new RfCardResult(r.a(), r.b(), r.c());
		}
	}

	@Override
	public RfCardResult readCardInfo() {
		c_2 command = new c_2();

		c_2.a_2 r = (c_2.a_2) this.R3(command);
		if (null == r) {
			throw new NullPointerException("response is null!");
		} else {
			// This answer carries no third field, so the result gets null there.
			return new RfCardResult(r.a(), r.b(), null);
		}
	}

	@Override
	public RfCardResult openCard(RFCardType cardType, int timeoutSec) {
		// This delegates to the overridden openCardWithTime in this class.
		return openCardWithTime(cardType, timeoutSec, null);
	}
}
