/*
 * Asks the device for its card slot states with code E1 01 and sends no request fields. The reply
 * is one byte-array field declared as eight bytes. getSlotStates walks it by position: the array
 * index picks the slot through toSlot, and the byte at that index picks the state through
 * toSlotState.
 */
package com.newland.me.iccard;

import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;

import java.util.HashMap;
import java.util.Map;

@Command(code = { (byte) 0xE1, 0x01 }, response = IccSlotStatusQuery.IccSlotStatusResponse.class)
public class IccSlotStatusQuery extends AbstractCommand {

	@ResponseEntity
	public static class IccSlotStatusResponse extends AbstractSuccessStatus {

		@CommandField(name = "卡状态State", index = 0, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
		private byte[] responseArr;

		/**
		 * Maps positions 0 to 5 to IC1, IC2, IC3, SAM1, SAM2 and SAM3 in that order; any other
		 * position returns null.
		 */
		private ICCardSlot toSlot(int deviceSlot) {
			switch (deviceSlot) {
			case 0:
				return ICCardSlot.IC1;
			case 1:
				return ICCardSlot.IC2;
			case 2:
				return ICCardSlot.IC3;
			case 3:
				return ICCardSlot.SAM1;
			case 4:
				return ICCardSlot.SAM2;
			case 5:
				return ICCardSlot.SAM3;
			default:
				return null;
			}
		}

		/**
		 * Maps byte values 0, 1 and 2 to NO_CARD, CARD_INSERTED and CARD_POWERED; any other byte
		 * yields null rather than an exception.
		 */
		private ICCardSlotState toSlotState(byte deviceSlotState) {
			switch (deviceSlotState) {
			case 2:
				return ICCardSlotState.CARD_POWERED;
			case 1:
				return ICCardSlotState.CARD_INSERTED;
			case 0:
				return ICCardSlotState.NO_CARD;
			default:
				return null;
			}
		}

		/**
		 * Builds a new HashMap on each call, which accepts the null keys and values the helpers
		 * can return; a reply starting with bytes 2, 0 gives IC1 mapped to CARD_POWERED and IC2 to
		 * NO_CARD.
		 */
		public Map<ICCardSlot, ICCardSlotState> getSlotStates() {
			Map<ICCardSlot, ICCardSlotState> map = new HashMap<ICCardSlot, ICCardSlotState>();
			for (int i = 0; i < responseArr.length; i++) {
				map.put(toSlot(i), toSlotState(responseArr[i]));
			}
			return map;
		}
	}
}
