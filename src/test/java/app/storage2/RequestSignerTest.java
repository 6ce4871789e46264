package app.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * Request signing: the signature covers the method, URI, query, the four signed headers (names in
 * any case) and the body digest, and nothing else.
 */
public class RequestSignerTest {

    private static Map<String, String> headers() {
        Map<String, String> h = new HashMap<String, String>();
        h.put("X-Appid", "app1");
        h.put("X-Timestamp", "1700000000");
        h.put("X-Deviceid", "dev-9");
        h.put("Content-Type", "application/json");
        h.put("Accept", "*/*");
        return h;
    }

    private static String sign(Map<String, String> headers, String query) {
        return RequestSigner.sign("POST", "/api/v1/pay", headers, "s3cret", query, "d41d8cd98f00b204e9800998ecf8427e");
    }

    @Test
    public void signatureCoversTheSignedPartsOnly() {
        String base = sign(headers(), "");
        assertTrue(base.matches("[0-9a-f]{64}"));

        Map<String, String> otherAccept = headers();
        otherAccept.put("Accept", "text/plain");
        assertEquals(base, sign(otherAccept, ""));

        Map<String, String> lowerCase = new HashMap<String, String>();
        for (Map.Entry<String, String> e : headers().entrySet()) {
            lowerCase.put(e.getKey().toLowerCase(), e.getValue());
        }
        assertEquals(base, sign(lowerCase, ""));

        Map<String, String> later = headers();
        later.put("X-Timestamp", "1700000001");
        assertNotEquals(base, sign(later, ""));
        assertNotEquals(base, sign(headers(), "a=1"));
        assertNotEquals(base, RequestSigner.sign("POST", "/api/v1/pay", headers(), "other", "", "d41d8cd98f00b204e9800998ecf8427e"));
    }

    @Test
    public void requestWithoutASignedHeaderGetsNoSignature() {
        Map<String, String> h = headers();
        h.remove("X-Deviceid");
        assertEquals("", sign(h, ""));
    }
}
