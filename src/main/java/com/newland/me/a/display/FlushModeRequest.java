/*
 * Command with code bytes -95, 3 that carries one FlushType value. The nested FlushModeCodec gives
 * that value its single-byte wire form, and the reply is a plain success status.
 */
package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;
import serializer.EnumCodec;

@Command(code = { -95, 3 }, response = FlushModeRequest.FlushModeResponse.class)
public class FlushModeRequest extends com.newland.mtypex.command.AbstractCommand {

	@CommandField(name = "刷新模式", index = 0, maxLen = 1, minLen = 1, type = FlushModeRequest.FlushModeCodec.class)
	private FlushType flushMode;

	public FlushModeRequest(FlushType flushMode) {
		this.flushMode = flushMode;
	}

	@ResponseEntity
	public static class FlushModeResponse extends AbstractSuccessStatus {
	}

	// Enum codec for the flush field. It registers FlushType with exactly two one-byte codes, 0
	// and 1, so only two distinct wire values exist for this field.
	public static class FlushModeCodec extends EnumCodec {

		public FlushModeCodec() {
			super(FlushType.class, new byte[][] { { 0 }, { 1 } });
		}

	}
}
