/*
 * Adds magnetic stripe searches to the contactless reader contract. Their progress and outcome
 * reach the caller as CardReaderStatusEvent objects through the given listener, and the wait is
 * given as a timeout value and its unit.
 */
package cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.util.concurrent.TimeUnit;

public interface MagneticCardReader extends RFCardReader {
   @Deprecated
   void searchSwiper(String message, ModuleType[] moduleTypes, boolean flag, SwiperReadModel[] readModels, long timeout, TimeUnit unit, DeviceEventListener<CardReaderStatusEvent> listener);

   void searchSwiperAsync(String message, ModuleType[] moduleTypes, boolean firstFlag, boolean secondFlag, long timeout, TimeUnit unit, DeviceEventListener<CardReaderStatusEvent> listener);
}
