/*
 * Opens a device file by name and mode. The reply holds the file handle that the later close,
 * read, seek and position commands take; DeviceFile sends this command with mode 1.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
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
@Command(code = {0xFFFFFFC1, 0x01},response = FileOpenCommand.FileOpenResponse.class)
public class FileOpenCommand extends AbstractCommand {

    /**
     * 文件名称
     */
    @CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
    String fileName;

    /**
     * 打开模式
     */
    @CommandField(name = "打开模式", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    int openMode;

    /**
     *
     * @param fileName 文件名称
     * @param openMode 打开模式
     */
    public FileOpenCommand(String fileName, int openMode) {
        // The mode is sent as a single byte, and its value is not checked here.
        this.fileName = fileName;
        this.openMode = openMode;
    }

    @ResponseEntity
    public static class FileOpenResponse extends AbstractSuccessStatus {

        /**
         * 文件句柄
         */
        @CommandField(name = "文件句柄", index = 0, maxLen = 2, type = TwoByteIntegerSerializer.class)
        int handle;

        /**
         * This handle field declares a maxLen of 2 and, unlike the handle fields of the other
         * commands, no minLen.
         */
        public int getHandle(){
            return handle;
        }
    }
}
