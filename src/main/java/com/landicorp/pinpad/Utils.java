/*
 * Static helpers that pack ints, chars and bytes into byte arrays, join them into one message and
 * build indented hex dumps.
 */
package com.landicorp.pinpad;

import java.util.List;

/**
 * Byte packing and dump helpers for the pinpad data types. Multi-byte integers are big-endian; a
 * char packs to its low byte (the attribute letters are ASCII).
 */
public class Utils {

    /** One tab per depth level. */
    public static String indent(int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append('\t');
        }
        return sb.toString();
    }

    public static byte[] intToBytes(int v) {
        // Highest byte first: 258 gives 00 00 01 02.
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    public static byte[] charToBytes(char c) {
        // Only the low 8 bits survive, so a char above 0xFF loses its high byte.
        return new byte[] {(byte) c};
    }

    public static byte[] byteToBytes(byte b) {
        return new byte[] {b};
    }

    /**
     * Two passes: sizes first so the result is allocated once, then copies in list order; an empty
     * list yields an empty array.
     */
    public static byte[] concatBytes(List<byte[]> list) {
        int len = 0;
        for (byte[] b : list) {
            len += b.length;
        }
        byte[] out = new byte[len];
        int off = 0;
        for (byte[] b : list) {
            System.arraycopy(b, 0, out, off, b.length);
            off += b.length;
        }
        return out;
    }

    public static void dumpBytes(String tag, byte[] data, int depth) {
        StringBuilder sb = new StringBuilder(indent(depth));
        for (byte b : data) {
            // Each byte becomes two upper-case hex digits and a space, e.g. -1 gives FF.
            sb.append(String.format("%02X ", b & 0xff));
        }
        // 调试信息仅被格式化，不会输出。
    }
}
