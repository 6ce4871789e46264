/*
 * Declares a command with no request fields whose reply gives the screen width, height and type.
 * The codec maps ScreenType to one byte, and the reply can be packed into an LcdInfo.
 */
package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.ScreenType;
import codec.TwoByteIntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd2.LcdInfo;
import serializer.EnumCodec;

@Command(code = {-95, 6}, response = ScreenParam.ScreenResult.class)
public class ScreenParam extends AbstractCommand {

    // Gives EnumCodec the ScreenType class and its one-byte code table for decoding index 2 of the
    // reply.
    public static class ScreenTypeCodec extends EnumCodec {
        public ScreenTypeCodec() {
            super(ScreenType.class, new byte[][]{new byte[]{(byte) 0}, new byte[]{(byte) 1}});
        }
    }

    @ResponseEntity
    public static class ScreenResult extends AbstractSuccessStatus {
        @CommandField(type = TwoByteIntegerSerializer.class, index = 0, name = "", maxLen = 2, minLen = 2)
        private int width;
        @CommandField(type = TwoByteIntegerSerializer.class, index = 1, name = "", maxLen = 2, minLen = 2)
        private int height;
        @CommandField(type = ScreenTypeCodec.class, index = 2, name = "", maxLen = 1, minLen = 1)
        private ScreenType screenType;

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public ScreenType getScreenType() {
            return this.screenType;
        }

        /**
         * Passes width, height and screen type in that order to a new LcdInfo on each call.
         */
        public LcdInfo createScreenInfo() {
            return new LcdInfo(this.width, this.height, this.screenType);
        }
    }
}
