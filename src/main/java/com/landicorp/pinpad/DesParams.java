/*
 * Carries the DES chaining mode (ECB 0, CBC 1) and direction (decrypt 0, encrypt 1) as single
 * bytes in public fields.
 */
package com.landicorp.pinpad;

/**
 * DES calculation parameters: chaining mode and direction.
 */
public class DesParams {
    public static final byte MODE_ECB = 0;
    public static final byte MODE_CBC = 1;
    public static final byte DECRYPT = 0;
    public static final byte ENCRYPT = 1;

    public byte mode;
    public byte direction;

    public DesParams(byte mode, byte direction) {
        this.mode = mode;
        this.direction = direction;
    }
}
