/*
 * Central holder of integer and byte constants, grouped into nested classes, plus three tag sets
 * and a data-item enum used by the EMV tag code. The only code that runs here is the static
 * initializer. It fills SUPPORTED_TAGS, REQUIRED_TAGS and SENSITIVE_TAGS when the class is first
 * initialized, so any read of those sets sees them already filled. The same numeric value appears
 * in several groups (for example -1 in ErrorKind, StatusCode and ErrorCode), so a bare int or byte
 * does not tell which group it came from, and callers must rely on context.
 */
package com.newland.me.emv.impl.tag;

import java.util.HashSet;
import java.util.Set;

/**
 * emv常量
 */
public class EmvConstants
{
    /**
     * 操作标记
     */
    public static final class OptionFlag
    {
        /**
         * Each value is a distinct power of two from 1 to 32, so flags can be OR-ed together and
         * tested with a mask; OPT_2 | OPT_8 gives 10, and 10 & OPT_8 is non-zero while 10 & OPT_4
         * is zero.
         */
        public static final int OPT_1 = 1;
        
        public static final int OPT_2 = 2;
        
        public static final int OPT_4 = 4;
        
        public static final int OPT_8 = 8;
        
        public static final int OPT_16 = 16;
        
        public static final int OPT_32 = 32;
    }
    
    /**
     * 终端能力
     */
    public static final class CapabilityFlag
    {
        /**
         * Single-bit values using bits 0, 1, 4, 5, 6 and 7; the values 4 and 8 have no constant
         * here. CAP_1 | CAP_128 gives 129, and each bit can be tested back out of it with &.
         */
        public static final int CAP_1 = 1;
        
        public static final int CAP_2 = 2;
        
        public static final int CAP_16 = 16;
        
        public static final int CAP_32 = 32;
        
        public static final int CAP_64 = 64;
        
        public static final int CAP_128 = 128;
    }
    
    /**
     * 返回码
     */
    public static final class ReturnCode
    {
        /**
         * A contiguous run from -5000 down to -5008; being negative, none of them can collide with
         * the positive ResultCode values.
         */
        public static final int RET_N5000 = -5000;
        
        public static final int RET_N5001 = -5001;
        
        public static final int RET_N5002 = -5002;
        
        public static final int RET_N5003 = -5003;
        
        public static final int RET_N5004 = -5004;
        
        public static final int RET_N5005 = -5005;
        
        public static final int RET_N5006 = -5006;
        
        public static final int RET_N5007 = -5007;
        
        public static final int RET_N5008 = -5008;
    }
    
    /**
     * 命令代码
     */
    public static final class CommandCode
    {
        /**
         * Byte values repeat within this group: 0x01 is CMD_1_a, CMD_1_o and CMD_1_z; 0x02 is
         * CMD_2_A, CMD_2_b and CMD_2_p; 0x0B is CMD_11_B, CMD_11_k and CMD_11_q; 0x0A is CMD_10_j
         * and CMD_10_v. A received byte therefore cannot be mapped back to a single name, and one
         * switch cannot use two same-valued constants as case labels. The decimal figure in each
         * name equals its value, e.g. CMD_49_C is 0x31, which is 49.
         */
        public static final byte CMD_2_A = 0x02;
        
        public static final byte CMD_11_B = 0x0B;
        
        public static final byte CMD_49_C = 0x31;
        
        public static final byte CMD_50_D = 0x32;
        
        public static final byte CMD_51_E = 0x33;
        
        public static final byte CMD_52_F = 0x34;
        
        public static final byte CMD_53_G = 0x35;
        
        public static final byte CMD_54_H = 0x36;
        
        public static final byte CMD_55_I = 0x37;
        
        public static final byte CMD_56_J = 0x38;
        
        public static final byte CMD_57_K = 0x39;
        
        public static final byte CMD_64_L = 0x40;
        
        public static final byte CMD_1_a = 0x01;
        
        public static final byte CMD_2_b = 0x02;
        
        public static final byte CMD_3_c = 0x03;
        
        public static final byte CMD_4_d = 0x04;
        
        public static final byte CMD_5_e = 0x05;
        
        public static final byte CMD_6_f = 0x06;
        
        public static final byte CMD_7_g = 0x07;
        
        public static final byte CMD_8_h = 0x08;
        
        public static final byte CMD_9_i = 0x09;
        
