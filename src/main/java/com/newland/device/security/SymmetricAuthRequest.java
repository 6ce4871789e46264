/*
 * Builds the symmetric authentication command (code F1 03), which sends a one-byte mode and up to
 * 256 bytes of data to authenticate. The constructor accepts only the symmetric model and rejects
 * every other model. SymmetricAuthResponse reads back up to 256 bytes of output data followed by
 * up to 24 bytes of additional data.
 */
package com.newland.device.security;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.ByteSerializer;

@Command(code = {(byte) 0xF1, (byte) 0x03}, response = SymmetricAuthRequest.SymmetricAuthResponse.class)
public class SymmetricAuthRequest extends AbstractCommand {
    /**
     * @See ProtocolNumTitle:认证模式
     */
    @CommandField(name = "认证模式",
			index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte authMode;
    /**
     * @See ProtocolNumTitle:认证数据
     */
    @CommandField(name = "认证数据",
			index = 1, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] authData;

    /**
     * @param certifiedModel 认证模式
     * @param authData       需认证的数据
     */
    public SymmetricAuthRequest(CertifiedModel certifiedModel, byte[] authData) {
        // Only SYMMETRIC produces a request, with mode 0x01. ASYMMETRIC and any other model throw
        // DeviceInvokeException, and a null model throws NullPointerException from the switch.
        switch (certifiedModel) {
            case SYMMETRIC:
                this.authMode = 0x01;
                // authData is assigned only in this branch, because every other branch throws
                // before the object can be used.
                this.authData = authData;
                break;
            case ASYMMETRIC:
                throw new DeviceInvokeException("not support asymmetric mode yet!" + certifiedModel);
            default:
                throw new DeviceInvokeException("illegal argument!" + certifiedModel);
        }
    }

    // Both reply fields are variable length and read in index order: output data up to 256 bytes,
    // then additional data up to 24 bytes.
    @ResponseEntity
    public static class SymmetricAuthResponse extends AbstractSuccessStatus {

        /**
         * @See ProtocolNumTitle:认证输出数据
         */
        @CommandField(name = "认证输出数据",
			index = 0, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] authData;
        /**
         * @See ProtocolNumTitle:附加数据
         */
        @CommandField(name = "附加数据",
			index = 1, maxLen = 24, type = ByteArraySerializer.class)
        private byte[] additionalData;

        public byte[] getAuthData() {
            return authData;
        }

        public byte[] getAdditionalData() {
            return additionalData;
        }
    }
}
