package app.swiper;

import com.newland.device.command.swiper.PlainSwipeRequest;
import com.newland.device.command.swiper.SwipeRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;

import app.pin.KeyHandle;
import app.swipe.SwipResult;
import app.swipe.SwipeListener;
import app.swipe.Swiper;

import java.util.concurrent.TimeUnit;

/**
 * Swiper whose reads each run as a device operation limited to TIMEOUT_SECONDS. Every outcome is
 * wrapped in a SwipResult, never a null.
 */
public class SwiperReaderBase extends AbstractDeviceOperation implements Swiper {

    /**
     * In seconds; shared by readCard, readCardWithData and readPlainCard.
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
        return null;
    }

    @Override
    public boolean isAvailable() {
        // Always reports available, without querying the device.
        return true;
    }

    @Override
    public SwipResult readCard(SwiperReadModel[] swiperReadModels, KeyHandle keyHandle, SwipeListener listener) {
        // Same request as readCardWithData, but with no extra bytes.
        SwipeRequest op = new SwipeRequest(swiperReadModels, keyHandle, null, listener);

        // A null response, from whatever cause, becomes SWIP_FAILED below.
        SwipeRequest.Response res = (SwipeRequest.Response) executeWithTimeout(op, TIMEOUT_SECONDS, TimeUnit.SECONDS);

        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                // The sixth field is always null in these results.
                return new SwipResult(res.getFirstTrack(),
                        res.getSecondTrack(),
                        res.getThirdTrack(),
                        res.getAccount(),
                        res.getValidDate(),
                        null,
                        res.getKsn(),
                        res.getExtInfo(),
                        res.getEncryptedData(),
                        res.getMac());
            } else {
                // A non-success result carries only its result type, with no track or account
                // data.
                return new SwipResult(res.getResultType());
            }
        } else {
            return new SwipResult(SwipResultType.SWIP_FAILED);
        }
    }

    @Override
    public SwipResult readCardWithData(SwiperReadModel[] swiperReadModels,
                                            KeyHandle keyHandle,
                                            byte[] bytes,
                                            SwipeListener listener) {
        // The caller's bytes go to the device with the request, unchanged here.
        SwipeRequest op = new SwipeRequest(swiperReadModels, keyHandle, bytes, listener);

        SwipeRequest.Response res = (SwipeRequest.Response) executeWithTimeout(op, TIMEOUT_SECONDS, TimeUnit.SECONDS);

        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                return new SwipResult(res.getFirstTrack(),
                        res.getSecondTrack(),
                        res.getThirdTrack(),
                        res.getAccount(),
                        res.getValidDate(),
                        null,
                        res.getKsn(),
                        res.getExtInfo(),
                        res.getEncryptedData(),
                        res.getMac());
            } else {
                return new SwipResult(res.getResultType());
            }
        } else {
            return new SwipResult(SwipResultType.SWIP_FAILED);
        }
    }

    /**
     * Takes no key handle or listener. Success yields track data but never encrypted data or a
     * MAC.
     */
    @Override
    public SwipResult readPlainCard(SwiperReadModel[] swiperReadModels) {

        PlainSwipeRequest op = new PlainSwipeRequest(swiperReadModels);

        PlainSwipeRequest.Response res = (PlainSwipeRequest.Response) executeWithTimeout(op, TIMEOUT_SECONDS, TimeUnit.SECONDS);

        if (res != null){
            if (res.getResultType() == SwipResultType.SUCCESS){
                return new SwipResult(res.getFirstTrack(),
                        res.getSecondTrack(),
                        res.getThirdTrack(),
                        res.getAccount(),
                        res.getValidDate(),
                        null,
                        res.getKsn(),
                        res.getExtInfo(),
                        null,
                        null);
            } else {
                return new SwipResult(res.getResultType());
            }
        } else {
            return new SwipResult(SwipResultType.SWIP_FAILED);
        }
    }
}
