/*
 * Sends a generic EMV operation under code 0x1c,1, the same code CaPublicKeyCommand uses. The
 * request is a one-byte operation code followed by up to 1024 parameter bytes, both taken from the
 * public constructor as given. The response declares no fields.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * EMV功能操作指令
 *
 */
@Command(code = {(byte) 0x1c, 1},
        response = EmvOperationCommand.EmvOperationResponse.class)
public class EmvOperationCommand extends AbstractCommand {

    @ResponseEntity
    public final static class EmvOperationResponse extends AbstractSuccessStatus {

    }

    private final static int codeOne = 1;
    private final static int codeTwo = 2;
    private final static int codeThree = 3;

    @CommandField(name = "操作码",index=0,maxLen=1,minLen=1,type= IntegerSerializer.class)
    private int operationCode;
    @CommandField(name = "参数",index=1,maxLen=1024,type= ByteArraySerializer.class)
    private byte[] parameter;


    // The operation code is not checked against any set of values, and the parameter array is
    // stored by reference.
    public EmvOperationCommand(int operationCode, byte[] parameter) {
        this.operationCode = operationCode;
        this.parameter = parameter;
    }


}
