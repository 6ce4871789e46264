/*
 * Builds one chunk request of a firmware or app download. It uses the same command code as
 * UpdateStageCommand but adds the chunk's offset and the total file size. The constructor maps the
 * stage to a status byte, encodes the offset and size as 4-byte arrays and slices the chunk out of
 * the full content buffer. The reply, UpdateChunkResponse, returns a status, a two-character code
 * and a 20-byte hash.
 */
package com.newland.device.command;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;
import util.HexUtil2;

/**
 * <p>
 * 升级下载分片
 * </p>
 */
@Command(code = {0x1D, 0x09},response = UpdateChunkCommand.UpdateChunkResponse.class)
public class UpdateChunkCommand extends AbstractCommand {

    /**
     * 请求状态
     */
    @CommandField(name = "请求状态", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int requestStatus;

    /**
     * 内容偏移值
     */
    @CommandField(name = "内容偏移值", index = 2, maxLen = 4, minLen = 4, type = ByteArraySerializer.class)
    private byte[] contentOffset;
    /**
     * 文件大小
     */
    @CommandField(name = "文件大小", index = 3, maxLen = 4, minLen = 4, type = ByteArraySerializer.class)
    private byte[] fileSize;

    /**
     * 应用/固件内容
     */
    @CommandField(name = "应用/固件内容", index = 1, maxLen = 4000, type = ByteArraySerializer.class)
    private byte[] appContent;

    /**
     * @param stage          状态
     * @param content        内容
     * @param contentOffset  内容偏移值
     * @param length         内容长度
     */
    public UpdateChunkCommand(UpdateStageCommand.UpdateStage stage, byte[] content, int contentOffset, int length, int fileSize) {
        // START, UPDATING and END map to 0x01, 0x02 and 0x03; a null stage throws
        // NullPointerException from the switch before any field is set.
        switch (stage) {
            case START:
                this.requestStatus = 0x01;
                break;
            case UPDATING:
                this.requestStatus = 0x02;
                break;
            case END:
                this.requestStatus = 0x03;
                break;
            default:
                throw new DeviceInvokeException("illegal argument!" + this.requestStatus);
        }

        // The offset and size fields carry indices 2 and 3 while the content has index 1, so by
        // index the order is status, content, offset, size. Each value is passed to intToBytes
        // asking for 4 bytes with the flag true.
        this.contentOffset = HexUtil2.intToBytes(contentOffset, 4, true);
        this.fileSize = HexUtil2.intToBytes(fileSize, 4, true);
        // The chunk is copied only when content is non-null, the offset is not negative and length
        // is positive; otherwise appContent stays null. For example, offset 4000 with length 4000
        // copies bytes 4000 to 7999 of content.
        if (content != null && contentOffset >= 0 && length > 0) {
            this.appContent = new byte[length];
            // Copies from contentOffset, so content must hold at least contentOffset + length bytes
            // or arraycopy throws.
            System.arraycopy(content, contentOffset, this.appContent, 0, length);
        }
    }

    @ResponseEntity
    public static class UpdateChunkResponse extends AbstractSuccessStatus {

        /**
         * 响应状态
         */
        @CommandField(name = "响应状态", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int state;
        /**
         * 响应码
         */
        @CommandField(name = "响应码", index = 1, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String code;

        /**
         * 哈希值
         */
        @CommandField(name = "哈希值", index = 2, maxLen = 20, minLen = 20, type = ByteArraySerializer.class)
        private byte[] hash;

        public int getUpdateState() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public byte[] getHash() {
            return hash;
        }
    }
}