        public static final byte CMD_10_j = 0x0A;
        
        public static final byte CMD_11_k = 0x0B;
        
        public static final byte CMD_12_l = 0x0C;
        
        public static final byte CMD_13_m = 0x0D;
        
        public static final byte CMD_14_n = 0x0E;
        
        public static final byte CMD_1_o = 0x01;
        
        public static final byte CMD_2_p = 0x02;

        public static final byte CMD_11_q = 0x0B;
        
        public static final byte CMD_33_r = 0x21;

        public static final byte CMD_34_s = 0x22;
        
        public static final byte CMD_35_t = 0x23;
        
        public static final byte CMD_36_u = 0x24;
        
        public static final byte CMD_10_v = 0x0A;
        
        public static final byte CMD_37_w = 0x25;
        
        public static final byte CMD_38_x = 0x26;
        
        public static final byte CMD_48_y = 0x30;
        
        public static final byte CMD_1_z = 0x01;
    }
    
    /**
     * 密钥使用标识
     */
    public static final class KeyUsage
    {
        /**
         * These are plain codes, not bit flags: USAGE_3 equals USAGE_1 | USAGE_2, so values must
         * be compared with == rather than tested with a mask.
         */
        public static final int USAGE_1 = 0x01;
        
        public static final int USAGE_2 = 0x02;
        
        public static final int USAGE_3 = 0x03;
        
        public static final int USAGE_11 = 0x0B;
    }
    
    /**
     * 错误种类
     */
    public static final class ErrorKind
    {
        /**
         * KIND_N1 and KIND_N2 share their values with StatusCode.STATUS_N1/STATUS_N2 and
         * ErrorCode.ERR_N1/ERR_N2.
         */
        public static final int KIND_N1 = -1;
        
        public static final int KIND_N2 = -2;
        
        public static final int KIND_N3 = -3;
    }
    
    /**
     * 状态码
     */
    public static final class StatusCode
    {
        public static final int STATUS_N2 = -2;
        
        public static final int STATUS_N1 = -1;
        
        /**
         * STATUS_0 is the only non-negative value in this group.
         */
        public static final int STATUS_0 = 0;
    }
    
    /**
     * 访问状态码
     */
    public static final class ErrorCode
    {
        /**
         * Negative and positive codes sit side by side. ERR_N2105 is the negative of
         * ResultCode.CODE_2105 (0x839). The positive codes run from 0x01 to 0x13, with no constant
         * for 0x0B. They are followed by 0xFF01 to 0xFF03, which exceed 255 and so must be carried
         * in an int, not a byte.
         */
        public static final int ERR_N13 = -13;
        
        public static final int ERR_N12 = -12;
        
        public static final int ERR_N11 = -11;
        
        public static final int ERR_N2105 = -2105;
        
        public static final int ERR_N2 = -2;
        
        public static final int ERR_N1 = -1;
        
        public static final int ERR_1 = 0x01;
        
        public static final int ERR_2 = 0x02;
        
        public static final int ERR_3 = 0x03;
        
        public static final int ERR_4 = 0x04;
        
        public static final int ERR_5 = 0x05;
        
        public static final int ERR_6 = 0x06;
        
        public static final int ERR_7 = 0x07;
        
        public static final int ERR_8 = 0x08;
        
        public static final int ERR_9 = 0x09;
        
        public static final int ERR_10 = 0x0A;
        
        public static final int ERR_12 = 0x0C;
        
        public static final int ERR_13 = 0x0D;
        
        public static final int ERR_14 = 0x0E;
        
        public static final int ERR_15 = 0x0F;
        
        public static final int ERR_16 = 0x10;
        
        public static final int ERR_17 = 0x11;
        
        public static final int ERR_18 = 0x12;
        
        public static final int ERR_19 = 0x13;
        
        public static final int ERR_65281 = 0xFF01;
        
        public static final int ERR_65282 = 0xFF02;
        
        public static final int ERR_65283 = 0xFF03;
    }
    
    /**
     * 结果码
     */
    public static final class ResultCode
    {
        /**
         * CODE_1 to CODE_18 run contiguously from 0x01 to 0x12. The larger codes come in clusters
         * whose hex values equal the decimal in their names, e.g. 0x587 is 1415 and 0x83F is 2111,
         * so a value logged in decimal can be matched to its constant by name.
         */
        public static final int CODE_1 = 0x01;
        
