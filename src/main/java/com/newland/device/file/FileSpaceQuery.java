/*
 * Queries the device's file storage. The request has no fields, and the reply holds used and
 * unused space as two 8-byte fields decoded into ints.
 */
package com.newland.device.file;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.EightByteIntegerSerializer;

/**
 * 查询设备文件空间大小
 */
@Command(code = {0xFFFFFFC1, 0x0B}, response = FileSpaceQuery.FileSpaceResponse.class)
public class FileSpaceQuery extends AbstractCommand {

    // Fields decode in index order, used space first, then unused.
    @ResponseEntity
    public static class FileSpaceResponse extends AbstractSuccessStatus {

        /**
         * 使用磁盘空间
         */
        @CommandField(name = "使用磁盘空间", index = 0, maxLen = 8, minLen = 8, type = EightByteIntegerSerializer.class)
        private int usedSpace;

        /**
         * 未使用磁盘空间
         */
        @CommandField(name = "未使用磁盘空间", index = 1, maxLen = 8, minLen = 8, type = EightByteIntegerSerializer.class)
        private int unusedSpace;

        public int getUsedSpace(){
            return usedSpace;
        }

        public int getUnusedSpace(){
            return unusedSpace;
        }

        /**
         * Computed here rather than sent by the device: used plus unused, so 3000 used and 7000
         * unused gives 10000.
         */
        public int getTotalSpace(){
            return usedSpace+unusedSpace;
        }
    }
}
