/*
 * Sends data to an IC card in a given slot and returns the card's reply bytes, using code E1 05.
 * The request carries the slot, the card type and the data in index order. SlotType and
 * CardTypeType encode the slot and type in one byte each, and the reply's single field holds the
 * card's answer.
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

@Command(code = { (byte) 0xE1, 0x05 }, response = IccExchange.IccExchangeResponse.class)
public class IccExchange extends AbstractCommand {

	@CommandField(name = "卡Slot", index = 0, maxLen = 1, minLen = 1, type = SlotType.class)
	private ICCardSlot slot;

	@CommandField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, type = CardTypeType.class)
	private ICCardType type;

	// Declared with maxLen 1024 and no minimum, so the length can vary per call; the reply field
	// has the same bound.
	@CommandField(name = "数据", index = 2, maxLen = 1024, type = ByteArraySerializer.class)
	private byte[] data;

	public IccExchange(ICCardSlot slot, ICCardType type, byte[] data) {
		this.slot = slot;
		this.type = type;
		this.data = data;
	}

	@ResponseEntity
	public static class IccExchangeResponse extends AbstractSuccessStatus {

		@CommandField(name = "应答数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
		private byte[] response;

		public byte[] getResponse() {
			return response;
		}
	}
}
