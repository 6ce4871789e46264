/*
 * Builds one segment of a firmware or application update under the same code 0x1d,9 as
 * FirmwareUpdateCommand, and adds the segment's offset and the total file size after the content.
 * The stage enum comes from FirmwareUpdateCommand and is mapped to 1, 2 or 3. HexUtil2.intToBytes
 * packs the offset and the size into four bytes each. The response has the same layout as
 * FirmwareUpdateCommand's: state, two-character code and 20-byte hash.
 */
package com.newland.me.command;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;
import util.HexUtil2;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>
 *      固件/应用更新指令，分段发送更新内容，并携带内容偏移值与文件大小
 * </p>
 */
@Command(code = {(byte) 0x1d, 9},
        response = FirmwareUpdateRequest.FirmwareUpdateResponse.class)
public class FirmwareUpdateRequest extends AbstractCommand {



    //请求状态
    @CommandField(name = "请求状态", index = 0, maxLen = 1, minLen = 1,
            type = IntegerSerializer.class)
    private int requestState;
    @CommandField(name = "应用/固件内容", index = 1, maxLen = 1024,type= ByteArraySerializer.class)
    private byte[] content;
    // Four bytes holding the constructor's position argument, sent at index 2 after the content.
    @CommandField(name = "内容偏移值", index = 2, maxLen = 4, minLen = 4,
            type = ByteArraySerializer.class)
    private byte[] offset;
    @CommandField(name = "文件大小", index = 3, maxLen = 4, minLen = 4,
            type = ByteArraySerializer.class)
    private byte[] fileSize;


    @ResponseEntity
    public static class FirmwareUpdateResponse extends AbstractSuccessStatus {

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
     * 构造固件更新指令
     */
    public FirmwareUpdateRequest(FirmwareUpdateCommand.UpdateStage updateStage, byte[] content, int position, int length, int fileSize) {
        switch (updateStage) {
            case START:
                this.requestState = 1;
                break;
            case UPDATING:
                this.requestState = 2;
                break;
            case END:
                this.requestState = 3;
                break;
            default:
                throw new DeviceInvokeException("illegal argument!" + requestState);
        }
        // Offset and file size are set before the content check below, so they are filled in even
        // when that check leaves content null.
        this.offset=HexUtil2.intToBytes(position,4,true);
        this.fileSize=HexUtil2.intToBytes(fileSize,4,true);

        // Copies the first length bytes of content; position only sets the offset field and does
        // not change where the copy starts. If content is null, position is negative or length is
        // not positive, content stays null.
        if (content != null && position >= 0 && length > 0) {
            this.content = new byte[length];
            System.arraycopy(content, 0, this.content, 0, length);
        }

    }

}
