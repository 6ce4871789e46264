package com.newland.me.a.display;

import graphics.Color;
import com.newland.mtypex.ProtocolAnnotations.CommandEntity;
import com.newland.mtypex.ProtocolAnnotations.CommandField;
import com.newland.mtypex.ProtocolAnnotations.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Sets the font colour: a 2-byte colour value followed by a raw one-byte mode passed through
 * unchecked.
 */
@CommandEntity(code = { -95, 13 }, responseClass = FontColorRequest.FontColorResponse.class)
public class FontColorRequest extends com.newland.mtypex.request.AbstractRequest {

	@CommandField(description = "颜色值", index = 0, maxLen = 2, minLen = 2, codec = fieldtype.ColorType.class)
	private Color colorValue;

	@CommandField(description = "字体颜色模式", index = 1, maxLen = 1, minLen = 1, codec = fieldtype.ByteCodec.class)
	private byte fontMode;

	public FontColorRequest(Color colorValue, byte fontMode) {
		this.colorValue = colorValue;
		this.fontMode = fontMode;
	}

	@ResponseEntity
	public static class FontColorResponse extends AbstractSuccessStatus {
	}
}
