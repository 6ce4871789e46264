/*
 * Turns a TransactionData into the tag bytes the reader checks. The constructor encodes it once,
 * using the codec from HexUtil2.getCodec(), and keeps only the resulting bytes. The reply class is
 * empty, so the outcome comes from its inherited status alone.
 */
package com.newland.me.cmd.emv;

import codec.ByteArraySerializer;
import util.HexUtil2;

import com.newland.mtype.module.common.emv.TransactionData;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * EMV交易参数上送指令 (1C 03): sends the transaction data for the reader to check and keep; the
 * reply carries no fields, a refused set ends in an error code.
 */
@Command(code = {(byte) 0x1c, 3},
        response = EmvValidateCommand.EmvValidateResponse.class)
public class EmvValidateCommand extends AbstractCommand {

    @ResponseEntity
    public final static class EmvValidateResponse extends AbstractSuccessStatus {
    }

    // The encoded transaction data must fit the 1024-byte maxLen of this field.
    @CommandField(name = "标签数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] tagData;

    // Encoding happens at construction, so the command holds only the bytes produced at that
    // moment.
    public EmvValidateCommand(TransactionData transactionData) {
        this.tagData = HexUtil2.getCodec().encode(transactionData);
    }
}
