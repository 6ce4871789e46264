/*
 * Sends caller-built parameter data of up to 1024 bytes to the device under code 0x1d,6. The bytes
 * are stored as given, with no encoding, and the response declares no fields.
 */
package com.newland.me.command;

import codec.ByteArraySerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>
 *      参数设置指令,用于设置设备的参数数据
 * </p>
 *
 */
@Command(code = {(byte) 0x1d, 6},
        response = ParameterSetCommand.ParameterSetResponse.class)
public class ParameterSetCommand extends AbstractCommand {


    @CommandField(name = "参数数据", index = 0, maxLen = 1024,
            type = ByteArraySerializer.class)
    private byte[] paramsData;

    @ResponseEntity
    public static class ParameterSetResponse extends AbstractSuccessStatus {


    }

    /**
     * 构造参数设置指令
     *
     * @param paramsData 参数数据
     */
    public ParameterSetCommand(byte[] paramsData) {
        // Keeps the reference, so changes to the array before serialization change what is sent.
        this.paramsData=paramsData;
    }


}
