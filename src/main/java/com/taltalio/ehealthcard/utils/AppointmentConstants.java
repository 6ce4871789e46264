/*
 * Shared constants compared by value: the string codes with equals, the ints with ==. The
 * certify-way lists are fixed one-element lists that throw on any attempt to change them.
 */
package com.taltalio.ehealthcard.utils;

import java.util.Collections;
import java.util.List;

/**
 * Fixed values of the app's screens.
 */
public class AppointmentConstants {

    /** What the AI-guide page's result names: a department or a doctor. */
    public static final String TYPE_DEPT = "dept";
    /**
     * A string code, so compare it with equals, not ==.
     */
    public static final String TYPE_DOC = "doc";

    /** The guide page's "isToday": 0 books a later day, 1 registers for today. */
    public static final int IS_TODAY_BOOK = 0;
    public static final int IS_TODAY_REGISTER = 1;

    /** The certify ways (portal.app.getCertifyWay) that make an advanced (level 3) certification: bank card. */
    public static final List<String> CERTIFY_WAY_FIRST = Collections.singletonList("01");
    /** Alipay real-name certification. */
    public static final List<String> CERTIFY_WAY_SECOND = Collections.singletonList("02");

    /** The licence of the offline face SDK: the code gives none, so these stay empty. */
    public static final String FACE_LICENSE_ID = "";
    public static final String FACE_LICENSE_FILE_NAME = "";

    /** FAQ answer rated useful or useless (score of basis.app.rateFaqDetail). */
    public static final String FAQ_USEFUL = "1";
    /**
     * Kept as strings, so they are passed as text and compared with equals.
     */
    public static final String FAQ_USELESS = "0";
}
