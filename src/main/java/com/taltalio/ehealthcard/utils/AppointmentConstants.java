package com.taltalio.ehealthcard.utils;

import java.util.Collections;
import java.util.List;

/**
 * Fixed values of the app's screens.
 */
public class AppointmentConstants {

    /** The certify ways (portal.app.getCertifyWay) that make an advanced (level 3) certification: bank card. */
    public static final List<String> CERTIFY_WAY_FIRST = Collections.singletonList("01");
    /** Alipay real-name certification. */
    public static final List<String> CERTIFY_WAY_SECOND = Collections.singletonList("02");

    /** The licence of the offline face SDK: the code gives none, so these stay empty. */
    public static final String FACE_LICENSE_ID = "";
    public static final String FACE_LICENSE_FILE_NAME = "";
}
