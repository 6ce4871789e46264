/*
 * Asks the device for a file's length by name rather than by handle. The reply holds one 8-byte
 * field that EightByteIntegerSerializer decodes into an int.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.EightByteIntegerSerializer;
import codec.StringSerializer;

/**
 * 获取文件长度
 */
@Command(code = {0xFFFFFFC1, 0x06},response = FileLengthCommand.FileLengthResponse.class)
public class FileLengthCommand extends AbstractCommand {

    /**
     * 文件名称
     */
    @CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
    String fileName;

    /**
     *
     * @param fileName 文件名称
     */
    public FileLengthCommand(String fileName) {
        this.fileName = fileName;
    }

    @ResponseEntity
    public static class FileLengthResponse extends AbstractSuccessStatus {

        /**
         * 文件长度
         */
        @CommandField(name = "文件长度", index = 0, maxLen = 8, minLen = 8, type = EightByteIntegerSerializer.class)
        int length;

        /**
         * The field is declared int although its wire form is 8 bytes wide; DeviceFile.length()
         * returns it as is.
         */
        public int getLength(){
            return length;
        }
    }
}
