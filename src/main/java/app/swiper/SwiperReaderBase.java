/*
 * Maps three swipe entry points onto device requests. Each builds a request, runs it through the
 * inherited timed execute, and turns the typed response into a SwipeResult. The callback and key
 * reads pass a key handle and listener and return MAC and encrypted data. The simple read returns
 * only track, account, expiry, KSN and extra fields. The module reports itself as the common
 * swiper and always supported.
 */
package app.swiper;

import com.newland.device.command.swiper.PlainSwipeRequest;
import com.newland.device.command.swiper.SwipeRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;

import app.pin.KeyHandle;
import cardreader.SwipeResult;
import cardreader.Swiper;
import cardreader.SwiperListener;

import java.util.concurrent.TimeUnit;

/**
 * Swiper whose reads each run as a device operation limited to TIMEOUT_SECONDS. Every outcome is
 * wrapped in a SwipeResult, never a null.
 */
public class SwiperReaderBase extends AbstractDeviceOperation implements Swiper {

    /**
     * Applies to all three reads in this class; the PIN swipe in CardSwiper uses the untimed
     * execute instead.
     */
    private final static int TIMEOUT_SECONDS = 15;

    public SwiperReaderBase(DeviceBase delegate) {
        super(delegate);
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_SWIPER;
    }

    @Override
    public String getModuleName() {
        // No module name is reported, so callers reading it must handle null.
        return null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public SwipeResult readCardWithCallback(SwiperReadModel[] swiperReadModels, KeyHandle keyHandle, SwiperListener listener) {
        // Passing null key bytes is the only difference from readCardWithKey.
        SwipeRequest op = new SwipeRequest(swiperReadModels, keyHandle, null, listener);

        // The cast expects a SwipeRequest.Response; a null result maps to SWIP_FAILED below.
        SwipeRequest.Response res = (SwipeRequest.Response) executeWithTimeout(op, TIMEOUT_SECONDS, TimeUnit.SECONDS);

        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                // On success every response field is copied, and the slot between MAC and
                // encrypted data is left null.
                return new SwipeResult(res.getFirstTrack(),
                        res.getSecondTrack(),
                        res.getThirdTrack(),
                        res.getAccount(),
                        res.getValidDate(),
                        res.getMac(),
                        null,
                        res.getEncryptedData(),
                        res.getKsn(),
                        res.getExtInfo());
            } else {
                // A non-success type is passed through unchanged and carries no card data.
                return new SwipeResult(res.getResultType());
            }
        } else {
            return new SwipeResult(SwipResultType.SWIP_FAILED);
        }
    }

    @Override
    public SwipeResult readCardWithKey(SwiperReadModel[] swiperReadModels,
                                            KeyHandle keyHandle,
                                            byte[] bytes,
                                            SwiperListener listener) {
        // The key bytes go into the request beside the key handle; their format is defined by
        // SwipeRequest.
        SwipeRequest op = new SwipeRequest(swiperReadModels, keyHandle, bytes, listener);

        SwipeRequest.Response res = (SwipeRequest.Response) executeWithTimeout(op, TIMEOUT_SECONDS, TimeUnit.SECONDS);

        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                return new SwipeResult(res.getFirstTrack(),
                        res.getSecondTrack(),
                        res.getThirdTrack(),
                        res.getAccount(),
                        res.getValidDate(),
                        res.getMac(),
                        null,
                        res.getEncryptedData(),
                        res.getKsn(),
                        res.getExtInfo());
            } else {
                return new SwipeResult(res.getResultType());
            }
        } else {
            return new SwipeResult(SwipResultType.SWIP_FAILED);
        }
    }

    @Override
    public SwipeResult readCardSimple(SwiperReadModel[] swiperReadModels) {

        // Without a key handle or listener the request is a plain read.
        PlainSwipeRequest op = new PlainSwipeRequest(swiperReadModels);

        PlainSwipeRequest.Response res = (PlainSwipeRequest.Response) executeWithTimeout(op, TIMEOUT_SECONDS, TimeUnit.SECONDS);

        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                // The MAC and encrypted-data slots stay null because the plain response supplies
                // neither.
                return new SwipeResult(res.getFirstTrack(),
                        res.getSecondTrack(),
                        res.getThirdTrack(),
                        res.getAccount(),
                        res.getValidDate(),
                        null,
                        null,
                        null,
                        res.getKsn(),
                        res.getExtInfo());
            } else {
                return new SwipeResult(res.getResultType());
            }
        } else {
            // A missing response is reported as SWIP_FAILED, the same as in the two keyed reads.
            return new SwipeResult(SwipResultType.SWIP_FAILED);
        }
    }
}
