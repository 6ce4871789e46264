/*
 * Declares a command with no request fields whose reply carries two two-byte coordinates. The
 * reply can return them separately or as a Point2.
 */
package com.newland.me.a.display;

import codec.TwoByteIntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd2.Point2;

@Command(code = {-95, 5}, response = PointParam.PointResult.class)
public class PointParam extends AbstractCommand {

    @ResponseEntity
    public static class PointResult extends AbstractSuccessStatus {
        @CommandField(type = TwoByteIntegerSerializer.class, index = 0, name = "", maxLen = 2, minLen = 2)
        private int x;
        @CommandField(type = TwoByteIntegerSerializer.class, index = 1, name = "", maxLen = 2, minLen = 2)
        private int y;

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }

        /**
         * Builds a new Point2 on each call from the decoded x and y.
         */
        public Point2 createPoint() {
            return new Point2(this.x, this.y);
        }
    }
}
