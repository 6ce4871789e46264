/*
 * Names int response codes from 1 to 160. RESPONSE_H and RESPONSE_T share 49, so they compare
 * equal. Six values (128, 129, 137, 146, 153, 160) exceed a signed Java byte's 127: a received
 * byte 0x80 reads as -128, so it matches RESPONSE_U only after masking with 0xFF.
 */
package app.protocol;

public class ResponseCodes {

    public static final int RESPONSE_A = 1;

    public static final int RESPONSE_B = 153;

    public static final int RESPONSE_C = 6;

    public static final int RESPONSE_D = 11;

    public static final int RESPONSE_E = 12;

    public static final int RESPONSE_F = 13;

    public static final int RESPONSE_G = 33;

    public static final int RESPONSE_H = 49;

    public static final int RESPONSE_I = 34;

    public static final int RESPONSE_J = 50;

    public static final int RESPONSE_K = 35;

    public static final int RESPONSE_L = 51;

    public static final int RESPONSE_M = 10;

    public static final int RESPONSE_N = 55;

    public static final int RESPONSE_O = 14;

    public static final int RESPONSE_P = 64;

    public static final int RESPONSE_Q = 37;

    public static final int RESPONSE_R = 52;

    public static final int RESPONSE_S = 38;

    public static final int RESPONSE_T = 49;

    public static final int RESPONSE_U = 128;

    public static final int RESPONSE_V = 129;

    public static final int RESPONSE_W = 137;

    public static final int RESPONSE_X = 160;

    public static final int RESPONSE_Y = 146;
}
