/*
 * Command with code bytes -95, 4 that sends a screen position as two fixed two-byte fields, X at
 * index 0 and Y at index 1. The reply holds only a success status.
 */
package com.newland.me.a.display;

import lcd2.Point2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { -95, 4 }, response = CoordinatesRequest.CoordinatesResponse.class)
public class CoordinatesRequest extends AbstractCommand {

	@CommandField(name = "X坐标", index = 0, maxLen = 2, minLen = 2, type = codec.TwoByteIntegerSerializer.class)
	private int posX;

	@CommandField(name = "Y坐标", index = 1, maxLen = 2, minLen = 2, type = codec.TwoByteIntegerSerializer.class)
	private int posY;

	// The coordinates are copied here, so later changes to the point are not seen. A null point
	// throws NullPointerException.
	public CoordinatesRequest(Point2 point) {
		posX = point.getX();
		posY = point.getY();
	}

	@ResponseEntity
	public static class CoordinatesResponse extends AbstractSuccessStatus {

	}

}
