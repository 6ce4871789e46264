/*
 * Validates an ID number in steps that stop at the first failure: presence, length, digits, birth
 * date and then, for 18-digit numbers, the check character. Each failing step returns its own
 * message. Phone numbers are checked against a single pattern.
 */
package ehealth.security;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks resident ID numbers (18 digits with the ISO 7064 check character, or the old 15-digit
 * form) and mainland mobile numbers typed on the account screens.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Returns "" for a valid ID number, else the message to show.
     */
    public static String validate(String idNo) {
        if (idNo == null || idNo.trim().isEmpty()) {
            return "请输入身份证号码";
        }
        // Trimmed and upper-cased, so surrounding spaces and a lowercase x check character are
        // accepted.
        String id = idNo.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return "身份证号码格式错误";
        }
        // An 18-digit number carries yyyyMMdd at positions 6-13. A 15-digit number carries yyMMdd
        // at positions 6-11, read as 19yy, so 850312 becomes 19850312.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isPastDate(birth)) {
            return "身份证号码出生日期无效";
        }
        if (id.length() == 18) {
            // Each of the first 17 digits is multiplied by its weight and summed, and sum % 11
            // indexes CHECK_CODES. A sum of 189 gives 189 % 11 = 2, so the last character must be
            // 'X'.
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return "身份证号码校验位错误";
            }
        }
        return "";
    }

    public static boolean isValidPhone(String phone) {
        // The number is trimmed and must then be 11 digits: a 1, a digit from 3 to 9, and nine
        // more digits. A null phone gives false.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible values such as month 13 or February 30 instead of
        // rolling them into a later month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A date after the current moment fails, and so does a year below 1900.
            return date.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
