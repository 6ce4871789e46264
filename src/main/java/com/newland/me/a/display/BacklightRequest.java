/*
 * Builds the device command with code bytes -95, 11 that turns the light on or off, sending one
 * boolean as a single byte. The reply carries only a success status.
 */
package com.newland.me.a.display;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { -95, 11 }, response = BacklightRequest.BacklightResponse.class)
public class BacklightRequest extends com.newland.mtypex.command.AbstractCommand {
	@CommandField(name = "灯开关状态", index = 0, maxLen = 1, minLen = 1, type = codec.BooleanSerializer.class)
	private boolean lightOn;

	// The flag is stored as given and encoded only by the field's BooleanSerializer.
	public BacklightRequest(boolean lightOn) {
		this.lightOn = lightOn;
	}

	@ResponseEntity
	public static class BacklightResponse extends AbstractSuccessStatus {
	}
}
