package com.newland.me.a.display;

import codec.IntType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd.FontSize;

@CommandEntry(commandCode = {-95, (byte) 12}, responseClass = FontParam.FontResult.class)
public class FontParam extends AbstractParam {

    @ResponseEntity
    public static class FontResult extends AbstractSuccessStatus {
        @InstructionField(codec = IntType.class, index = 3, description = "", maxLen = 1, minLen = 1)
        private int charHeight;
        @InstructionField(codec = IntType.class, index = 2, description = "", maxLen = 1, minLen = 1)
        private int charWidth;
        @InstructionField(codec = IntType.class, index = 1, description = "", maxLen = 1, minLen = 1)
        private int chineseCharHeight;
        @InstructionField(codec = IntType.class, index = 0, description = "", maxLen = 1, minLen = 1)
        private int chineseCharWidth;

        public int getChineseCharWidth() {
            return this.chineseCharWidth;
        }

        public int getChineseCharHeight() {
            return this.chineseCharHeight;
        }

        public int getCharWidth() {
            return this.charWidth;
        }

        public int getCharHeight() {
            return this.charHeight;
        }

        public FontSize createFontSize() {
            return new FontSize(this.chineseCharWidth, this.chineseCharHeight, this.charWidth, this.charHeight);
        }
    }
}
