package com.newland.me.printer;

import codec.EnumCodec;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Font setting for the printer.
 */
@CommandPair(request = {0x1b, 0x53}, response = PrintFontSettingCommand.PrintFontSettingResponse.class)
public class PrintFontSettingCommand extends AbstractCommand {

	@SDKField(desc = "中文/西文标识", order = 0, len = 1, min = 1, type = LiteralTypeCodec.class)
	private LiteralType literalType;
	@SDKField(desc = "", order = 1, len = 1, min = 1, type = FontSettingScopeCodec.class)
	private FontSettingScope fontSettingScope;
	@SDKField(desc = "", order = 2, len = 1, min = 1, type = FontTypeCodec.class)
	private FontType fontType;


	public PrintFontSettingCommand(LiteralType literalType,
                                   FontSettingScope fontSettingScope,
                                   FontType fontType) {
		this.literalType = literalType;
		this.fontSettingScope = fontSettingScope;
		this.fontType = fontType;
	}

	@CommandResponse
	public static class PrintFontSettingResponse extends AbstractSuccessStatus{

	}

	public static class FontSettingScopeCodec extends EnumCodec {
	    public FontSettingScopeCodec() {
	        super(FontSettingScope.class, new byte[][] {

	        });
	    }
	}

	public static class FontTypeCodec extends EnumCodec {
	    public FontTypeCodec() {
	        super(FontType.class, new byte[][] {

	        });
	    }
	}

	public static class LiteralTypeCodec extends EnumCodec {
	    public LiteralTypeCodec() {
	        super(LiteralType.class, new byte[][] {

	        });
	    }
	}

	
}
