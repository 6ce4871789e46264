/*
 * Renames a device file. The old and new names are sent as two string fields at indices 0 and 1,
 * each declared up to 128 long, and the reply carries only status.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

/**
 * 重命名文件
 */
@Command(code = {0xFFFFFFC1, 0x09},response = FileRenameCommand.FileRenameResponse.class)
public class FileRenameCommand extends AbstractCommand {

    /**
     * 原文件名
     */
    @CommandField(name = "原文件名", index = 0, maxLen = 128, type = StringSerializer.class)
    String originalName;

    /**
     * 新文件名
     */
    @CommandField(name = "新文件名", index = 1, maxLen = 128, type = StringSerializer.class)
    String newName;

    /**
     *
     * @param originalName 原文件名
     * @param newName 新文件名
     */
    public FileRenameCommand(String originalName, String newName) {
        // Argument order matters: the first is sent as the original name and the second as the new
        // one, and neither is checked.
        this.originalName = originalName;
        this.newName = newName;
    }

    @ResponseEntity
    public static class FileRenameResponse extends AbstractSuccessStatus {

    }
}