        public static final int CODE_2 = 0x02;
        
        public static final int CODE_3 = 0x03;
        
        public static final int CODE_4 = 0x04;
        
        public static final int CODE_5 = 0x05;
        
        public static final int CODE_6 = 0x06;
        
        public static final int CODE_7 = 0x07;
        
        public static final int CODE_8 = 0x08;
        
        public static final int CODE_9 = 0x09;
        
        public static final int CODE_10 = 0x0A;
        
        public static final int CODE_11 = 0x0B;
        
        public static final int CODE_12 = 0x0C;
        
        public static final int CODE_13 = 0x0D;
        
        public static final int CODE_14 = 0x0E;
        
        public static final int CODE_15 = 0x0F;
        
        public static final int CODE_16 = 0x10;
        
        public static final int CODE_17 = 0x11;
        
        public static final int CODE_18 = 0x12;
        
        public static final int CODE_1415 = 0x587;
        
        public static final int CODE_1416 = 0x588;
        
        public static final int CODE_1440 = 0x5a0;
        
        public static final int CODE_1441 = 0x5a1;
        
        public static final int CODE_1442 = 0x5a2;
        
        public static final int CODE_1443 = 0x5a3;
        
        public static final int CODE_1521 = 0x5F1;
        
        public static final int CODE_1522 = 0x5F2;
        
        public static final int CODE_1531 = 0x5fb;
        
        public static final int CODE_1532 = 0x5fc;
        
        public static final int CODE_1822 = 0x71E;
        
        public static final int CODE_1823 = 0x71F;
        
        public static final int CODE_1824 = 0x720;
        
        public static final int CODE_1901 = 0x76D;
        
        public static final int CODE_1902 = 0x76E;
        
        public static final int CODE_1903 = 0x76F;
        
        public static final int CODE_1904 = 0x770;
        
        public static final int CODE_1905 = 0x771;
        
        public static final int CODE_2101 = 0x835;
        
        public static final int CODE_2102 = 0x836;
        
        public static final int CODE_2103 = 0x837;
        
        public static final int CODE_2104 = 0x838;
        
        public static final int CODE_2105 = 0x839;
        
        public static final int CODE_2106 = 0x83A;
        
        public static final int CODE_2111 = 0x83F;
        
        public static final int CODE_2112 = 0x840;
        
        public static final int CODE_2113 = 0x841;
        
        public static final int CODE_2114 = 0x842;
        
        public static final int CODE_2115 = 0x843;
        
        public static final int CODE_2116 = 0x844;
        
        public static final int CODE_2117 = 0x845;
        
        public static final int CODE_2118 = 0x846;
        
        public static final int CODE_2119 = 0x847;
        
        public static final int CODE_2120 = 0x848;
        
        public static final int CODE_2121 = 0x849;
        
        public static final int CODE_2122 = 0x84A;
        
        public static final int CODE_2123 = 0x84B;
    }
    /**
     * ProcessFlag
     */
    public static final class ProcessFlag
    {
        /**
         * Same six single-bit values as OptionFlag, so a combined mask such as MODE_1 | MODE_4 = 5
         * is numerically identical to OPT_1 | OPT_4; only context keeps them apart.
         */
        public static final int MODE_1 = 1;
        
        public static final int MODE_2 = 2;
        
        public static final int MODE_4 = 4;
        
        public static final int MODE_8 = 8;
        
        public static final int MODE_16 = 16;
        
        public static final int MODE_32 = 32;
    }
        
    /**
     * The final modifier fixes only the reference: the HashSet contents can still be changed by
     * any caller, and every user of the class sees such changes. One-byte tags such as 0x95 and
     * two-byte tags such as 0x9f26 are stored alike as plain ints, so a lookup must pass the same
     * int form, e.g. contains(0x9f26).
     */
    public static final Set<Integer> SUPPORTED_TAGS = new HashSet<Integer>();
    
    /**
     * Every tag added to this set is also added to SUPPORTED_TAGS.
     */
    public static final Set<Integer> REQUIRED_TAGS = new HashSet<Integer>();
    
    /**
     * Includes 0x0B and 0xdf31, neither of which is in SUPPORTED_TAGS, so this set is not a subset
     * of it.
     */
    public static final Set<Integer> SENSITIVE_TAGS = new HashSet<Integer>();
    
