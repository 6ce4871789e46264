/*
 * Command with code bytes -95, 13 that sends a text colour as a two-byte value followed by one
 * mode byte. The reply carries only a success status.
 */
package com.newland.me.a.display;

import lcd2.Color2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { -95, 13 }, response = FontColorRequest.FontColorResponse.class)
public class FontColorRequest extends com.newland.mtypex.command.AbstractCommand {

	@CommandField(name = "颜色值", index = 0, maxLen = 2, minLen = 2, type = codec.ColorSerializer.class)
	private Color2 colorValue;

	@CommandField(name = "字体颜色模式", index = 1, maxLen = 1, minLen = 1, type = codec.ByteSerializer.class)
	private byte fontMode;

	// Neither argument is checked here; fontMode goes to ByteSerializer as the raw byte the caller
	// gives.
	public FontColorRequest(Color2 colorValue, byte fontMode) {
		this.colorValue = colorValue;
		this.fontMode = fontMode;
	}

	@ResponseEntity
	public static class FontColorResponse extends AbstractSuccessStatus {
	}
}
