package com.newland.me.a.display;

import codec.CoordinateType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd.Point2;

@CommandEntry(commandCode = {-95, 5}, responseClass = PointParam.PointResult.class)
public class PointParam extends AbstractParam {

    @ResponseEntity
    public static class PointResult extends AbstractSuccessStatus {
        @InstructionField(codec = CoordinateType.class, index = 0, description = "", maxLen = 2, minLen = 2)
        private int x;
        @InstructionField(codec = CoordinateType.class, index = 1, description = "", maxLen = 2, minLen = 2)
        private int y;

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }

        public Point2 createPoint() {
            return new Point2(this.x, this.y);
        }
    }
}
