/*
 * Moves an open file's pointer. The handle and offset are sent as two-byte integers and the seek
 * mode as one byte, in index order handle, offset, mode; the reply has only status.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import codec.TwoByteIntegerSerializer;

/**
 * 移动文件指针
 */
@Command(code = {0xFFFFFFC1, 0x05},response = FileSeekCommand.FileSeekResponse.class)
public class FileSeekCommand extends AbstractCommand {

    /**
     * 文件句柄
     */
    @CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    int handle;

    /**
     * 位移数
     */
    @CommandField(name = "位移数", index = 1, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    int offset;

    /**
     * 偏移模式
     */
    @CommandField(name = "偏移模式", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    int seekMode;

    /**
     *
     * @param handle 文件句柄
     * @param offset 偏移
     * @param mode 偏移模式
     */
    public FileSeekCommand(int handle, int offset, int mode) {
        // DeviceFile.seek always passes mode 1 with the target position as the offset; other mode
        // values are passed through unchecked.
        this.handle = handle;
        this.offset = offset;
        this.seekMode = mode;
    }

    @ResponseEntity
    public static class FileSeekResponse extends AbstractSuccessStatus {

    }
}
