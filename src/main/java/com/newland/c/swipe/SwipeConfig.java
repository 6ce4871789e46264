/*
 * Declares command 0x1D 0x08. It defines no request fields, and its reply type carries nothing
 * beyond the success status it inherits from AbstractSuccessStatus.
 */
package com.newland.c.swipe;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.command.AbstractCommand;

@Command(code = { 0x1D, 0x08 }, response = SwipeConfig.SwipeConfigData.class)
public class SwipeConfig extends AbstractCommand {

	@ResponseEntity
	public final static class SwipeConfigData extends AbstractSuccessStatus {
		private static final long serialVersionUID = -4351088268290398302L;

	}

}
