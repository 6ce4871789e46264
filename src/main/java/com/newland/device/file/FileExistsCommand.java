/*
 * Asks the device whether a named file exists. The name is sent as a string declared up to 128,
 * and BooleanSerializer decodes the reply's one-byte flag into exists.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.BooleanSerializer;
import codec.StringSerializer;

/**
 * 查询文件是否存在
 */
@Command(code = {0xFFFFFFC1, 0x08},response = FileExistsCommand.FileExistsResponse.class)
public class FileExistsCommand extends AbstractCommand {

    /**
     * 文件名称
     */
    @CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
    String fileName;

    /**
     *
     * @param fileName 文件名称
     */
    public FileExistsCommand(String fileName) {
        this.fileName = fileName;
    }

    @ResponseEntity
    public static class FileExistsResponse extends AbstractSuccessStatus {

        /**
         * 文件是否存在标志
         */
        @CommandField(name = "文件存在标志", index = 0, maxLen = 1, type = BooleanSerializer.class)
        boolean exists;

        /**
         * Reads false until a response has been decoded into this object, since a boolean field
         * defaults to false.
         */
        public boolean getExists(){
            return exists;
        }
    }
}
