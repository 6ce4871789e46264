package com.newland.device.file;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import codec.StringSerializer;
import codec.TwoByteIntegerSerializer;

/**
 * 打开文件
 */
@CommandEntity(commandCode = {0xFFFFFFC1, 0x01},responseClass = FileOpenCommand.FileOpenResponse.class)
public class FileOpenCommand extends AbstractCommand {

    /**
     * 文件名称
     */
    @CommandField(description = "文件名称", index = 0, maxLength = 128, serializer = StringSerializer.class)
    String fileName;

    /**
     * 打开模式
     */
    @CommandField(description = "打开模式", index = 1, maxLength = 1, fixedLength = 1, serializer = IntegerSerializer.class)
    int openMode;

    /**
     *
     * @param fileName 文件名称
     * @param openMode 打开模式
     */
    public FileOpenCommand(String fileName, int openMode) {
        // The name may be up to 128 characters.
        this.fileName = fileName;
        // One-byte mode value, and DeviceFile always passes 1.
        this.openMode = openMode;
    }

    // Carries the handle that later read, seek, position and close commands use.
    @ResponseEntity
    public static class FileOpenResponse extends AbstractSuccessStatus {

        /**
         * 文件句柄
         */
        @CommandField(description = "文件句柄", index = 0, maxLength = 1, serializer = TwoByteIntegerSerializer.class)
        int handle;

        /**
         * The handle to pass to FileReadCommand, FileSeekCommand, FilePositionCommand and
         * FileCloseCommand.
         */
        public int getHandle(){
            return handle;
        }
    }
}
