/*
 * Converts between big-endian byte arrays and int, long and short values, and renders bytes as
 * hexadecimal, unsigned decimal or BCD text. The unsigned helpers build on the signed ones by
 * masking their results. toUnsignedDecimalString builds on bytesToLong, and byteToHex reads the
 * shared digit table.
 */
package com.taltalio.ehealthcard.utils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字节与各种类型的转换工具类
 */
public class ByteUtils {

    /**
     * Indexed by nibble value 0–15 in byteToHex.
     */
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * 将字节数组转换为十进制
     */
    public static int bytesToInt(byte[] buffer) {
        int result = 0;
        if (buffer != null) {
            // Reads the first byte as most significant, using at most four bytes. {0x01, 0x02}
            // gives 258, and a null or empty buffer gives 0.
            for (int i = 0; i < buffer.length && i < 4; i++) {
                result = (result << 8) | (buffer[i] & 0xff);
            }
        }
        return result;
    }

    /**
     * 将字节数组转换为十进制，并指定字节数组下标开始转换
     */
    public static int bytesToIntAt(byte[] buffer, int index) {
        int result = 0;
        if (buffer != null) {
            // Reads up to four bytes starting at index and stops early at the end of the array.
            for (int i = index; i < buffer.length && i < index + 4; i++) {
                result = (result << 8) | (buffer[i] & 0xff);
            }
        }
        return result;
    }

    /**
     * 将字节数组转换为十进制
     */
    public static long bytesToUnsignedInt(byte[] buffer) {
        // Undoes sign extension. Four 0xFF bytes give int -1, which becomes 4294967295.
        return bytesToInt(buffer) & 0xFFFFFFFFL;
    }

    /**
     * 将字节数组转换为十进制，并指定字节数组下标开始转换
     */
    public static long bytesToUnsignedIntAt(byte[] buffer, int index) {
        return bytesToIntAt(buffer, index) & 0xFFFFFFFFL;
    }

    /**
     * 将字节数组转换为十进制
     */
    public static long bytesToLong(byte[] buffer) {
        // Needs at least eight bytes. buffer[0] is left unmasked because shifting it by 56 pushes
        // out every sign-extended bit.
        return (((long) buffer[7] & 0xFF) | (((long) buffer[6] & 0xFF) << 8)
                | (((long) buffer[5] & 0xFF) << 16)
                | (((long) buffer[4] & 0xFF) << 24)
                | (((long) buffer[3] & 0xFF) << 32)
                | (((long) buffer[2] & 0xFF) << 40)
                | ((long) (buffer[1] & 0xFF) << 48)
                | ((long) buffer[0] << 56));
    }

    /**
     * 将int转换为byte数组
     */
    public static byte[] intToBytes(int inNum) {
        byte[] bResult = new byte[4];
        bResult[0] = (byte) (inNum >> 24);
        bResult[1] = (byte) (inNum >> 16);
        bResult[2] = (byte) (inNum >> 8);
        bResult[3] = (byte) inNum;
        return bResult;
    }

    /**
     * 将long转换为byte数组
     */
    public static byte[] longToBytes(long inNum) {
        byte[] bResult = new byte[8];
        bResult[0] = (byte) (inNum >> 56);
        bResult[1] = (byte) (inNum >> 48);
        bResult[2] = (byte) (inNum >> 40);
        bResult[3] = (byte) (inNum >> 32);
        bResult[4] = (byte) (inNum >> 24);
        bResult[5] = (byte) (inNum >> 16);
        bResult[6] = (byte) (inNum >> 8);
        bResult[7] = (byte) inNum;
        return bResult;
    }

    /**
     * 将short转换为byte数组
     */
    public static byte[] shortToBytes(short inNum) {
        byte[] bResult = new byte[2];
        bResult[0] = (byte) (inNum >> 8);
        bResult[1] = (byte)inNum;
        return bResult;
    }

    /**
     * 将long的低32位转换为4字节数组
     */
    public static byte[] unsignedIntToBytes(long inNum) {
        byte[] bResult = new byte[4];
        // Masking before the shift keeps only the low 32 bits of the long, so any higher bits are
        // ignored.
        bResult[0] = (byte) ((inNum & 0xFF000000L) >> 24);
        bResult[1] = (byte) ((inNum & 0xFF0000L) >> 16);
        bResult[2] = (byte) ((inNum & 0xFF00L) >> 8);
        bResult[3] = (byte) (inNum & 0xFFL);
        return bResult;
    }

    /**
     * 将8字节数组按无符号长整型转换为十进制字符串。
     * 负数时先去掉符号位再加上2^63去掉首位9后的部分，最后把首位补回。
     */
    public static String toUnsignedDecimalString(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        // For example, eight 0xFF bytes give -1. The masked value 9223372036854775807 plus the
        // constant makes a 19-digit string starting with 9, and 9+9 turns it into
        // 18446744073709551615. Long.MIN_VALUE leaves an 18-digit string, which takes the else
        // branch.
        long value = bytesToLong(buffer);
        if (value < 0) {
            long v = value & 0x7FFFFFFFFFFFFFFFL;
            String newStr = String.valueOf(BigInteger.valueOf(v).add(BigInteger.valueOf(223372036854775808L)));
            if (newStr.length() > 18) {
                sb.append(Integer.parseInt(newStr.substring(0, 1)) + 9);
                sb.append(newStr.substring(1));
            } else {
                sb.append(9);
                sb.append(newStr);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 将byte转换为十六进制形式
     */
    public static String byteToHex(byte b) {
        // 返回整型
        int ret = b;
        // Maps a negative byte to 128–255 so that both digit lookups stay in range. For example,
        // -1 becomes 255, which gives "FF".
        if (ret < 0)
            ret += 256;

        // 取得十六进制形式
        int m = ret / 16;
        int n = ret % 16;
        return HEX_DIGITS[m] + HEX_DIGITS[n];
    }

    /**
     * 字节数组转换为十六进制字符串
     */
    public static String bytesToHex(byte[] src) {
        String stmp;
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < src.length; n++) {
            // Masking avoids sign-extended "ffffff" prefixes, and one-digit results are padded
            // with 0 so each byte gives exactly two characters.
            stmp = Integer.toHexString(src[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            if (n < src.length - 1) {
                sb.append("");
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 格式化日期
     */
    public static String formatDate(String format, Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * @param str BCD码字节
     * @return 该BCD码字节对应的十进制字符串
     */
    public static String bcdToDecimal(byte str) {
        // High nibble times ten plus low nibble, so 0x45 gives "45".
        byte y = (byte) ((byte) (str >> 4) & 0xF);
        return String.valueOf(y * 10 + (byte) (0xF & str));
    }
}
