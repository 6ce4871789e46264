/*
 * Stand-in for the portal backend's data (see PortalServer): accounts, sessions, login tokens,
 * verification codes and the seed tables, all in memory.
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Seed data: the JSON object in seed.json; each top-level array is a table (accounts, hospitals,
 * ...), reachable through table(name) so the screen methods can add their own.
 */
public class PortalStore {

    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10000;

    /** sessionId -> phone */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** login token (kept by the app for auto-login) -> phone */
    public final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    /** codeType + ":" + phone -> last code sent */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** one-time token of a confirmed forgotten-password code -> phone */
    public final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    /** picture-code key -> code shown in the picture */
    public final Map<String, String> picCodes = new ConcurrentHashMap<>();
    /** phone -> wrong passwords in a row */
    public final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();

    private PortalStore(JSONObject seed) {
        this.seed = seed;
        for (Object o : table("accounts")) {
            nextId = Math.max(nextId, ((JSONObject) o).getLongValue("userId") + 1);
        }
    }

    static PortalStore fromSeed() {
        return new PortalStore(seedFile("seed.json"));
    }

    /** The text of a file beside this class (the seed files, the stand-in's pages). */
    static String resourceText(String file) {
        try (InputStream in = PortalStore.class.getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException("standin/portal/" + file + " not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON object of a seed file (seed-home.json, ...), read anew. */
    static JSONObject seedFile(String file) {
        return JSON.parseObject(resourceText(file));
    }

    /** A table of a seed file, copied into the store the first time it is asked for. */
    JSONArray seeded(String name, String file) {
        JSONArray t = table(name);
        if (t.isEmpty()) {
            JSONArray rows = seedFile(file).getJSONArray(name);
            if (rows != null) {
                t.addAll(rows);
            }
        }
        return t;
    }

    /** A seed table; created empty when the seed has none. */
    public JSONArray table(String name) {
        JSONArray t = seed.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            seed.put(name, t);
        }
        return t;
    }

    public long newId() {
        return nextId++;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public JSONObject account(String phone) {
        if (phone == null) {
            return null;
        }
        for (Object o : table("accounts")) {
            JSONObject a = (JSONObject) o;
            if (phone.equals(a.getString("phone"))) {
                return a;
            }
        }
        return null;
    }

    public JSONObject accountForSession(String sessionId) {
        return sessionId == null ? null : account(sessions.get(sessionId));
    }

    /** The phone of the session, or null. */
    public String sessionPhone(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }
}
