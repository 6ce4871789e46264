/*
 * Encrypts credential strings with RSA under a built-in public key, which setPublicKey can
 * replace. Decryption needs a private key supplied through setPrivateKey first. encrypt and
 * encryptFields join T=, a token, INFO=, a user value, PASSWORD=, the secret, ';' and a suffix
 * with no other separators. buildSessionToken encrypts a JSON object holding the session id and
 * the current time, and decrypt strips the same header to recover the secret. Cipher output is
 * Base64 with whitespace removed, and any failure is printed and returned as null. The static
 * methods instead hash a value behind a fixed prefix through DigestUtil.
 */
package ehealth.security;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.taltalio.ehealthcard.net.utils.Base64Util;
import com.taltalio.ehealthcard.net.utils.DigestUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RSA加解密
 */
public class PasswordEncryptor {

    private String privateKey;
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVm97c9C0SpJxbHCpf2L6rpB9qZKOMe1cSfIaRw79XyrMe9dnA4NfvdV/vmtiGDWijxm1LgUeHbJ2XHiNdxCHbr6WB30K/SYD70nAtgoGczt+i4NPQP7SzWLg2vZEcOLAGF3lVOe8d3yxKf/L89n/ye4OQFzjk23HOGhcKdrTeMQIDAQAB";

    // 非对称加密密钥算法
    private static final String ALGORITHM = "RSA";

    /**
     * Stays null when RSA is unavailable; every later key call then throws, and that method's
     * catch returns null.
     */
    private KeyFactory keyFactory;

    public PasswordEncryptor() {
        try {
            keyFactory = KeyFactory.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            // 不可用时 keyFactory 保持为 null
        }
    }

    public static void main(String[] args) {
        PasswordEncryptor pe = new PasswordEncryptor();
        String encrypted = pe.encrypt("1231231231231", "asd");
        System.out.println(encrypted);
        String decrypted = pe.decrypt("1231231231231", "asd");
        System.out.println(decrypted);
        System.out.println(PasswordEncryptor.encodeWithPrefix("123456"));
    }

    /**
     * Shared by encrypt and decrypt so both build the same header; the user id is read from
     * CommonUserInfos at call time, so decrypt matches only while the same user is current.
     */
    private StringBuilder buildPlainHeader(String token) {
        StringBuilder sb = new StringBuilder();
        sb.append("T=");
        sb.append(token);
        sb.append("INFO=");
        sb.append(CommonUserInfos.getInstance().getUserId());
        sb.append("PASSWORD=");
        return sb;
    }

    public String decrypt(String token, String encrypt) {
        try {
            PrivateKey pk = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64Util.decode(privateKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NOPADDING");
            cipher.init(Cipher.DECRYPT_MODE, pk);
            byte[] ret = cipher.doFinal(Base64Util.decode(encrypt));
            // Leading zero bytes are skipped because unpadded RSA output can come back as long as
            // the modulus, left-filled with zeros ahead of a shorter plaintext.
            int start = 0;
            while (start < ret.length && ret[start] == 0) {
                start++;
            }
            String result = new String(ret, start, ret.length - start, "UTF-8");
            String str = buildPlainHeader(token).toString();
            // The secret is the text after the header up to the last ';', which drops the random
            // number that encrypt appends; a header mismatch falls through to null.
            if (result.startsWith(str)) {
                return result.substring(str.length(), result.lastIndexOf(';'));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(String token, String plain) {
        StringBuilder headBuilder = buildPlainHeader(token);
        headBuilder.append(plain);
        headBuilder.append(';');
        // A random long after ';' makes each ciphertext of the same secret differ.
        headBuilder.append(new SecureRandom().nextLong());

        try {
            byte[] plainBytes = headBuilder.toString().getBytes("UTF-8");
            PublicKey pk = keyFactory.generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NOPADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] ret = cipher.doFinal(plainBytes);
            // The character class removes whitespace and also any '*' from the Base64 text.
            return Base64Util.encode(ret).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same layout as encrypt, but the caller supplies the user value and the trailing value in
     * place of the current user id and a random number.
     */
    public String encryptFields(String token, String plain, String info, String clientToken) {
        StringBuilder headBuilder = new StringBuilder();
        headBuilder.append("T=");
        headBuilder.append(token);
        headBuilder.append("INFO=");
        headBuilder.append(info);
        headBuilder.append("PASSWORD=");
        headBuilder.append(plain);
        headBuilder.append(';');
        headBuilder.append(clientToken);

        try {
            byte[] plainBytes = headBuilder.toString().getBytes("UTF-8");
            PublicKey pk = keyFactory.generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NOPADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] ret = cipher.doFinal(plainBytes);
            return Base64Util.encode(ret).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String buildSessionToken() {
        JSONObject tkeyJsonObj = new JSONObject();
        try {
            tkeyJsonObj.put("sessionId", CommonUserInfos.getInstance().getSessionId());
            tkeyJsonObj.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            byte[] plainBytes = tkeyJsonObj.toString().getBytes("UTF-8");
            PublicKey pk = keyFactory.generatePublic(new X509EncodedKeySpec(Base64Util.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/NOPADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] ret = cipher.doFinal(plainBytes);
            String result = Base64Util.encode(ret).replaceAll("[\\s*\t\n\r]", "");
            // The Base64 text is URL-encoded as well, since it can contain '+', '/' and '='.
            return URLEncoder.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null passes through unchanged; otherwise the value is digested behind a fixed prefix.
     */
    public static String encodeWithPrefix(String original) {
        String result = original;
        if (original != null) {
            result = "5bxjcj" + original;
            result = DigestUtil.digest(result);
        }
        return result;
    }

    public static String encodeCredential(String original, String original2) {
        String result = original;
        if (original != null) {
            // Digests the prefixed digest of the first value joined with the second; a null first
            // value returns null without touching the second.
            result = DigestUtil.digest(PasswordEncryptor.encodeWithPrefix(original) + original2);
        }

        return result;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

}
