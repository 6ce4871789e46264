// Stand-in for the iFlytek guide library's string helper (vendor code, absent).
package com.iflytek.core_lib.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
