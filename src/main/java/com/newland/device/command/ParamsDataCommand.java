package com.newland.device.command;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;

/**
 * 用来传输参数
 */
@CommandEntity(commandCode = {0x1D, 0x06},responseClass = ParamsDataCommand.ParamsDataResponse.class)
public class ParamsDataCommand extends AbstractCommand {
    /**
     * 参数数据
     */
    @CommandField(description = "参数数据", index = 0, maxLength = 4000, serializer = ByteArraySerializer.class)
    private byte[] paramsData;

    // The array is stored as given, and the field allows at most 4000 bytes.
    public ParamsDataCommand(byte[] paramsData) {
        this.paramsData = paramsData;
    }

    // No reply fields, only the base success status.
    @ResponseEntity
    public static class ParamsDataResponse extends AbstractSuccessStatus {

    }
}
