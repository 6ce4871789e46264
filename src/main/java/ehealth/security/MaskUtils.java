/*
 * Masks and formats strings for display, and every public method turns null into an empty string.
 * Most masking goes through maskMiddle, which keeps a fixed count of characters at each end and
 * replaces the middle with asterisks.
 */
package ehealth.security;

import org.apache.commons.lang.StringUtils;

public class MaskUtils {

    public static String groupByFour(String input) {
        if (input == null) {
            return "";
        }

        // Adds a space after each full group of four characters unless that group ends the string,
        // so "12345678" becomes "1234 5678" and "123456" becomes "1234 56".
        return input.replaceAll("(.{4})(?!$)", "$1 ");
    }

    public static String lastChars(String input, int count) {
        if (input == null) {
            return "";
        }
        // A string shorter than count is returned whole instead of failing in substring.
        if (input.length() < count) {
            return input;
        }

        return input.substring(input.length() - count, input.length());
    }
    
    public static String maskSensitive(String param) {
    	if (param == null) {
            return "";
        }
        return maskMiddle(param, 4);
    }

    public static String maskSensitiveText(String param) {
        if (param == null) {
            return "";
        }
        return maskMiddle(param, 4);
    }

    /** Keeps the first character of a name and masks the rest: "张三丰" -> "张**". */
    public static String maskName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder res = new StringBuilder(name.substring(0, 1));
        for (int xxx = 1; xxx < name.length(); xxx++) {
            res.append("*");
        }
        return res.toString();
    }

    private static String maskMiddle(String param, int edgeKeep) {
        // A string of length 2*edgeKeep or less comes back unchanged, so with edgeKeep 4 an
        // eight-character value shows in full, while "123456789" becomes "1234*6789".
        if (!StringUtils.isEmpty(param) && param.length() > 2 * edgeKeep) {
            StringBuilder res = new StringBuilder();
            String prefix = param.substring(0, edgeKeep);
            String suffix = param.substring(param.length() - edgeKeep, param.length());
            String tails = "";
            for (int xxx = 0; xxx < (param.length() - 2 * edgeKeep); xxx++) {
                tails += "*";
            }
            res.append(prefix).append(tails).append(suffix);
            param = res.toString();
        }
        return param;
    }

    public static String maskSuffixAfterDot(String param){
        String substractParma = param;
        if(param!=null) {
            //判断有没小数点
            if(param.contains(".")){
                // Only the piece between the first and second dot is masked and the text before
                // the first dot is dropped, so "a.123456789" gives "1234*6789".
                String[] stra =param.split("\\.");
                substractParma = stra[1];
            }
            return  maskMiddle(substractParma, 4);
        }
        return "";
    }

    /**
     * 首尾各保留3位
     * @param param
     * @return
     */

    public static String maskSuffixAfterDotShort(String param){
        String substractParma = param;
        if(param!=null) {
            //判断有没小数点
            if(param.contains(".")){
                String[] stra =param.split("\\.");
                substractParma = stra[1];
            }
            return  maskMiddle(substractParma, 3);
        }
        return "";
    }
}
