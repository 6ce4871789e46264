/*
 * Adds a PIN-and-amount swipe to the timed swiper base. It trims a padding F from the PIN, runs a
 * PinSwipeRequest and maps the response to a SwipeResult, filling only account, MAC and encrypted
 * data on success.
 */
package app.swiper;

import com.newland.device.command.swiper.PinSwipeRequest;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.DeviceBase;

import app.pin.KeyHandle;
import cardreader.SwipeResult;
import cardreader.SwiperListener;

public class CardSwiper extends SwiperReaderBase implements cardreader.CardSwiper {

    public CardSwiper(DeviceBase delegate) {
        super(delegate);
    }


    @Override
    public SwipeResult swipeCard(String pin, String amount, KeyHandle keyHandle, SwiperListener listener) {
        String realPin = pin;
        // drop the trailing 'F' padding of an even-length value
        if (realPin != null && realPin.length() % 2 == 0){
            if (realPin.endsWith("F")) {
                // For example "12345F" (length 6) becomes "12345", while the odd-length "1234F" is
                // passed on unchanged.
                realPin = pin.substring(0, pin.length() - 1);
            }
        }
        PinSwipeRequest op = new PinSwipeRequest(realPin, amount, keyHandle, listener);
        // This uses the plain execute, with no timeout, unlike the reads of the base class; a null
        // response becomes SWIP_FAILED.
        PinSwipeRequest.Response res = (PinSwipeRequest.Response) execute(op);
        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                return new SwipeResult(null,
                        null,
                        null,
                        res.getAccount(),
                        null,
                        res.getMac(),
                        null,
                        res.getEncryptedData(),
                        null,
                        null);
            } else {
                // A failure type from the device is passed through unchanged, with no card data.
                return new SwipeResult(res.getResultType());
            }
        } else {
            return new SwipeResult(SwipResultType.SWIP_FAILED);
        }
    }
}
