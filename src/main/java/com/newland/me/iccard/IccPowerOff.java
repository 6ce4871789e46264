package com.newland.me.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.CardTypeType;
import codec.SlotType;

/**
 * Request carrying command code E1 04; powers off the card in the given slot. The slot and type
 * are each one byte.
 */
@Command(a = { (byte) 0xE1, 0x04 }, b = IccPowerOffResponse.class)
public class IccPowerOff extends BaseRequest {

	@Field(a = "卡Slot", b = 0, d = 1, e = 1, h = SlotType.class)
	private ICCardSlot slot;

	@Field(a = "卡类型", b = 1, d = 1, e = 1, h = CardTypeType.class)
	private ICCardType type;

	public IccPowerOff(ICCardSlot slot, ICCardType type) {
		this.slot = slot;
		this.type = type;
	}

	// No response fields; success status only.
	@Body
	public static class IccPowerOffResponse extends AbstractSuccessStatus {

	}
}
