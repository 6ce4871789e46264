package com.newland.me.security;

import codec.ByteArrayType;
import codec.ByteCodec;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.ProtocolClass;
import com.newland.mtypex.ProtocolField;
import com.newland.mtypex.ProtocolResponse;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Request for command f1 03; the reply carries output data of up to 256 bytes and additional data
 * of up to 24 bytes.
 */
@ProtocolClass(cmd = {(byte) 0xf1, (byte) 0x03}, responseClass = CertifiedAuthRequest.CertifiedAuthResponse.class)
public class CertifiedAuthRequest extends BaseRequest {

    @ProtocolField(description = "认证模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte authMode;

    @ProtocolField(description = "认证数据", index = 1, maxLength = 256, codec = ByteArrayType.class)
    private byte[] authData;

    @ProtocolResponse
    public static class CertifiedAuthResponse extends AbstractSuccessStatus {
        @ProtocolField(description = "认证输出数据", index = 0, maxLength = 256, codec = ByteArrayType.class)
        private byte[] authData;

        @ProtocolField(description = "附加数据", index = 1, maxLength = 24, codec = ByteArrayType.class)
        private byte[] additionalData;

        public byte[] getAuthData() {
            return authData;
        }

        public byte[] getAdditionalData() {
            return additionalData;
        }
    }


    // Only SYMMETRIC is accepted and sent as mode 1 with data stored as passed; ASYMMETRIC and any
    // other model throw, and a null model throws from the switch.
    public CertifiedAuthRequest(CertifiedModel model, byte[] data) {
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
