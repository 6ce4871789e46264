/*
 * Wraps command 0xf1 0x03. It sends a one-byte authentication mode followed by up to 256 bytes of
 * authentication data. Its reply returns up to 256 bytes of output plus up to 24 bytes of
 * additional data. The constructor is the only place the request fields are set, and it picks the
 * mode from a CertifiedModel.
 */
package com.newland.me.security;

import codec.ByteArraySerializer;
import codec.ByteSerializer;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {(byte) 0xf1, (byte) 0x03}, response = CertifiedAuthRequest.CertifiedAuthResponse.class)
public class CertifiedAuthRequest extends AbstractCommand {

    @CommandField(name = "认证模式", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte authMode;

    @CommandField(name = "认证数据", index = 1, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] authData;

    @ResponseEntity
    public static class CertifiedAuthResponse extends AbstractSuccessStatus {
        @CommandField(name = "认证输出数据", index = 0, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] authData;

        @CommandField(name = "附加数据", index = 1, maxLen = 24, type = ByteArraySerializer.class)
        private byte[] additionalData;

        public byte[] getAuthData() {
            return authData;
        }

        public byte[] getAdditionalData() {
            return additionalData;
        }
    }


    public CertifiedAuthRequest(CertifiedModel model, byte[] data) {
        // Only SYMMETRIC produces a command, with mode byte 0x01 and the data array stored by
        // reference. ASYMMETRIC and any other value throw DeviceInvokeException, so no instance is
        // ever built for them.
        switch (model) {
            case SYMMETRIC:
                authMode = 0x01;
                authData = data;
                break;
            case ASYMMETRIC:
                throw new DeviceInvokeException("not support asymmetric mode yet!" + model);
            default:
                throw new DeviceInvokeException("illegal argument!" + model);
        }
    }

}
