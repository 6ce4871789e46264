/*
 * Sends arbitrary content to the device and reads back an echoed byte array; both fields are
 * declared up to 4000 bytes.
 */
package com.newland.device.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;

/**
 * 请求的任意内容
 */
@Command(code = {0x1D, 0x0A},response = RequestContentCommand.RequestContentResponse.class)
public class RequestContentCommand extends AbstractCommand {
    /**
     * 请求内容
     */
    @CommandField(name = "请求的任意内容", index = 0, maxLen = 4000, type = ByteArraySerializer.class)
    private byte[] content;

    // Kept by reference; neither null nor length is checked here.
    public RequestContentCommand(byte[] content) {
        this.content = content;
    }

    @ResponseEntity
    public static class RequestContentResponse extends AbstractSuccessStatus {
        /**
         * 回响内容
         */
        @CommandField(name = "回响内容", index = 0, maxLen = 4000, type = ByteArraySerializer.class)
        private byte[] requestContent;

        /**
         * The setter lets the decoded echo be replaced, and the getter hands back that same array,
         * not a copy.
         */
        public void setRequestContent(byte[] requestContent) {
            this.requestContent = requestContent;
        }

        public byte[] getRequestContent() {
            return requestContent;
        }
    }
}
