/*
 * Names fourteen int error codes, all negative, running from -100 to -114 one apart, except that
 * no constant takes -106.
 */
package app.protocol;

/**
 * 自定义错误代码
 */
public class ErrorCodes {

    /**
     * Each is a compile-time constant, so callers get the value inlined at build time.
     */
    public static final int ERROR_A = -100;

    public static final int ERROR_B = -101;

    public static final int ERROR_C = -102;

    public static final int ERROR_D = -103;

    public static final int ERROR_E = -104;

    public static final int ERROR_F = -105;

    public static final int ERROR_G = -107;

    public static final int ERROR_H = -108;

    public static final int ERROR_I = -109;

    public static final int ERROR_J = -110;

    public static final int ERROR_K = -111;

    public static final int ERROR_L = -112;

    public static final int ERROR_M = -113;

    public static final int ERROR_N = -114;

}
