/*
 * Command with code bytes -95, 2 that carries one DispType value, encoded as a single byte by
 * DispTypeEnumSerializer. The device answers with a plain success status.
 */
package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { -95, 2 }, response = DisplayModeRequest.DisplayModeResponse.class)
public class DisplayModeRequest extends com.newland.mtypex.command.AbstractCommand {

	@CommandField(name = "显示模式", index = 0, maxLen = 1, minLen = 1, type = codec.DispTypeEnumSerializer.class)
	private DispType displayMode;

	// The mode is kept as given and is turned into its byte only by the field's serializer.
	public DisplayModeRequest(DispType displayMode) {
		this.displayMode = displayMode;
	}

	@ResponseEntity
	public static class DisplayModeResponse extends AbstractSuccessStatus {
	}
}
