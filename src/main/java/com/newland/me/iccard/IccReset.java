/*
 * Resets the card in one slot with code E1 03 and returns the bytes the card answers with as atr.
 * The request sends the slot and card type, one byte each. The reply's single byte-array field is
 * declared with maxLen 200 and no minimum.
 */
package com.newland.me.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.CardTypeType;
import codec.SlotType;

@Command(code = { (byte) 0xE1, 0x03 }, response = IccReset.IccResetResponse.class)
public class IccReset extends AbstractCommand {

	@CommandField(name = "卡Slot", index = 0, maxLen = 1, minLen = 1, type = SlotType.class)
	private ICCardSlot slot;

	@CommandField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, type = CardTypeType.class)
	private ICCardType type;

	public IccReset(ICCardSlot slot, ICCardType type) {
		this.slot = slot;
		this.type = type;
	}

	@ResponseEntity
	public static class IccResetResponse extends AbstractSuccessStatus {

		/**
		 * getAtr returns this array itself, so changes a caller makes to it show in this response
		 * object.
		 */
		@CommandField(name = "ATR", index = 0, maxLen = 200, type = ByteArraySerializer.class)
		private byte[] atr;

		public byte[] getAtr() {
			return atr;
		}
	}
}
