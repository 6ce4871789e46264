/*
 * Sends a PinSwipeRequest built from a command string, parameter, key handle and listener, and
 * reduces the response to a SwipeResult holding only account, KSN and extra info.
 */
package swiper;

import com.newland.device.command.swiper.PinSwipeRequest;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.DeviceBase;

import cardreader.CardSwiper;
import cardreader.SwipeResult;
import cardreader.SwiperListener;
import app.pin.KeyHandle;

public class SwiperSwipeImpl extends SwiperModuleImpl implements CardSwiper {

    public SwiperSwipeImpl(DeviceBase db) {
        super(db);
    }

    @Override
    public SwipeResult swipeCard(String cmd, String para, KeyHandle keyIndex, SwiperListener listener) {
        // Trimming applies only to a non-null, even-length cmd, e.g. 20 characters ending in F
        // become 19; an odd-length value is sent unchanged.
        if (cmd != null && cmd.length() % 2 == 0) {
            if (cmd.endsWith("F")) {// pan末尾是F则去掉
                cmd = cmd.substring(0, cmd.length() - 1);
            }
        }
        PinSwipeRequest cmdNo1 = new PinSwipeRequest(cmd, para, keyIndex, listener);
        // Uses plain execute, not the 15-second executeWithTimeout the inherited reads use.
        PinSwipeRequest.Response sdr = (PinSwipeRequest.Response) execute(cmdNo1);
        SwipeResult result = null;
        if (sdr == null) {
            result = new SwipeResult(SwipResultType.SWIP_FAILED);
        } else {
            if (sdr.getResultType() == SwipResultType.SUCCESS) {
                result = new SwipeResult(null, null, null, sdr.getAccount(), null, null, null, null,
                        sdr.getKsn(), sdr.getExtInfo());
            } else {
                result = new SwipeResult(sdr.getResultType());
            }
        }
        return result;
    }
}
