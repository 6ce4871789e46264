/*
 * Reads a swiped card by sending a request command to the device and turning its response into a
 * SwipeResult. All three read methods follow the same path: build the request, run it through
 * executeWithTimeout with the shared 15-second limit, then map a null response to SWIP_FAILED, a
 * SUCCESS response to a result holding the track and account data, and any other result type to a
 * result carrying only that type. readCardWithCallback and readCardWithKey both send SwipeRequest
 * and differ only in the key data passed; readCardSimple sends PlainSwipeRequest.
 */
package swiper;

import com.newland.device.command.swiper.PlainSwipeRequest;
import com.newland.device.command.swiper.SwipeRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;

import cardreader.SwipeResult;
import cardreader.Swiper;
import cardreader.SwiperListener;
import app.pin.KeyHandle;

import java.util.concurrent.TimeUnit;

/**
 * 功能：刷卡模块实现。
 * 
 */
public class SwiperModuleImpl extends AbstractDeviceOperation implements Swiper {

    /**
     * Limit for every read here, counted in TimeUnit.SECONDS; changing it affects all three
     * methods.
     */
    private static final int TIMEOUT_SECONDS = 15;

    public SwiperModuleImpl(DeviceBase db) {
        super(db);
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_SWIPER;
    }

    @Override
    public boolean isSupported() {
        // Reports support unconditionally, without asking the device.
        return true;
    }

    @Override
    public SwipeResult readCardWithCallback(SwiperReadModel[] model, KeyHandle keyHandle,
                                    SwiperListener swiperCallbackListener) {
        // Key data is null here; readCardWithKey is the variant that sends caller-supplied key
        // data.
        SwipeRequest cmdNo1 = new SwipeRequest(model, keyHandle, null, swiperCallbackListener);
        SwipeRequest.Response sdr = (SwipeRequest.Response) executeWithTimeout(cmdNo1,
                TIMEOUT_SECONDS, TimeUnit.SECONDS);
        SwipeResult result;
        if (sdr != null) {
            if (sdr.getResultType() == SwipResultType.SUCCESS) {
                // The sixth SwipeResult argument is null in every read, while the KSN and extra
                // info come from the response.
                result = new SwipeResult(sdr.getFirstTrack(), sdr.getSecondTrack(), sdr.getThirdTrack(),
                        sdr.getAccount(), sdr.getValidDate(), null, sdr.getServiceCode(), sdr
                        .getEncryptedData(), sdr.getKsn(), sdr.getExtInfo());
            } else {
                // The device's own result type is kept rather than collapsed into SWIP_FAILED, so
                // callers can tell failure kinds apart.
                result = new SwipeResult(sdr.getResultType());
            }
        } else {
            result = new SwipeResult(SwipResultType.SWIP_FAILED);
        }
        return result;
    }

    @Override
    public SwipeResult readCardSimple(SwiperReadModel[] model) {
        PlainSwipeRequest cmdNo1 = new PlainSwipeRequest(model);
        PlainSwipeRequest.Response sdr = (PlainSwipeRequest.Response) executeWithTimeout(
                cmdNo1, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        SwipeResult result;
        if (sdr != null) {
            if (sdr.getResultType() == SwipResultType.SUCCESS) {
                // KSN and extra info are passed as null for this plain read.
                result = new SwipeResult(sdr.getFirstTrack(), sdr.getSecondTrack(), sdr.getThirdTrack(),
                        sdr.getAccount(), sdr.getValidDate(), null, sdr.getServiceCode(), sdr
                        .getEncryptedData(), null, null);
            } else {
                result = new SwipeResult(sdr.getResultType());
            }
        } else {
            // A null response is reported as SWIP_FAILED rather than returned as null.
            result = new SwipeResult(SwipResultType.SWIP_FAILED);
        }
        return result;
    }

    @Override
    public SwipeResult readCardWithKey(SwiperReadModel[] readModel,
                                                       KeyHandle keysecurity, byte[] keyData, SwiperListener listener) {
        SwipeRequest cmdNo1 = new SwipeRequest(readModel, keysecurity, keyData, listener);
        SwipeRequest.Response sdr = (SwipeRequest.Response) executeWithTimeout(cmdNo1,
                TIMEOUT_SECONDS, TimeUnit.SECONDS);
        SwipeResult result;
        if (sdr != null) {
            if (sdr.getResultType() == SwipResultType.SUCCESS) {
                result = new SwipeResult(sdr.getFirstTrack(), sdr.getSecondTrack(), sdr.getThirdTrack(),
                        sdr.getAccount(), sdr.getValidDate(), null, sdr.getServiceCode(), sdr
                        .getEncryptedData(), sdr.getKsn(), sdr.getExtInfo());
            } else {
                result = new SwipeResult(sdr.getResultType());
            }
        } else {
            result = new SwipeResult(SwipResultType.SWIP_FAILED);
        }
        return result;
    }

}
