/*
 * Builds a canonical request string and signs it with HMAC-SHA256. sign puts the method, URI and
 * query string on separate lines, then the four required headers as lowercase name:value lines in
 * sorted order, then their names joined by semicolons, then the SHA-256 hex of clientDataMd5. That
 * whole string is hashed with SHA-256, and the hex hash is signed with secret. A missing required
 * header makes sign return an empty string, and a Mac failure returns null.
 */
package app.storage2;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名工具
 */
public class RequestSigner {
    public static String sign(String httpMethod, String requestUri, Map<String, String> httpHeaders, String secret, String queryString, String clientDataMd5) {
        String requestStr = "";
        // 将请求方法、URI、请求参数和规范化请求头连接成字符串
        // 添加请求方法
        requestStr += httpMethod + "\n";
        // 添加请求URI
        requestStr += requestUri + "\n";
        // 添加查询字符串
        if (queryString.equals("")) {
            // An empty query still adds an empty line, so the header lines that follow keep their
            // position.
            requestStr += "" + "\n";
        }else {
            requestStr += queryString + "\n";
        }
        // 处理请求头headers
        Map<String, String> sigHeaders = new TreeMap<String, String>();
        String[] defaultHeaders = new String[]{"X-Appid", "X-Timestamp", "X-Deviceid", "Content-Type"};
        // Names are matched without regard to case; two case variants of one name both map to the
        // same lowercase key, and the one iterated later wins.
        for (String hk : httpHeaders.keySet()) {
            for (String dk : defaultHeaders) {
                if (hk.equalsIgnoreCase(dk)) {
                    sigHeaders.put(hk.toLowerCase(), httpHeaders.get(hk));
                }
            }
        }
        // 如果没有默认请求头，返回空串
        if (sigHeaders.get("x-appid") == null) return "";
        if (sigHeaders.get("x-timestamp") == null) return "";
        if (sigHeaders.get("x-deviceid") == null) return "";
        if (sigHeaders.get("content-type") == null) return "";
        // 添加规范化请求头
        String signedHeaders = "";
        // TreeMap gives sorted order, so signedHeaders always ends up as
        // "content-type;x-appid;x-deviceid;x-timestamp".
        for (String k : sigHeaders.keySet()) {
            requestStr += k + ":" + sigHeaders.get(k) + "\n";
            if (signedHeaders.equals("")) {
                signedHeaders = k;
            } else {
                signedHeaders += ";" + k;
            }
        }
        requestStr += signedHeaders + "\n";

        // 计算请求摘要并返回
        requestStr += sha256Hex(clientDataMd5, "SHA-256");
        // The body digest is appended without a trailing newline, and then the whole canonical
        // string is hashed.
        String requestHash = sha256Hex(requestStr, "SHA-256");
        return hmacSha256Hex(requestHash, secret);
    }


    /**
     * Returns null for null content; otherwise it returns two lowercase hex characters per digest
     * byte, which is 64 for SHA-256.
     */
    private static String sha256Hex(String content, String algorithm) {
        //SHA-256
        String sb = null;
        if (content != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                // 计算摘要
                digest.update(content.getBytes());
                byte messageDigest[] = digest.digest();
                // Create Hex String
                StringBuffer hexString = new StringBuffer();
                // 字节数组转换为 十六进制 数
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking turns the signed byte into 0 to 255, so byte -1 gives "ff" and byte
                    // 10 gives "a", which is padded to "0a".
                    String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                    if (shaHex.length() == 1) {
                        hexString.append('0');
                    }
                    hexString.append(shaHex);
                }
                sb = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    private static String hmacSha256Hex(String requestHash, String secret) {
        try {
            Mac sha256 = Mac.getInstance("HmacSHA256");
            // The key and the hash are both converted to bytes with the platform default charset.
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256.init(secret_key);
            byte[] bytes = sha256.doFinal(requestHash.getBytes());
            // okio renders the MAC bytes as lowercase hex, matching the format of the digests
            // above.
            return okio.ByteString.of(bytes).hex();
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (InvalidKeyException e) {
            return null;
        }
    }
}
