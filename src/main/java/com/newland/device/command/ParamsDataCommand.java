/*
 * Sends a block of parameter data to the device as one byte-array field declared up to 4000 bytes;
 * the reply has only a success status.
 */
package com.newland.device.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;

/**
 * 用来传输参数
 */
@Command(code = {0x1D, 0x06},response = ParamsDataCommand.ParamsDataResponse.class)
public class ParamsDataCommand extends AbstractCommand {
    /**
     * 参数数据
     */
    @CommandField(name = "参数数据", index = 0, maxLen = 4000, type = ByteArraySerializer.class)
    private byte[] paramsData;

    // Kept by reference with no length or null check here; the annotation declares at most 4000
    // bytes and no minimum.
    public ParamsDataCommand(byte[] paramsData) {
        this.paramsData = paramsData;
    }

    @ResponseEntity
    public static class ParamsDataResponse extends AbstractSuccessStatus {

    }
}
