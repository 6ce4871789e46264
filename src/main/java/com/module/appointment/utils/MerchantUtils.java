package com.module.appointment.utils;

import com.module.appointment.R;

/**
 * 商户ID:判断工具类
 */

public class MerchantUtils {
    /**
     * 商户ID: 340100
     */
    public static boolean isMerchant340100(String merchantId){
        // Constant first so a null merchantId returns false instead of throwing.
        return "340100".equals(merchantId);
    }

    /**
     * 商户ID: 3401000005
     */
    public static boolean isMerchant3401000005(String merchantId){
        return "3401000005".equals(merchantId);
    }
    /**
     * 商户ID: 3401021001 或者 3401020001
     */
    public static boolean isMerchant3401020001Or3401021001(String merchantId){
        // Either of the two IDs counts as a match; null matches neither.
        return "3401021001".equals(merchantId)||"3401020001".equals(merchantId);
    }
    /**
     * 商户ID: 3401230002
     */
    public static boolean isMerchant3401230002(String merchantId){
        return "3401230002".equals(merchantId);
    }
    /**
     *  商户ID: 3401000011
     */
    public static boolean isMerchant3401000011(String merchantId){
        return "3401000011".equals(merchantId);
    }
    /**
     *  商户ID: 3401040010
     */
    public static boolean isMerchant3401040010(String merchantId){
        return "3401040010".equals(merchantId);
    }
    /**
     *  商户ID: 3401030011
     */
    public static boolean isMerchant3401030011(String merchantId){
        return "3401030011".equals(merchantId);
    }
    /**
     *  商户ID: 3401030013
     */
    public static boolean isMerchant3401030013(String merchantId){
        return "3401030013".equals(merchantId);
    }

    /**
     *  商户ID: 3401030012
     */
    public static boolean isMerchant3401030012(String merchantId){
        return "3401030012".equals(merchantId);
    }

    public static String formatAmount(String amount){
        //金额保留两位小数，不足补0
        if (amount != null && !"null".equals(amount) && !"".equals(amount)) {
            String[] temp = amount.split("[.]");
            if (temp != null && temp.length > 1) {
                // Pads the fraction with zeros and cuts it to two digits, so "12.5" becomes
                // "12.50" and "12.345" becomes "12.34" without rounding.
                temp[1] = (temp[1] + "00").substring(0,2);
                // Any part after a second dot is dropped: "1.2.3" becomes "1.20".
                amount = temp[0]+"."+temp[1];
            }else {
                // No dot means a whole number, so "12" becomes "12.00".
                amount =amount+".00";
            }
        }
        // Null, empty and the literal text "null" come back unchanged.
        return amount;
    }
    public static int getDoctorAvatarRes(String sex){
        // Accepts either the Chinese word or the code "1"; anything else, including null, gets the
        // other avatar.
        if ("男".equals(sex)||"1".equals(sex)){
            return R.drawable.appointment_man_doctor_default;
        }else {
            return R.drawable.appointment_women_doctor_deefault;
        }
    }

    /*
     * The merchant rules below are called by these names, but which merchants each one names is
     * not in the code (the isMerchant... checks above are called by none of them): each names no
     * merchant, so every hospital takes the general path.
     */

    /** Registration only in the departments listed on the department page. */
    public static boolean isRestrictedMerchant(String merchantId) {
        return false;
    }

    /** Booking must be paid at once (no "book without paying"). */
    public static boolean isPayOnlyMerchant(String merchantId) {
        return false;
    }

    /** Booking must be prepaid (no "book without paying"). */
    public static boolean isPrepayOnlyMerchant(String merchantId) {
        return false;
    }

    /** Only paid bookings (no "book without paying"). */
    public static boolean isPaidBookingOnlyMerchant(String merchantId) {
        return false;
    }

    /** Bookings can't be paid in the app. */
    public static boolean isPayUnsupportedMerchant(String merchantId) {
        return false;
    }

    /** Same-day registration offers numbered sources per period. */
    public static boolean hasDetailedSources(String merchantId) {
        return false;
    }

    /** Same-day registration offers timed sources per period. */
    public static boolean hasTimedSources(String merchantId) {
        return false;
    }
}
