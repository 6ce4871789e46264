/*
 * Asks the device for the current pointer position of an open file by its handle; both the handle
 * and the returned position are two-byte integers.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;

/**
 * 获取文件指针位置
 */
@Command(code = {0xFFFFFFC1, 0x0A},response = FilePositionCommand.FilePositionResponse.class)
public class FilePositionCommand extends AbstractCommand {

    /**
     * 文件句柄
     */
    @CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    int handle;

    /**
     *
     * @param handle 文件句柄
     */
    public FilePositionCommand(int handle) {
        // Expects a handle returned by FileOpenResponse.getHandle().
        this.handle = handle;
    }

    @ResponseEntity
    public static class FilePositionResponse extends AbstractSuccessStatus {

        /**
         * 指针位置
         */
        @CommandField(name = "指针位置", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
        int position;

        /**
         * Read by DeviceFile.getPosition(), which sends the handle it kept from FileOpenCommand.
         */
        public int getPosition(){
            return position;
        }
    }
}
