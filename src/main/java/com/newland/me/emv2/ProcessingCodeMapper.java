/*
 * Maps a processing code to a mode number. Codes 0, 2 to 8, 0x20, 0x22 to 0x24, 0x30, 0x32 and
 * 0x33 give 1. 0x60, 0x62 and 0x63 give 0x21, 0x22 and 0x23, and 9 gives 0. Any other code, such
 * as 1 or 0x61, throws IllegalArgumentException, so the boxed result is never null.
 */
package com.newland.me.emv2;

/**
 * 交易处理模式映射。
 */
public class ProcessingCodeMapper {
    public static Integer mapCode(int code) {
        switch (code) {
            case 0:
            case 0x20:
            case 0x30:
                return 1;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return 1;

            case 0x60:
                return 0x21;
            case 0x32:
            case 0x33:
                return 1;
            case 0x24:
            case 0x23:
            case 0x22:
                return 1;

            case 0x62:
                return 0x22;
            case 0x63:
                return 0x23;
            case 9:
                return 0;

            default:
                throw new IllegalArgumentException(
                        "not support this processingCode!");
        }

    }

}
