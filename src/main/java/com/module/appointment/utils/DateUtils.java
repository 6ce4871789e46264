/*
 * Formats the device's current date, in its default time zone, as eight digits: year, month, day.
 */
package com.module.appointment.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 获取当前日期
     */
    public static String getTodayDate(){
        Date nowDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(nowDate);
    }
}
