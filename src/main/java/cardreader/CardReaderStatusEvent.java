/*
 * Card reader event that can also carry a raw status code while processing is still under way.
 */
package cardreader;

public class CardReaderStatusEvent extends CardReaderEvent {
   private int code;

   public CardReaderStatusEvent() {
   }

   public CardReaderStatusEvent(int code) {
      super("EVENT_OPEN_CARDREADER_FINISH", ProcessState.PROCESSING, null);
      this.code = code;
   }

   public CardReaderStatusEvent(Throwable cause) {
      super(cause);
   }

   public CardReaderStatusEvent(CardSearchRequest result) {
      super(result);
   }

   /**
    * The stored code is offset by 128 on read, so a stored 130 returns 2. Constructors that set no
    * code leave it at 0, which reads back as -128.
    */
   public int getCode() {
      return this.code - 128;
   }
}
