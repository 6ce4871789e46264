/*
 * Powers on the card in one slot with code E1 02, sending the slot and then the card type, one
 * byte each through SlotType and CardTypeType. The reply has no fields of its own beyond the
 * inherited success status. The card's ATR is a field of IccReset's reply, not of this one.
 */
package com.newland.me.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.CardTypeType;
import codec.SlotType;

@Command(code = { (byte) 0xE1, 0x02 }, response = IccPowerOn.IccPowerOnResponse.class)
public class IccPowerOn extends AbstractCommand {

	@CommandField(name = "卡槽类型", index = 0, maxLen = 1, minLen = 1, type = SlotType.class)
	private ICCardSlot slot;

	@CommandField(name = "卡类型", index = 1, maxLen = 1, minLen = 1, type = CardTypeType.class)
	private ICCardType type;

	public IccPowerOn(ICCardSlot slot, ICCardType type) {
		this.slot = slot;
		this.type = type;
	}

	@ResponseEntity
	public static class IccPowerOnResponse extends AbstractSuccessStatus {
	}
}
