/*
 * Groups the storage module's command and reply classes, which share only the codecs and the
 * StatusReply declared here. Each command's constructor fills its annotated fields, and each reply
 * is decoded into the class its @Command names. Three EnumCodec subclasses give a result enum a
 * table of single-byte values, so every result is read as an enum constant rather than a raw
 * number. StatusReply serves SaveFile, CreateFile and WriteSecureFile, while the reads, the delete
 * and the plain write each carry a reply of their own.
 */
package com.newland.device.storage;

import codec.ByteArraySerializer;
import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.mtype.module.common.storage.ReadFileResult;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.storage.WriteFileResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;

/**
 * 存储模块指令 (C2 01-07): named files kept by the terminal, plain or secured under a named key.
 * The code does not give these commands' codes or layouts, so they are this build's: names and
 * key names as text behind a two-byte length, offsets and lengths in four bytes, sizes and kinds in
 * one, and each reply's status as one byte (00 done, 01 failed).
 */
public final class StorageCommands {

    /**
     * Private constructor, because the class is only a holder for nested types.
     */
    private StorageCommands() {
    }

    /**
     * Used by StatusReply's result field; the same two-row table appears in the read and write
     * codecs below, each bound to its own enum so the decoded value has the reply's own result
     * type.
     */
    public static class StorageResultCodec extends EnumCodec {
        public StorageResultCodec() {
            super(StorageResult.class, new byte[][]{{0x00}, {0x01}});
        }
    }

    /**
     * Turns ReadReply's one-byte result into a ReadFileResultCode rather than a StorageResult.
     */
    public static class ReadResultCodec extends EnumCodec {
        public ReadResultCodec() {
            super(ReadFileResult.ReadFileResultCode.class, new byte[][]{{0x00}, {0x01}});
        }
    }

    /**
     * Turns WriteReply's one-byte result into a WriteFileResultCode, the type WriteReply exposes.
     */
    public static class WriteResultCodec extends EnumCodec {
        public WriteResultCodec() {
            super(WriteFileResult.WriteFileResultCode.class, new byte[][]{{0x00}, {0x01}});
        }
    }

    /** Reply whose only field is the storage status. */
    @ResponseEntity
    public static class StatusReply extends AbstractSuccessStatus {
        /**
         * Exactly one byte, decoded by StorageResultCodec into the enum the three shared-reply
         * commands report.
         */
        @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = StorageResultCodec.class)
        private StorageResult result;

