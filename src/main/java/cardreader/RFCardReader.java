/*
 * Contract for a card reader device that reports its supported and required modules and offers
 * cancel and stop calls. It searches for cards either by blocking and returning a
 * CardSearchRequest, or asynchronously through a CardReaderEvent listener.
 */
package cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.rfcard.RFCardType;

import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;

public interface RFCardReader extends BaseDevice {
   ModuleType[] getSupportedModules();

   @Deprecated
   CardSearchRequest searchCard(String message, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean firstFlag, boolean secondFlag, long timeout, TimeUnit unit);

   void cancel();

   void stop();

   ModuleType[] getRequiredModules();

   @Deprecated
   void searchCardAsync(String message, ModuleType[] moduleTypes, RFCardType[] rfCardTypes, boolean firstFlag, boolean secondFlag, long timeout, TimeUnit unit, DeviceEventListener<CardReaderEvent> listener);
}
