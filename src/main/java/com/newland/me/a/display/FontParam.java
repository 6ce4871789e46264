/*
 * Declares a command with no request fields whose reply reports four one-byte character sizes. The
 * reply can be turned into an LcdStatus in one call.
 */
package com.newland.me.a.display;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import lcd2.LcdStatus;

@Command(code = {-95, (byte) 12}, response = FontParam.FontResult.class)
public class FontParam extends AbstractCommand {

    @ResponseEntity
    public static class FontResult extends AbstractSuccessStatus {
        /**
         * On the wire the order follows index, not declaration: chineseCharWidth,
         * chineseCharHeight, charWidth, then charHeight.
         */
        @CommandField(type = IntegerSerializer.class, index = 3, name = "", maxLen = 1, minLen = 1)
        private int charHeight;
        @CommandField(type = IntegerSerializer.class, index = 2, name = "", maxLen = 1, minLen = 1)
        private int charWidth;
        @CommandField(type = IntegerSerializer.class, index = 1, name = "", maxLen = 1, minLen = 1)
        private int chineseCharHeight;
        @CommandField(type = IntegerSerializer.class, index = 0, name = "", maxLen = 1, minLen = 1)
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

        /**
         * Passes the values in the order LcdStatus takes them: the wide-character width and height
         * first, then the plain character width and height.
         */
        public LcdStatus createFontSize() {
            return new LcdStatus(this.chineseCharWidth, this.chineseCharHeight, this.charWidth, this.charHeight);
        }
    }
}
