/*
 * Stateless static helpers: one routes a health entry to a screen, two read this package's
 * version, and the rest validate phone numbers, bank cards and passwords or read a sex code.
 */
package com.taltalio.ehealthcard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.news.activity.HealthInfoDetailActivity;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;

/**
 * App navigation helpers that know the app's screens.
 */
public class ActivityNavigator {

    /**
     * Opens one health-information entry: as a web page when it has a URL, else natively by id
     * (the detail screen loads it with the given type code).
     */
    public static void openHealthInfo(Activity activity, HealthInfoDTO info, String type) {
        // Opens nothing when either argument is missing, and reports no error.
        if (activity == null || info == null) {
            return;
        }
        Intent intent;
        // TextUtils.isEmpty catches only null and "", so a URL made of blanks still goes to the
        // web view.
        if (TextUtils.isEmpty(info.getUrl())) {
            // The type code is used only on this native path; the web path ignores it.
            intent = HealthInfoDetailActivity.getIntent(activity, info.getId(), info.getTitle(), type);
        } else {
            intent = new Intent(activity, ShareWebViewActivity.class);
            intent.putExtra("url", info.getUrl());
        }
        activity.startActivity(intent);
    }

    /** The installed app's version name, "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Reads this app's own package, which is installed by definition; the catch only
            // covers the checked exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The installed app's version code, 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            // Reads the int versionCode field, which newer API levels deprecate in favour of a
            // long version code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9. */
    public static boolean isMobileNumber(String phone) {
        // matches must cover the whole string, so a "+86" prefix, spaces or dashes make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A bank card number: 12 to 19 digits passing the Luhn check. */
    public static boolean isBankCardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) return false;
        int sum = 0;
        // Luhn walk from the right: n counts positions, and every digit at odd n is doubled, minus
        // 9 when above 9 (7 -> 14 -> 5). For 4111111111111111 the seven doubled 1s give 14, the
        // doubled 4 gives 8 and the eight plain 1s give 8, so the sum is 30 and passes.
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNo.charAt(i) - '0';
            if (n % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * A login password: 8 to 20 characters holding both letters and digits. Returns "" when it
     * passes, else the message to show.
     */
    public static String validatePassword(String pwd) {
        // Checks run in order, so a short password gets the length message even if it also lacks
        // digits; null counts as too short.
        if (pwd == null || pwd.length() < 8) return "密码不能少于8位字符";
        if (pwd.length() > 20) return "密码不能多于20位字符";
        // Only ASCII letters count, so digits mixed only with non-Latin letters still fail.
        if (!pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*")) return "密码须同时包含字母和数字";
        return "";
    }

    /** A password long enough: at least 6 characters. */
    public static boolean isValidPwdLength(String pwd) {
        // A looser rule than validatePassword, which requires 8 to 20 characters holding both
        // letters and digits.
        return pwd != null && pwd.length() >= 6;
    }

    /** Sex code "2" is female; any other value (including null) is not. */
    public static boolean isFemale(String sex) {
        return "2".equals(sex);
    }
}