    /**
     * Masks for the top three bits of a byte; for b = 0xC5, b & FLAG_128 and b & FLAG_64 are
     * non-zero while b & FLAG_32 is zero.
     */
    public static final int FLAG_128 = 0x80;
    
    public static final int FLAG_64 = 0x40;
    
    public static final int FLAG_32 = 0x20;
    
    /**
     * As with the larger ResultCode entries, each name carries the decimal of its hex value (0x180
     * is 384). All of them exceed 255, so none fits in a single unsigned byte.
     */
    public static final int LEN_384 = 0x180;
    
    public static final int LEN_320 = 0x140;
    
    public static final int LEN_288 = 0x120;
    
    public static final int LEN_272 = 0x110;
    
    public static final int LEN_264 = 0x108;
    
    public static final int LEN_257 = 0x101;
    
    public static final int LEN_640 = 0x280;
    
    public static final int LEN_576 = 0x240;
    
    public static final int LEN_544 = 0x220;
    
    public static final int LEN_520 = 0x208;
    
    /**
     * 模块数据项
     */
    public static enum DataItem
    {
        /**
         * Ordinals follow declaration order from ATC at 0. GETDATA_TOTAL is last, with ordinal 13,
         * equal to the number of items before it. Inserting or reordering items therefore shifts
         * every later ordinal and that total.
         */
        ATC,
        
        LASTONLINE_ATC,
        
        PWD_RETRY,
        
        LOG_FMT,
        
        EC_BALANCE,
        
        EC_RESET_THRESHOLD,
        
        RF_BALANCE,
        
        EC_BALANCE_LIMIT,
        
        EC_SINGLE_AMOUNT_LIMIT,
        
        EC_LOAD_LOG_FMT,
        
        EC_BALANCE_SEC,
        
        EC_APPCURR_CODE,
        
        EC_SECCURR_CODE,
        
        GETDATA_TOTAL;
    }
    
    /**
     * Runs once at class initialization, after the three set fields above have been created;
     * HashSet.add ignores a repeated tag, so listing one twice has no effect.
     */
    static
    {
        // Twenty distinct tags.
        SUPPORTED_TAGS.add(0x9f26);
        SUPPORTED_TAGS.add(0x9f27);
        SUPPORTED_TAGS.add(0x9f10);
        SUPPORTED_TAGS.add(0x9f37);
        SUPPORTED_TAGS.add(0x9f36);
        SUPPORTED_TAGS.add(0x95);
        SUPPORTED_TAGS.add(0x9a);
        SUPPORTED_TAGS.add(0x9c);
        SUPPORTED_TAGS.add(0x9f02);
        SUPPORTED_TAGS.add(0x5f2a);
        SUPPORTED_TAGS.add(0x82);
        SUPPORTED_TAGS.add(0x9f1a);
        SUPPORTED_TAGS.add(0x9f03);
        SUPPORTED_TAGS.add(0x9f33);
        SUPPORTED_TAGS.add(0x9f34);
        SUPPORTED_TAGS.add(0x9f35);
        SUPPORTED_TAGS.add(0x9f1e);
        SUPPORTED_TAGS.add(0x84);
        SUPPORTED_TAGS.add(0x9f09);
        SUPPORTED_TAGS.add(0x9f41);
        
        // Six tags, each already listed in SUPPORTED_TAGS above.
        REQUIRED_TAGS.add(0x9f27);
        REQUIRED_TAGS.add(0x9f36);
        REQUIRED_TAGS.add(0x9f37);
        REQUIRED_TAGS.add(0x95);
        REQUIRED_TAGS.add(0x9a);
        REQUIRED_TAGS.add(0x9c);
        
        // Twelve entries; 0x0B is stored the same way as the tag ints around it.
        SENSITIVE_TAGS.add(0x0B);
        SENSITIVE_TAGS.add(0x9f26);
        SENSITIVE_TAGS.add(0x9f10);
        SENSITIVE_TAGS.add(0x9f37);
        SENSITIVE_TAGS.add(0x9f36);
        SENSITIVE_TAGS.add(0x95);
        SENSITIVE_TAGS.add(0x9a);
        SENSITIVE_TAGS.add(0x82);
        SENSITIVE_TAGS.add(0x9f1a);
        SENSITIVE_TAGS.add(0x9f33);
        SENSITIVE_TAGS.add(0x9f1e);
        SENSITIVE_TAGS.add(0xdf31);
    }
}
