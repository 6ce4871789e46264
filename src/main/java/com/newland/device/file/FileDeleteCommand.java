/*
 * Deletes a file on the device by name. The name is sent as a string field declared up to 128 with
 * no minimum, and the reply carries only status.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

/**
 * 删除本地文件
 */
@Command(code = {0xFFFFFFC1, 0x07},response = FileDeleteCommand.FileDeleteResponse.class)
public class FileDeleteCommand extends AbstractCommand {

    /**
     * 文件名称
     */
    @CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
    String fileName;

    /**
     *
     * @param fileName 文件名称
     */
    public FileDeleteCommand(String fileName) {
        // Stored as given; neither null nor the 128 limit is checked here.
        this.fileName = fileName;
    }

    @ResponseEntity
    public static class FileDeleteResponse extends AbstractSuccessStatus {

    }
}
