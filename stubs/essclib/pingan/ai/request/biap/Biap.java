// Stand-in for the ESSC vendor SDK's Biap request entry (the vendor AAR can't be had): only the
// members the app calls. The SDK's main page URL comes from the "essc.mainUrl" setting, 127.0.0.1 by default.
package essclib.pingan.ai.request.biap;

public class Biap {

    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getMainUrl() {
        return System.getProperty("essc.mainUrl", "http://127.0.0.1/essc/index.html");
    }
}
