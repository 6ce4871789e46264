/*
 * Sends one security parameter to the device. The constructor stores the kind byte and the text,
 * which the annotations place at positions 0 and 1. The reply decodes into the empty
 * ParameterWriteResponse, so the outcome rests only on the status it inherits from
 * AbstractSuccessStatus.
 */
package com.newland.device.security;

import codec.ByteSerializer;
import codec.StringSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 写安全参数 (F1 06): a one-byte parameter kind and the parameter text; the reply has no fields.
 * The code does not give this command's code or layout, so they are this build's.
 */
@Command(code = {(byte) 0xF1, (byte) 0x06}, response = ParameterWrite.ParameterWriteResponse.class)
public class ParameterWrite extends AbstractCommand {

    @CommandField(name = "参数类型", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte kind;

    @CommandField(name = "参数", index = 1, maxLen = 256, type = StringSerializer.class)
    private String parameter;

    public ParameterWrite(byte kind, String parameter) {
        this.kind = kind;
        this.parameter = parameter;
    }

    @ResponseEntity
    public static class ParameterWriteResponse extends AbstractSuccessStatus {
    }
}
