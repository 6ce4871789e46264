package ehealth.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;

import javax.crypto.Cipher;

import com.lorvivan.ehui.common.bean.CommonUserInfos;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordEncryptorTest {

    private KeyPair pair;
    private PasswordEncryptor encryptor;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        pair = generator.generateKeyPair();
        encryptor = new PasswordEncryptor();
        encryptor.setPublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        CommonUserInfos.getInstance().setSessionId("S-42");
        CommonUserInfos.getInstance().setUserId("1001");
    }

    @After
    public void tearDown() {
        CommonUserInfos.getInstance().release();
    }

    private static String open(PrivateKey key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/NOPADDING");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(plain, "UTF-8").replaceAll("^\\u0000+", "");
    }

    @Test
    public void encryptsTokenUserAndPasswordWithARandomTail() throws Exception {
        String sealed = encryptor.encrypt("tok-1", "123456");

        assertTrue(sealed.matches("[A-Za-z0-9+/=]+"));
        String plain = open(pair.getPrivate(), sealed);
        assertTrue(plain, plain.matches("T=tok-1INFO=1001PASSWORD=123456;-?\\d+"));
        assertTrue(!sealed.equals(encryptor.encrypt("tok-1", "123456")));
    }

    @Test
    public void sessionTokenForTheWebPagesCarriesSessionIdAndTime() throws Exception {
        long before = System.currentTimeMillis();

        String token = encryptor.buildSessionToken();

        JSONObject obj = new JSONObject(open(pair.getPrivate(), URLDecoder.decode(token, "UTF-8")));
        assertEquals("S-42", obj.getString("sessionId"));
        assertTrue(obj.getLong("timestamp") >= before);
    }
}
