/*
 * Uploads EMV tag data to the device under code 0x1c,3, sending the caller's bytes as given in one
 * field of up to 1024 bytes. The response declares no fields.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * emvTagDataCommand指令  上送标签数据
 *
 */
@Command(code = {(byte) 0x1c,3},
     response = EmvTagDataCommand.EmvTagDataResponse.class)
public class EmvTagDataCommand extends AbstractCommand{


    @ResponseEntity
    public final static class EmvTagDataResponse extends AbstractSuccessStatus{}


    @CommandField(name="标签数据",index=0,maxLen=1024,type=ByteArraySerializer.class)
    private byte[] tagData;

    /**
     * 根据所上送的{@code tagData}构造标签数据指令
     *
     * @param tagData 标签数据
     */

    public EmvTagDataCommand(byte[] tagData) {
        // Keeps the caller's array, not a copy.
        this.tagData = tagData;
    }
}
