/*
 * Sends printer command {27, 0x53} with three one-byte fields in index order 0 to 2: the literal
 * type, the font setting scope and the font type, and expects an empty success response. Each enum
 * field is written by its own nested EnumCodec subclass. Unlike the other {27, 0x53} commands
 * here, the first body byte is not a fixed sub-code but the encoded literal type.
 */
package com.newland.printer;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;

/**
 * 字体设置command
 *
 * <pre>
 * 设置打印中英文点阵
 * </pre>
 *
 */
@Command(code = { 27, 0x53 }, response = FontSettingCommand.FontSettingResponse.class)
public class FontSettingCommand extends AbstractCommand {

    @CommandField(name = "中文/西文标识", index = 0, maxLen = 1, minLen = 1, type = LiteralTypeCodec.class)
    private LiteralType literalType;

    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = FontSettingScopeCodec.class)
    private FontSettingScope fontSettingScope;

    @CommandField(name = "", index = 2, maxLen = 1, minLen = 1, type = FontTypeCodec.class)
    private FontType fontType;

    // Stores all three values as given; null is not checked here.
    public FontSettingCommand(LiteralType literalType,
            FontSettingScope fontSettingScope, FontType fontType) {
        this.literalType = literalType;
        this.fontSettingScope = fontSettingScope;
        this.fontType = fontType;
    }

    /**
     * FontSettingCommand response
     *
     */
    @ResponseEntity
    public static class FontSettingResponse extends AbstractSuccessStatus {

    }

    // Binds LiteralType to EnumCodec with an empty byte table; the FontType and FontSettingScope
    // codecs below follow the same pattern.
    public static class LiteralTypeCodec extends EnumCodec {
        public LiteralTypeCodec() {
            super(LiteralType.class, new byte[][] {});
        }

    }

    public static class FontTypeCodec extends EnumCodec {
        public FontTypeCodec() {
            super(FontType.class, new byte[][] {});
        }
    }

    public static class FontSettingScopeCodec extends EnumCodec {
        public FontSettingScopeCodec() {
            super(FontSettingScope.class, new byte[][] {});
        }
    }

}
