/*
 * Serial settings command for the pad: the constructor turns each of the four enum choices into
 * its ordinal and sends that as one byte. The reply carries no fields beyond the success status.
 */
package com.newland.me.swipe.external;

import codec.IntegerSerializer;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 设置串口参数: the serial settings of the pad's line, each as the position of the setting in its list (baud rates 300 upwards, data bits 5 upwards, parity none/odd/even, stop bits 1/1.5/2).
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x06}, response = SetSerialConfigRequest.Response.class)
public class SetSerialConfigRequest extends AbstractCommand {
    @CommandField(name = "波特率", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int baudrate;
    @CommandField(name = "数据位", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int dataBits;
    @CommandField(name = "校验位", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int parity;
    @CommandField(name = "停止位", index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int stopBits;

    // Each value is the constant's ordinal, so the wire value depends on declaration order: the
    // third baud rate constant goes out as 2, and reordering or inserting constants changes what
    // the pad receives. None of the four arguments may be null.
    public SetSerialConfigRequest(BaudrateType baudrate, DataBitType dataBits, OddEvenCheckType parity, StopBitType stopBits) {
        this.baudrate = baudrate.ordinal();
        this.dataBits = dataBits.ordinal();
        this.parity = parity.ordinal();
        this.stopBits = stopBits.ordinal();
    }

    // The body is empty; success is carried by the status alone.
    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
    }
}
