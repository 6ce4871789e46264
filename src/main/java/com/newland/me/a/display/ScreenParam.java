package com.newland.me.a.display;

import com.newland.mtype.module.common.lcd.ScreenType;
import codec.CoordinateType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd.ScreenInfo;
import mapping.EnumCodec;

@CommandEntry(commandCode = {-95, 6}, responseClass = ScreenParam.ScreenResult.class)
public class ScreenParam extends AbstractParam {

    public static class ScreenTypeCodec extends EnumCodec {
        public ScreenTypeCodec() {
            super(ScreenType.class, new byte[][]{new byte[]{(byte) 0}, new byte[]{(byte) 1}});
        }
    }

    @ResponseEntity
    public static class ScreenResult extends AbstractSuccessStatus {
        @InstructionField(codec = CoordinateType.class, index = 0, description = "", maxLen = 2, minLen = 2)
        private int width;
        @InstructionField(codec = CoordinateType.class, index = 1, description = "", maxLen = 2, minLen = 2)
        private int height;
        @InstructionField(codec = ScreenTypeCodec.class, index = 2, description = "", maxLen = 1, minLen = 1)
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

        public ScreenInfo createScreenInfo() {
            return new ScreenInfo(this.width, this.height, this.screenType);
        }
    }
}
