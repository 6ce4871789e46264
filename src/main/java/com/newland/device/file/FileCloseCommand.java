/*
 * Closes a device file by its handle, sent as a two-byte integer; the reply carries only status.
 * The code value 0xFFFFFFC1 is byte 0xC1 sign-extended to int, and each of the other file commands
 * uses it too.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;

/**
 * 关闭文件
 */
@Command(code = {0xFFFFFFC1, 0x02},response = FileCloseCommand.FileCloseResponse.class)
public class FileCloseCommand extends AbstractCommand {

    @CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    int handle;

    public FileCloseCommand(int handle) {
        this.handle = handle;
    }

    @ResponseEntity
    public static class FileCloseResponse extends AbstractSuccessStatus {

    }
}
