package com.lorvivan.ehui.utils;

import java.util.regex.Pattern;

/**
 * 新字符工具
 *
 */
public final class StringUtils2 {
    /**
     * Throwing here also blocks reflective instantiation. The class only offers static methods.
     */
    private StringUtils2() {
        // this class is not allowed to be instantiated
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断两个字符串是否相同
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        if (cs1.length() != cs2.length()) {
            return false;
        }
        // Two Strings are compared with String.equals. Other CharSequence types are compared char
        // by char after the equal-length check.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < cs1.length(); i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 模版填充
     */
    public static String fillTemplate(String content, String value) {
        // Example: fillTemplate("a", "b") returns "a(b)". A null argument makes String.replace
        // throw.
        String template = "PREFIX(SUFFIX)";
        return template.replace("PREFIX", content).replace("SUFFIX", value);
    }

    /**
     * 验证字符串是否是整数
     */
    public static boolean isInteger(String value) {
        // The + requires at least one digit, so "", "+" and "-" do not match. There is no length
        // limit, so a match may not fit in an int or long. A null value throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(value).matches();
    }

    /**
     * 判断字符串是否什么字符都没有
     *
     * @param value 待判字符串
     * @return true null或只含空白字符的字符串
     * false 含非空白字符的字符串
     */
    public static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }
        int length = value.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 使字符串第一个字母小写
     *
     * @param s 字符串
     * @return 如果字符串为null或"", 返回原字符串; 否则, 返回第一个字母小写的字符串
     */
    public static String uncapitalize(String s) {
        // Adding 32 maps 'A' (65) to 'a' (97). The strings "null" and "" are returned unchanged
        // because isEmptyOrNull treats them as empty.
        return isEmptyOrNull(s) || !Character.isUpperCase(s.charAt(0)) ? s :
                new StringBuilder(s.length())
                        .append((char) (s.charAt(0) + 32))
                        .append(s.substring(1))
                        .toString();
    }

    /**
     * 反转字符串
     *
     * @param s 字符串
     * @return 反转后的字符串
     */
    public static String reverse(String s) {
        int len = length(s);
        if (len <= 1) {
            return s;
        }
        // Only the first half is swapped with its mirror. For length 5, indexes 0/4 and 1/3 swap
        // and index 2 stays.
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /**
     * 填充或截断字符串
     *
     * @param s        字符串
     * @param maxLen   限制大小
     * @param padchars 填充规则
     * @return 填充或截断字符串
     */
    public static String padOrTruncate(String s, int maxLen, String padchars) {
        // The text "null" also counts as empty here and yields "".
        if (isEmptyOrNull(s)) {
            return "";
        }
        int sLen = s.length();
        if (sLen == maxLen) {
            return s;
        } else if (sLen > maxLen) {
            // maxLen must not be negative, or substring throws.
            return s.substring(0, maxLen);
        }
        StringBuilder sb = new StringBuilder(s);
        // padchars is appended once per missing character: ("ab", 5, "0") gives "ab000".
        for (int i = 0; i < maxLen - sLen; ++i) {
            sb.append(padchars);
        }
        return sb.toString();
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        if (isEmptyOrNull(input)) {
            return input;
        }
        char cs[] = input.toCharArray();
        int length = cs.length;

        for (int i = 0; i < length; i++) {
            char c = cs[i];
            // The ideographic space lies outside the FF01–FF5E block, so it needs its own mapping
            // to ' '.
            if (c == '\u3000') {
                cs[i] = ' ';
            } else if ('\uFF01' <= c && c <= '\uFF5E') {
                // Full-width forms sit 0xFEE0 above ASCII: U+FF01 minus 0xFEE0 is U+0021 '!'.
                cs[i] = (char) (c - 0xFEE0);
            } else {
                cs[i] = c;
            }
        }
        return new String(cs);
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串
     */
    public static String toFullWidth(String input) {
        if (isEmptyOrNull(input)) {
            return input;
        }
        char cs[] = input.toCharArray();
        int length = cs.length;
        for (int i = 0; i < length; i++) {
            char c = cs[i];
            if (c == ' ') {
                cs[i] = '\u3000';
            } else if ('!' <= c && c <= '~') {
                // This is the reverse offset: '!' (U+0021) plus 0xFEE0 is U+FF01.
                cs[i] = (char) (c + 0xFEE0);
            } else {
                cs[i] = c;
            }
        }
        return new String(cs);
    }

    /**
     * 将字符串首字母大写
     *
     * @param s 字符串
     * @return 如果字符串为null或"", 返回原字符串; 否则, 返回首字母大写的字符串
     */
    public static String capitalize(String s) {
        return isEmptyOrNull(s) || !Character.isLowerCase(s.charAt(0)) ? s :
                new StringBuilder(s.length())
                        .append((char) (s.charAt(0) - 32))
                        .append(s.substring(1))
                        .toString();
    }

    /**
     * 比较两字符串是否相同
     *
     * @return s1是null返回s2是否为null，
     * 如果s1非null，忽略大小写与s2进行比较，相同返回true，否则返回false
     */
    public static boolean isSameIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /**
     * 判断字符串是否为null, "", "null"
     *
     * @return if null or "" or "null", return true, else return false
     */
    public static boolean isEmptyOrNull(CharSequence obj) {
        // The literal text "null" is treated like an empty string. capitalize, uncapitalize,
        // padOrTruncate and the width converters all inherit this.
        return obj == null || obj.length() == 0 || "null".equals(obj.toString());
    }

    /**
     * 判断字符串Trim后是否为null、“”
     *
     * @return boolean
     */
    public static boolean isEmptyAfterTrim(String obj) {
        return obj == null || obj.trim().length() == 0;
    }

    /**
     * 获取字符串长度
     * <p>str == null，return 0</p>
     *
     * @return str.length
     */
    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    /***
     * 替换null为空字符串，如果不为null，返回原字符串
     */
    public static String nullToEmpty(String obj) {
        return obj == null ? "" : obj;
    }

}
