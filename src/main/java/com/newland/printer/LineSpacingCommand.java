/*
 * Sends printer command {27, 0x53} with sub-code 0x45 and one line-spacing byte, and expects an
 * empty success response; the first byte is what tells it apart from the other commands sharing
 * that code.
 */
package com.newland.printer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteSerializer;
import codec.IntegerSerializer;

/**
 * 行间距command
 *
 * <pre>
 * 描述：设置行间距
 * 命令码：ESC S
 * 扩展命令码：45H
 * 命令格式：ESC S 0x45 px
 * </pre>
 * 
 */
@Command(code = { 27, 0x53 }, response = LineSpacingCommand.LineSpacingResponse.class)
public class LineSpacingCommand extends AbstractCommand {

    /**
     * 命令标识 0x45
     */
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x45;

    /**
     * 行间距
     */
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int lineSpacing;

    // No range check is made; the value goes into a one-byte IntegerSerializer field, and how a
    // value too large for one byte is written is left to that serializer.
    public LineSpacingCommand(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * LineSpacingCommand response
     * 
     */
    @ResponseEntity
    public static class LineSpacingResponse extends AbstractSuccessStatus {

    }
}
