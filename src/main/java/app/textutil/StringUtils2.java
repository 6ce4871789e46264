package app.textutil;

import java.util.Iterator;
import java.util.List;

/**
 * 将字符串工具类
 */
public class StringUtils2 {
    /**
     * 将List中每个String拼接成一个String,间隔符号作为参数传入
     * @param col List<String>
     * @param delimiter String
     * @return String
     */
    public static String join(List<String> col, String delimiter) {
        // Empty list gives ""; a null list throws a NullPointerException, and the delimiter goes
        // only between items, never at the ends.
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = col.iterator();
        if (iter.hasNext())
            sb.append(iter.next());
        while (iter.hasNext()) {
            String item = iter.next();
            sb.append(delimiter);
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 将int类型数组拼接成String，使用间隔符号分隔
     * @param items int[]
     * @param delimiter String
     * @return String
     */
    public static String joinInts(int items[], String delimiter) {
        // Unlike join, a null array returns null rather than throwing; an empty array returns "".
        if (items != null) {
            if (items.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(items[0]);
            // Starts at 1 because items[0] was appended without a delimiter, so {1,2,3} with ","
            // gives "1,2,3".
            for (int i = 1; i < items.length; i++) {
                sb.append(delimiter);
                sb.append(items[i]);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 如果字符串为数字且长度不超过20,即1--20位数返回true
     * @param digitStr String
     * @return boolean
     */
    public static boolean isDigits(String digitStr) {
        // Matches only ASCII digits 0-9 of 1 to 20 characters; an empty string, a sign or a
        // decimal point all return false.
        return (digitStr != null) && (digitStr.matches("^[0-9]{1,20}$"));
    }

    /**
     * 检查字符串是否为空白串或null
     * @param str String
     * @return boolean
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            // trim removes characters up to space, so a string of only tabs or newlines counts as
            // blank.
            return str.trim().length() <= 0;
        }
    }

    /**
     * 判断两个字符串是否相等，考虑null值
     * @param s String
     * @param t String
     * @return boolean
     */
    public static boolean equalsNullSafe(String s, String t) {
        if (s == null) {
            return t == null;
        }
        // s is non-null here, so equals returns false when only t is null.
        return s.equals(t);
    }
}
