/*
 * Declares three ways to read a swiped card, each returning a SwipeResult: a plain read, a read
 * with a key handle and listener, or a read that also takes extra key data.
 */
package cardreader;

import com.newland.mtype.module.common.swiper.SwiperReadModel;

import app.pin.KeyHandle;
import terminal.BaseDevice;

/**
 * 刷卡模块: reads the magnetic stripe of a swiped card.
 */
public interface Swiper extends BaseDevice {

    SwipeResult readCardWithCallback(SwiperReadModel[] model, KeyHandle keyHandle, SwiperListener listener);

    SwipeResult readCardSimple(SwiperReadModel[] model);

    SwipeResult readCardWithKey(SwiperReadModel[] readModel, KeyHandle keyHandle, byte[] keyData, SwiperListener listener);
}
