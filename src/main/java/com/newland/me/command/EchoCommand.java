/*
 * Defines the echo command coded 0x1d,10. The request carries up to 1024 bytes of arbitrary
 * content, and the response returns the echoed content, also up to 1024 bytes. Both sides use a
 * single ByteArraySerializer field at index 0 with no minLen, so the width varies.
 */
package com.newland.me.command;

import codec.ByteArraySerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>
 *      回响指令
 * </p>
 */
@Command(code = {(byte) 0x1d,10},
        response = EchoCommand.EchoResponse.class)
public class EchoCommand extends AbstractCommand {

    @ResponseEntity
    public static class EchoResponse extends AbstractSuccessStatus {

        /**
         * getter
         * @return the requestContent
         */
        public byte[] getRequestContent() {
            return requestContent;
        }

        /**
         * setter
         * @param requestContent the requestContent to set
         */
        public void setRequestContent(byte[] requestContent) {
            this.requestContent = requestContent;
        }

        @CommandField(name = "回响内容", index = 0, maxLen = 1024,type = ByteArraySerializer.class)
        private byte[] requestContent;

    }


    @CommandField(name = "请求的任意内容", index = 0, maxLen = 1024,type=ByteArraySerializer.class)
    private byte[] content;

    /**
     * 构造回响命令
     *
     * @param content 请求回响的内容
     */
    public EchoCommand( byte[] content) {
        // Keeps the caller's array reference, so changes to that array before the command is
        // serialized change what is sent.
        this.content = content;
    }




}
