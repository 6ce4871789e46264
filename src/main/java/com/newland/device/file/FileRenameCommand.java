package com.newland.device.file;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

/**
 * 重命名文件
 */
@CommandEntity(commandCode = {0xFFFFFFC1, 0x09},responseClass = FileRenameCommand.FileRenameResponse.class)
public class FileRenameCommand extends AbstractCommand {

    /**
     * 原文件名
     */
    @CommandField(description = "原文件名", index = 0, maxLength = 128, serializer = StringSerializer.class)
    String originalName;

    /**
     * 新文件名
     */
    @CommandField(description = "新文件名", index = 1, maxLength = 128, serializer = StringSerializer.class)
    String newName;

    /**
     *
     * @param originalName 原文件名
     * @param newName 新文件名
     */
    public FileRenameCommand(String originalName, String newName) {
        // Both names may be up to 128 characters each.
        this.originalName = originalName;
        this.newName = newName;
    }

    // No reply fields, only the base success status.
    @ResponseEntity
    public static class FileRenameResponse extends AbstractSuccessStatus {

    }
}
