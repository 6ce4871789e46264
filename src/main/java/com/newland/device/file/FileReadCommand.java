/*
 * Reads up to a requested number of bytes from an open file. The handle and length are sent as
 * two-byte integers, and the reply returns the bytes read, declared up to 1024.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.TwoByteIntegerSerializer;

/**
 * 读取文件的内容
 */
@Command(code = {0xFFFFFFC1, 0x03},response = FileReadCommand.FileReadResponse.class)
public class FileReadCommand extends AbstractCommand {

    /**
     * 文件句柄
     */
    @CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    int handle;

    /**
     * 读取长度
     */
    @CommandField(name = "读取长度", index = 1, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    int readLength;

    /**
     *
     * @param handle 文件句柄
     * @param readLength 读取长度
     */
    public FileReadCommand(int handle, int readLength) {
        // DeviceFile.read passes its buffer length here, so a 512-byte buffer asks for 512 bytes.
        this.handle = handle;
        this.readLength = readLength;
    }

    @ResponseEntity
    public static class FileReadResponse extends AbstractSuccessStatus {

        /**
         * 读取的数据
         */
        @CommandField(name = "读取的数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        byte[] data;

        /**
         * Returns the array as decoded; DeviceFile.read copies it into the caller's buffer and
         * uses its length as the count.
         */
        public byte[] getData(){
            return data;
        }
    }
}
