package com.newland.me.a.display;

import graphics.Point2;
import com.newland.mtypex.ProtocolAnnotations.CommandEntity;
import com.newland.mtypex.ProtocolAnnotations.CommandField;
import com.newland.mtypex.ProtocolAnnotations.ResponseEntity;
import com.newland.mtypex.request.AbstractRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Sets the current drawing or cursor position; each coordinate goes out as a 2-byte field.
 */
@CommandEntity(code = { -95, 4 }, responseClass = CoordinatesRequest.CoordinatesResponse.class)
public class CoordinatesRequest extends AbstractRequest {

	@CommandField(description = "X坐标", index = 0, maxLen = 2, minLen = 2, codec = fieldtype.CoordinateType.class)
	private int posX;

	@CommandField(description = "Y坐标", index = 1, maxLen = 2, minLen = 2, codec = fieldtype.CoordinateType.class)
	private int posY;

	public CoordinatesRequest(Point2 point) {
		posX = point.getX();
		posY = point.getY();
	}

	@ResponseEntity
	public static class CoordinatesResponse extends AbstractSuccessStatus {

	}

}
