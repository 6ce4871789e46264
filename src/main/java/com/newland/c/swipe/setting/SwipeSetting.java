/*
 * Declares command 0xD1 0x02, and 0xD1 is cast because it is above the byte maximum of 127. The
 * reply carries only the inherited success status.
 */
package com.newland.c.swipe.setting;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.command.AbstractCommand;

@Command(code = { (byte) 0xD1, 0x02 }, response = SwipeSetting.SwipeSettingData.class)
public class SwipeSetting extends AbstractCommand {

	@ResponseEntity
	public static class SwipeSettingData extends AbstractSuccessStatus {

	}

}
