package com.taltalio.ehealthcard.utils;

/**
 * Constant codes the app sends to the portal.
 */
public class AppointmentConstants {

    /** FAQ answer rated useful (score of basis.app.rateFaqDetail). */
    public static final String FAQ_USEFUL = "1";
    /** FAQ answer rated useless. */
    public static final String FAQ_USELESS = "0";
}
