/*
 * Builds a stage request of a firmware or app download: a status byte for START, UPDATING or END,
 * plus an optional content slice declared up to 4000 bytes. UpdateChunkCommand shares its command
 * code and reuses its UpdateStage enum. The reply carries a status, a two-character code and a
 * 20-byte hash.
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

/**
 * <p>
 * 固件升级/应用更新下载阶段
 * </p>
 */
@Command(code = {0x1D, 0x09},response = UpdateStageCommand.UpdateStageResponse.class)
public class UpdateStageCommand extends AbstractCommand {

    /**
     * 请求状态
     */
    @CommandField(name = "请求状态", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int stage;
    /**
     * 应用/固件内容
     */
    @CommandField(name = "应用/固件内容", index = 1, maxLen = 4000, type = ByteArraySerializer.class)
    private byte[] content;

    /**
     * @param updateStage 状态
     * @param appContent  内容
     * @param contentOff  内容偏移值
     * @param length      内容长度
     */
    public UpdateStageCommand(UpdateStage updateStage, byte[] appContent, int contentOff, int length) {
        // The stages map to status bytes 0x01, 0x02 and 0x03; a null stage throws
        // NullPointerException at the switch.
        switch (updateStage) {
            case START:
                this.stage = 0x01;
                break;
            case UPDATING:
                this.stage = 0x02;
                break;
            case END:
                this.stage = 0x03;
                break;
            default:
                throw new DeviceInvokeException("illegal argument!" + stage);
        }

        // Content is set only when appContent is non-null, contentOff is at least 0 and length is
        // positive, so a call with length 0 leaves content null.
        if (appContent != null && contentOff >= 0 && length > 0) {
            this.content = new byte[length];
            // Copies from contentOff, so appContent must hold at least contentOff + length bytes.
            System.arraycopy(appContent, contentOff, this.content, 0, length);
        }
    }

    @ResponseEntity
    public static class UpdateStageResponse extends AbstractSuccessStatus {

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

        /**
         * Returns the first response field, the one-byte status, as an int.
         */
        public int getState2() {
            return state;
        }

        public String getCode() {
            return code;
        }

        public byte[] getHash() {
            return hash;
        }
    }

    // Shared with UpdateChunkCommand, whose constructor switches on the same three constants.
    public static enum UpdateStage {
        START, UPDATING, END
    }
}
