package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.ProtocolAnnotations.CommandEntity;
import com.newland.mtypex.ProtocolAnnotations.CommandField;
import com.newland.mtypex.ProtocolAnnotations.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Sets the LCD display mode; the value is encoded as one byte by DispTypeType.
 */
@CommandEntity(code = { -95, 2 }, responseClass = DisplayModeRequest.DisplayModeResponse.class)
public class DisplayModeRequest extends com.newland.mtypex.request.AbstractRequest {

	@CommandField(description = "显示模式", index = 0, maxLen = 1, minLen = 1, codec = fieldtype.DispTypeType.class)
	private DispType displayMode;

	public DisplayModeRequest(DispType displayMode) {
		this.displayMode = displayMode;
	}

	@ResponseEntity
	public static class DisplayModeResponse extends AbstractSuccessStatus {
	}
}
