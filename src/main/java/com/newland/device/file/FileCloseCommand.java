package com.newland.device.file;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;

/**
 * 关闭文件
 */
@CommandEntity(commandCode = {0xFFFFFFC1, 0x02},responseClass = FileCloseCommand.FileCloseResponse.class)
public class FileCloseCommand extends AbstractCommand {

    // The handle comes from FileOpenResponse and is sent as two bytes.
    @CommandField(description = "文件句柄", index = 0, maxLength = 2, fixedLength = 2, serializer = TwoByteIntegerSerializer.class)
    int handle;

    // Closes the file identified by a handle obtained from FileOpenCommand.
    public FileCloseCommand(int handle) {
        this.handle = handle;
    }

    // Success is reported only through the base status.
    @ResponseEntity
    public static class FileCloseResponse extends AbstractSuccessStatus {

    }
}
