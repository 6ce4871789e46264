package com.newland.device.file;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import codec.TwoByteIntegerSerializer;

/**
 * 移动文件指针
 */
@CommandEntity(commandCode = {0xFFFFFFC1, 0x05},responseClass = FileSeekCommand.FileSeekResponse.class)
public class FileSeekCommand extends AbstractCommand {

    /**
     * 文件句柄
     */
    @CommandField(description = "文件句柄", index = 0, maxLength = 2, fixedLength = 2, serializer = TwoByteIntegerSerializer.class)
    int handle;

    /**
     * 位移数
     */
    @CommandField(description = "位移数", index = 1, maxLength = 2, fixedLength = 2, serializer = TwoByteIntegerSerializer.class)
    int offset;

    /**
     * 偏移模式
     */
    @CommandField(description = "偏移模式", index = 2, maxLength = 1, fixedLength = 1, serializer = IntegerSerializer.class)
    int seekMode;

    /**
     *
     * @param handle 文件句柄
     * @param offset 偏移
     * @param mode 偏移模式
     */
    public FileSeekCommand(int handle, int offset, int mode) {
        // Handle, offset and mode are sent as two, two and one bytes.
        this.handle = handle;
        this.offset = offset;
        // DeviceFile always passes mode 1.
        this.seekMode = mode;
    }

    // No reply fields, only the base success status.
    @ResponseEntity
    public static class FileSeekResponse extends AbstractSuccessStatus {

    }
}
