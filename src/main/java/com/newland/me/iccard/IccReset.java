package com.newland.me.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArrayType;
import codec.CardTypeType;
import codec.SlotType;

/**
 * Request carrying command code E1 03; resets the card in the slot and returns its ATR.
 */
@Command(a = { (byte) 0xE1, 0x03 }, b = IccResetResponse.class)
public class IccReset extends BaseRequest {

	@Field(a = "卡Slot", b = 0, d = 1, e = 1, h = SlotType.class)
	private ICCardSlot slot;

	@Field(a = "卡类型", b = 1, d = 1, e = 1, h = CardTypeType.class)
	private ICCardType type;

	public IccReset(ICCardSlot slot, ICCardType type) {
		this.slot = slot;
		this.type = type;
	}

	@Body
	public static class IccResetResponse extends AbstractSuccessStatus {

		/**
		 * ATR bytes of variable length, at most 200.
		 */
		@Field(a = "ATR", b = 0, d = 200, h = ByteArrayType.class)
		private byte[] atr;

		public byte[] getAtr() {
			return atr;
		}
	}
}
