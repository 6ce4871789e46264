/*
 * Holds the parameters of one card search: the accepted card types, a contactless card type, a
 * multi-card flag, a data block and a mode byte. All of them are set once by the constructor and
 * read through getters.
 */
package cardreader;

import com.newland.mtype.module.common.cardreader.CommonCardType;
import com.newland.mtype.module.common.rfcard.RFCardType;

public class CardSearchRequest {
   private CommonCardType[] cardTypes;
   private RFCardType rfCardType;
   private boolean multiCard;
   private byte[] data;
   private byte mode;

   /**
    * Arrays are kept by reference, so later changes by the caller show through getCardTypes and
    * getData.
    */
   public CardSearchRequest(CommonCardType[] cardTypes, RFCardType rfCardType, boolean multiCard, byte[] data, byte mode) {
      this.cardTypes = cardTypes;
      this.rfCardType = rfCardType;
      this.multiCard = multiCard;
      this.data = data;
      this.mode = mode;
   }

   public CommonCardType[] getCardTypes() {
      return this.cardTypes;
   }

   public RFCardType getRfCardType() {
      return this.rfCardType;
   }

   public byte getMode() {
      return this.mode;
   }

   public byte[] getData() {
      return this.data;
   }

   @Deprecated
   public boolean isMultiCard() {
      return this.multiCard;
   }
}