        public StorageResult getResult() {
            return result;
        }
    }

    /** 保存文件: the whole file at once. */
    @Command(code = {(byte) 0xC2, 0x01}, response = StatusReply.class)
    public static class SaveFile extends AbstractCommand {
        // Text up to 128 bytes, the same bound the file name has in every command in this class.
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;
        // Up to 4000 bytes, so a file larger than that does not fit one SaveFile and must be
        // written in pieces with WriteFile offsets.
        @CommandField(name = "数据", index = 1, maxLen = 4000, type = ByteArraySerializer.class)
        private byte[] data;

        // Arguments are stored as given; unlike SwipeRequest, null data is not replaced with an
        // empty array here.
        public SaveFile(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** 读安全文件: length bytes, given the names of the file's two keys. */
    @Command(code = {(byte) 0xC2, 0x02}, response = ReadSecureFile.SecureData.class)
    public static class ReadSecureFile extends AbstractCommand {
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;
        // Four-byte count of bytes to read; unlike ReadFile, this command has no offset field.
        @CommandField(name = "长度", index = 1, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int length;
        // The two key names (密钥名 and 向量名) are text up to 64 bytes each, the same pair
        // WriteSecureFile takes for the same file.
        @CommandField(name = "密钥名", index = 2, maxLen = 64, type = StringSerializer.class)
        private String keyName;
        @CommandField(name = "向量名", index = 3, maxLen = 64, type = StringSerializer.class)
        private String ivName;

        public ReadSecureFile(String fileName, int length, String keyName, String ivName) {
            this.fileName = fileName;
            this.length = length;
            this.keyName = keyName;
            this.ivName = ivName;
        }

        @ResponseEntity
        public static class SecureData extends AbstractSuccessStatus {
            /**
             * Returned data is bounded at 4000 bytes by maxLen, matching the bound on the write
             * commands' data.
             */
            @CommandField(name = "数据", index = 0, maxLen = 4000, type = ByteArraySerializer.class)
            private byte[] data;

            /**
             * Returns the decoded array itself, not a copy.
             */
            public byte[] getData() {
                return data;
            }
        }
    }

    /** 删除文件: the reply is the device's status number (0 deleted). */
    @Command(code = {(byte) 0xC2, 0x03}, response = DeleteFile.DeleteReply.class)
    public static class DeleteFile extends AbstractCommand {
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;

        public DeleteFile(String fileName) {
            this.fileName = fileName;
        }

        @ResponseEntity
        public static class DeleteReply extends AbstractSuccessStatus {
            /**
             * The status is read as a plain one-byte integer, not through an enum codec, so any
             * value the device sends reaches the caller unchanged.
             */
            @CommandField(name = "状态", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }

    /** 创建文件. */
    @Command(code = {(byte) 0xC2, 0x04}, response = StatusReply.class)
    public static class CreateFile extends AbstractCommand {
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;
        // The file type and the two sizes at indexes 4 and 5 each travel in a single byte, while
        // the record length and the maximum record count take four bytes each.
        @CommandField(name = "文件类型", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int fileType;
        @CommandField(name = "记录长度", index = 2, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int recordLength;
        @CommandField(name = "最大记录数", index = 3, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int maxRecords;
        @CommandField(name = "字符长度", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int charLength;
        @CommandField(name = "数字长度", index = 5, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int numLength;

        // No value is range-checked here; each goes out exactly as passed.
        public CreateFile(String fileName, int fileType, int recordLength, int maxRecords, int charLength, int numLength) {
            this.fileName = fileName;
            this.fileType = fileType;
            this.recordLength = recordLength;
            this.maxRecords = maxRecords;
            this.charLength = charLength;
            this.numLength = numLength;
        }
    }

    /** 读文件: length bytes from offset. */
    @Command(code = {(byte) 0xC2, 0x05}, response = ReadFile.ReadReply.class)
    public static class ReadFile extends AbstractCommand {
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;
        // Offset and length are four bytes each. For example, offset 100 and length 50 ask for
        // bytes 100 to 149 of the file.
        @CommandField(name = "偏移", index = 1, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int offset;
        @CommandField(name = "长度", index = 2, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int length;

        public ReadFile(String fileName, int offset, int length) {
            this.fileName = fileName;
            this.offset = offset;
            this.length = length;
        }

        @ResponseEntity
        public static class ReadReply extends AbstractSuccessStatus {
            /**
             * The reply holds the result code first, then the four-byte length, then up to 4000
             * data bytes. The length is a separate field from the array.
             */
            @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = ReadResultCodec.class)
            private ReadFileResult.ReadFileResultCode resultCode;
            @CommandField(name = "长度", index = 1, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
            private int length;
            @CommandField(name = "数据", index = 2, maxLen = 4000, type = ByteArraySerializer.class)
            private byte[] data;

            public ReadFileResult.ReadFileResultCode getResultCode() {
                return resultCode;
            }

            /**
             * Returns the length as the device reported it, decoded apart from the data array.
             */
            public int getLength() {
                return length;
            }

            public byte[] getData() {
                return data;
            }
        }
    }

    /** 写安全文件: data at offset, secured under the two named keys. */
    @Command(code = {(byte) 0xC2, 0x06}, response = StatusReply.class)
    public static class WriteSecureFile extends AbstractCommand {
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;
        @CommandField(name = "偏移", index = 1, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int offset;
        // Takes the same key-name pair as ReadSecureFile, and the data comes last, after both
        // names.
        @CommandField(name = "密钥名", index = 2, maxLen = 64, type = StringSerializer.class)
        private String keyName;
        @CommandField(name = "向量名", index = 3, maxLen = 64, type = StringSerializer.class)
        private String ivName;
        @CommandField(name = "数据", index = 4, maxLen = 4000, type = ByteArraySerializer.class)
        private byte[] data;

        // Arguments are stored unchanged, and the outcome arrives in the shared StatusReply rather
        // than a code of its own.
        public WriteSecureFile(String fileName, int offset, String keyName, String ivName, byte[] data) {
            this.fileName = fileName;
            this.offset = offset;
            this.keyName = keyName;
            this.ivName = ivName;
            this.data = data;
        }
    }

    /** 写文件: data at offset. */
    @Command(code = {(byte) 0xC2, 0x07}, response = WriteFile.WriteReply.class)
    public static class WriteFile extends AbstractCommand {
        @CommandField(name = "文件名", index = 0, maxLen = 128, type = StringSerializer.class)
        private String fileName;
        @CommandField(name = "偏移", index = 1, maxLen = 4, minLen = 4, type = FourByteIntegerSerializer.class)
        private int offset;
        // The data comes last, at most 4000 bytes per call. Writing more takes several calls with
        // rising offsets, e.g. 4000 bytes at offset 0, then the rest at offset 4000.
        @CommandField(name = "数据", index = 2, maxLen = 4000, type = ByteArraySerializer.class)
        private byte[] data;

        public WriteFile(String fileName, int offset, byte[] data) {
            this.fileName = fileName;
            this.offset = offset;
            this.data = data;
        }

        @ResponseEntity
        public static class WriteReply extends AbstractSuccessStatus {
            /**
             * Decoded through WriteResultCodec, so the result has the write-specific enum type
             * instead of StorageResult.
             */
            @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = WriteResultCodec.class)
            private WriteFileResult.WriteFileResultCode resultCode;

            public WriteFileResult.WriteFileResultCode getResultCode() {
                return resultCode;
            }
        }
    }
}
