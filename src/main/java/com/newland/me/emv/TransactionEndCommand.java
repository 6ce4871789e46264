/*
 * Reports how an EMV transaction ended, under code 0x1c,7, with a single status byte. The byte is
 * either given directly or derived from an online flag. The response declares no fields.
 */
package com.newland.me.emv;

import codec.ByteSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>TransactionEndCommand </p>
 *
 *
 */
@Command(code = {(byte) 0x1c,7},
     response = TransactionEndCommand.TransactionEndResponse.class)
public class TransactionEndCommand extends AbstractCommand {

    @ResponseEntity
    public final static class TransactionEndResponse extends AbstractSuccessStatus {

    }

    @CommandField(name = "结束状态",index=0,maxLen=1,minLen=1,type= ByteSerializer.class)
    private byte endStatus;
    /**
     * @param endStatus    结束状态
     */
    public TransactionEndCommand(byte endStatus) {
        this.endStatus = endStatus;
    }

    public TransactionEndCommand(boolean isOnLine){
        // Online maps to 0 and offline to 1: isOnLine true gives 0, and false gives 1.
        this.endStatus= (byte)(!isOnLine?1:0);
    }

}
