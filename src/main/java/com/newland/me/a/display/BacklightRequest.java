package com.newland.me.a.display;

import com.newland.mtypex.ProtocolAnnotations.CommandEntity;
import com.newland.mtypex.ProtocolAnnotations.CommandField;
import com.newland.mtypex.ProtocolAnnotations.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Turns the backlight on or off with a one-byte flag.
 */
@CommandEntity(code = { -95, 11 }, responseClass = BacklightRequest.BacklightResponse.class)
public class BacklightRequest extends com.newland.mtypex.request.AbstractRequest {
	@CommandField(description = "灯开关状态", index = 0, maxLen = 1, minLen = 1, codec = fieldtype.BooleanType.class)
	private boolean lightOn;

	public BacklightRequest(boolean lightOn) {
		this.lightOn = lightOn;
	}

	@ResponseEntity
	public static class BacklightResponse extends AbstractSuccessStatus {
	}
}
