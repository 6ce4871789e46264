package com.newland.device.command;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.CommandEntity;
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
@CommandEntity(commandCode = {0x1D, 0x09},responseClass = UpdateChunkCommand.UpdateChunkResponse.class)
public class UpdateChunkCommand extends AbstractCommand {

    /**
     * 请求状态
     */
    @CommandField(description = "请求状态", index = 0, maxLength = 1, fixedLength = 1, serializer = IntegerSerializer.class)
    private int requestStatus;

    /**
     * 内容偏移值
     */
    @CommandField(description = "内容偏移值", index = 2, maxLength = 4, fixedLength = 4, serializer = ByteArraySerializer.class)
    private byte[] contentOffset;
    /**
     * 文件大小
     */
    @CommandField(description = "文件大小", index = 3, maxLength = 4, fixedLength = 4, serializer = ByteArraySerializer.class)
    private byte[] fileSize;

    /**
     * 应用/固件内容
     */
    @CommandField(description = "应用/固件内容", index = 1, maxLength = 4000, serializer = ByteArraySerializer.class)
    private byte[] appContent;

    /**
     * @param stage          状态
     * @param content        内容
     * @param contentOffset  内容偏移值
     * @param length         内容长度
     */
    public UpdateChunkCommand(UpdateStageCommand.UpdateStage stage, byte[] content, int contentOffset, int length, int fileSize) {
        // Maps the stage to the one-byte request status: START is 0x01, UPDATING is 0x02 and END
        // is 0x03.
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

        // Offset and total file size are each sent as four bytes built by HexUtil2.intToBytes with
        // its flag set to true.
        this.contentOffset = HexUtil2.intToBytes(contentOffset, 4, true);
        this.fileSize = HexUtil2.intToBytes(fileSize, 4, true);
        // The content field is left null unless content is given, the offset is non-negative and
        // the length is positive.
        if (content != null && contentOffset >= 0 && length > 0) {
            this.appContent = new byte[length];
            // Copies the first length bytes of content, so content must hold at least length bytes
            // or arraycopy throws.
            System.arraycopy(content, 0, this.appContent, 0, length);
        }
    }

    // Decoded device reply giving a one-byte state, a two-byte code string and a 20-byte hash.
    @ResponseEntity
    public static class UpdateChunkResponse extends AbstractSuccessStatus {

        /**
         * 响应状态
         */
        @CommandField(description = "响应状态", index = 0, maxLength = 1, fixedLength = 1, serializer = IntegerSerializer.class)
        private int state;
        /**
         * 响应码
         */
        @CommandField(description = "响应码", index = 1, maxLength = 2, fixedLength = 2, serializer = StringSerializer.class)
        private String code;

        /**
         * 哈希值
         */
        @CommandField(description = "哈希值", index = 2, maxLength = 20, fixedLength = 20, serializer = ByteArraySerializer.class)
        private byte[] hash;

        /**
         * Raw state byte from the reply, as an int.
         */
        public int getState() {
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
