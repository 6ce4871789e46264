/*
 * Holds compile-time constants that the rest of the app reads: debug and logging switches, the
 * application id, the build type, the version code and name, a URL path segment, and several base
 * addresses for remote services.
 */
package com.taltalio.ehealthcard;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.taltalio.ehealthcard";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 8439;
    public static final String VERSION_NAME = "1.16.10.474";

    public static final boolean ENABLE_LOG = false;
    public static final String URL_PATH = "/hfehc/";

    public static final String PAY_SERVER_URL = "https://pay-gateway.example:10012";


    public static final String HEFEI_API_URL = "https://health-portal.example";


    /**
     * This is currently the same address as HEFEI_API_URL, so code using either constant reaches
     * the same host.
     */
    public static final String HEFEI_API_URL_ALT = "https://health-portal.example";


    public static final String AI_GUIDE_URL = "https://ai-guide.example/aiGuide2";

    public static final String ZLWYL_URL = "https://consult-service.example";

}
