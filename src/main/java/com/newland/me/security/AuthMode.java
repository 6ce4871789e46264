package com.newland.me.security;

import codec.IntType;

import com.newland.mtypex.ProtocolClass;
import com.newland.mtypex.ProtocolField;
import com.newland.mtypex.ProtocolResponse;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Command 1d 10 carries a single one-byte mode; the reply has no fields beyond the success status.
 */
@ProtocolClass(cmd = {(byte) 0x1d, (byte) 0x10}, responseClass = AuthMode.AuthModeResponse.class)
public class AuthMode extends BaseRequest {

    @ProtocolField(description = "模式", index = 0, maxLength = 1, minLength = 1, codec = IntType.class)
    private int mode;

    // Protected so callers go through the two factories, which only send modes 0 and 1.
    protected AuthMode(int mode) {
        this.mode = mode;
    }

    public static AuthMode ofModeZero() {
        return new AuthMode(0x00);
    }

    public static AuthMode ofModeOne() {
        return new AuthMode(0x01);
    }

    @ProtocolResponse
    public static class AuthModeResponse extends AbstractSuccessStatus {

    }
}
