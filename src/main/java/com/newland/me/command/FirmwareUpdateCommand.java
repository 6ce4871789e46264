/*
 * Builds one segment of a firmware or application update under command code 0x1d,9: a one-byte
 * stage value followed by up to 1024 content bytes. The constructor maps the stage enum to 1, 2 or
 * 3 and copies the requested bytes. The response returns a one-byte state, a two-character code
 * and a 20-byte hash. FirmwareUpdateRequest uses the same code and adds offset and file-size
 * fields.
 */
package com.newland.me.command;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>
 *      固件/应用更新指令，分段发送更新内容
 * </p>
 */
@Command(code = {(byte) 0x1d, 9},
        response = FirmwareUpdateCommand.FirmwareUpdateCommandResponse.class)
public class FirmwareUpdateCommand extends AbstractCommand {

    //请求状态
    @CommandField(name = "请求状态", index = 0, maxLen = 1, minLen = 1,
            type = IntegerSerializer.class)
    private int requestState;
    @CommandField(name = "应用/固件内容", index = 1, maxLen = 1024,type= ByteArraySerializer.class)
    private byte[] content;


    @ResponseEntity
    public static class FirmwareUpdateCommandResponse extends AbstractSuccessStatus {

        @CommandField(name = "响应状态", index = 0, maxLen = 1, minLen = 1,
                type = IntegerSerializer.class)
        private int state;
        @CommandField(name = "响应码", index = 1, maxLen = 2, minLen = 2,
                type = StringSerializer.class)
        private String code;
        @CommandField(name = "哈希值", index = 2, maxLen = 20, minLen = 20,
                type = ByteArraySerializer.class)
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


    /**
     * 更新阶段
     */
    public static enum UpdateStage {
        /**
         * Mapped by the constructors to request states 1, 2 and 3 in this order;
         * FirmwareUpdateRequest reuses this enum.
         */
        START, UPDATING, END;
    }

    public FirmwareUpdateCommand(UpdateStage updateStage, byte[] content, int position, int length) {
        switch (updateStage) {
            case START:
                this.requestState = 1;
               break;
            case UPDATING:
                this.requestState =2;
               break;
            case END:
                this.requestState=3;
                break;
            default:
                throw new DeviceInvokeException("illegal argument!" + requestState);
        }

        // Copies the first length bytes of content into a new array. Position is only checked to
        // be non-negative and does not move the copy's start. For example, content of 4096 bytes
        // with position 1024 and length 512 copies bytes 0 to 511. If content is null, position is
        // negative or length is not positive, the content field stays null. A length larger than
        // content makes System.arraycopy throw.
        if (content != null && position >= 0 && length > 0) {
            this.content = new byte[length];
            System.arraycopy(content, 0, this.content, 0, length);
        }
    }

}
