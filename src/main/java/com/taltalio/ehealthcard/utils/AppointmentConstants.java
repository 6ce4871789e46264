package com.taltalio.ehealthcard.utils;

/**
 * Fixed values of the app's screens.
 */
public class AppointmentConstants {

    /** What the AI-guide page's result names: a department or a doctor. */
    public static final String TYPE_DEPT = "dept";
    public static final String TYPE_DOC = "doc";

    /** The guide page's "isToday": 0 books a later day, 1 registers for today. */
    public static final int IS_TODAY_BOOK = 0;
    public static final int IS_TODAY_REGISTER = 1;
}
