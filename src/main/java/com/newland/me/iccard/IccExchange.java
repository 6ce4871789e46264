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
 * Request carrying command code E1 05; sends data to the card in the given slot and returns the
 * card's reply.
 */
@Command(a = { (byte) 0xE1, 0x05 }, b = IccExchangeResponse.class)
public class IccExchange extends BaseRequest {

	@Field(a = "卡Slot", b = 0, d = 1, e = 1, h = SlotType.class)
	private ICCardSlot slot;

	@Field(a = "卡类型", b = 1, d = 1, e = 1, h = CardTypeType.class)
	private ICCardType type;

	// Outgoing data is variable length, bounded at 1024 bytes, and follows the one-byte slot and
	// type fields.
	@Field(a = "数据", b = 2, d = 1024, h = ByteArrayType.class)
	private byte[] data;

	public IccExchange(ICCardSlot slot, ICCardType type, byte[] data) {
		this.slot = slot;
		this.type = type;
		this.data = data;
	}

	@Body
	public static class IccExchangeResponse extends AbstractSuccessStatus {

		/**
		 * Reply bytes are bounded at 1024.
		 */
		@Field(a = "应答数据", b = 0, d = 1024, h = ByteArrayType.class)
		private byte[] response;

		public byte[] getResponse() {
			return response;
		}
	}
}
