/*
 * Event for the end of a card reader open. Each constructor fixes the event name and a process
 * state, and only the success form stores a search result.
 */
package cardreader;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class CardReaderEvent extends AbstractProcessDeviceEvent {
   private CardSearchRequest result;

   /**
    * With no arguments the event reads as a user cancel with no result.
    */
   public CardReaderEvent() {
      super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.USER_CANCELED, null);
   }

   public CardReaderEvent(String eventName, ProcessState state, Throwable cause) {
      super(eventName, state, null);
   }

   public CardReaderEvent(Throwable cause) {
      super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.FAILED, cause);
   }

   public CardReaderEvent(CardSearchRequest result) {
      super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.SUCCESS, null);
      this.result = result;
   }

   public CardSearchRequest getResult() {
      return this.result;
   }
}
