/*
 * String constants for talking to the portal: dotted method names for the unified API, the base
 * server address, and the relative endpoint path.
 */
package app.config5;

/**
 * description API地址相关
 */
public class ApiMethods {

    public static final String LOGIN = "portal.app.login";
    public static final String FIND_AREA = "portal.app.findArea";
    public static final String FIND_HOSP = "portal.app.findHosp";
    public static final String FIND_TEAM = "portal.app.findTeam";
    public static final String FIND_DOCTOR_LIST = "portal.app.findDoctorList";
    public static final String FIND_DR_INFO = "portal.app.findDrInfo";
    public static final String FIND_SIGN_FORM_LIST = "portal.app.findSignFormList";
    public static final String FIND_SIGN_FORM_LIST_HISTORY = "portal.app.findSignFormListHistory";
    public static final String GET_FAMILY = "portal.family.getFamily";
    public static final String FIND_AGREEMENT = "portal.app.findAgreeMent";
    public static final String CANCEL_SIGN = "portal.app.cancelSign";
    /**
     * BASE_URL is the only field here that is not final, so it can be reassigned at run time, for
     * example to target a different server.
     */
    public static String BASE_URL = "http://portal.example:6060";
    public static final String API_PATH = "portal-app/app/unifyapi";
}
