package app.whois;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.finger.FingerClient;

/**
 * A Whois client implementation.
 */
public final class WhoisClient extends FingerClient {

    public static final String DEFAULT_HOST = "whois.internic.net";
    public static final int DEFAULT_PORT = 43;

    /**
     * The Default Constructor. Only sets the default TCP port number.
     */
    public WhoisClient() {
        // Port 43 is the standard WHOIS port; the constructor sets only the port, so DEFAULT_HOST
        // is for callers to use when connecting.
        this.setDefaultPort(DEFAULT_PORT);
    }

    public InputStream openStream(String line) throws IOException {
        return this.getInputStream(false, line);
    }

    public String fetchText(String line) throws IOException {
        return this.query(false, line);
    }

}
