package com.newland.me.printer;

import fieldtype.IntType;

import codec.EnumCodec;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x46}, response = PrintThrowCommand.PrintThrowResponse.class)
public class PrintThrowCommand extends AbstractCommand {

    @SDKField(desc = "", order = 0, len = 1, min = 1, type = ThrowTypeCodec.class)
    private ThrowType throwType = ThrowType.BY_LINE;
    @SDKField(desc = "", order = 1, len = 1, min = 1, type = IntType.class)
    private int lineCount;

    public PrintThrowCommand(ThrowType throwType, int lineCount) {
        if (throwType != null) {
            this.throwType = throwType;
        }
        this.lineCount = lineCount;
    }

    @CommandResponse
    public static class PrintThrowResponse extends AbstractSuccessStatus {

    }

    public static class ThrowTypeCodec extends EnumCodec {
        public ThrowTypeCodec() {
            super(ThrowType.class, new byte[][]{{'L'}, {'S'}});
        }
    }

}
