/*
 * Static RSA helpers on the JCE. Key strings are decoded with Base64Utils and turned by a
 * KeyFactory into PKCS#8 private or X.509 public keys, which are then used with an
 * RSA/ECB/PKCS1Padding Cipher. Single-shot methods pass the whole input to one doFinal, so it must
 * fit one RSA block, while the block methods split input by a caller-given key bit length.
 * generateKeyPair returns key objects in a map, and the two getters turn its entries into the
 * encoded strings that the cipher methods parse.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA算法类
 *
 */
public final class RsaUtils {

	private RsaUtils() {}

	/**
	 * 算法名称
	 */
	public static final String RSA_ALGORITHM = "RSA";

	/**
	 * 公钥名
	 */
	public static final String PUBLIC_KEY_NAME = "PublicKey";

	/**
	 * 私钥名
	 */
	public static final String PRIVATE_KEY_NAME = "PrivateKey";

	/**
	 * 每字节位数
	 */
	public static final int BYTE_BITS = 8;

	/**
	 * PKCS1填充 开销 11字节
	 */
	public static final int PKCS1_PADDING_OVERHEAD = 11;

	/**
	 * 私钥解密
	 *
	 * @param input  待解密数据
	 * @param prikey 私钥(base64)
	 * @return byte[] 解密数据
	 * @throws Exception .
	 */
	public static byte[] decryptWithPrivateKey(byte[] input, String prikey) throws Exception {
		// The string's bytes are Base64-decoded into the DER form that PKCS8EncodedKeySpec
		// expects; a key in any other encoding fails in generatePrivate.
		byte[] data = Base64Utils.decode(prikey.getBytes());

		// 构造PKCS8EncodedKeySpec对象
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(data);

		// 指定RSA算法
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);

		// 取私匙对象
		PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

		// 对数据解密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, priKey);

		// One doFinal call, so the input must be a single ciphertext block of at most modulus/8
		// bytes; longer data needs decryptWithPrivateKeyBlocks.
		return cipher.doFinal(input);

	}

	/**
	 * 公钥解密
	 *
	 * @param input 待解密数据
	 * @param pubkey 公钥(base64)
	 * @return byte[] 解密数据
	 * @throws Exception .
	 */
	public static byte[] decryptWithPublicKey(byte[] input, String pubkey)
			throws Exception {

		// After Base64 decoding, public keys are parsed as X.509 SubjectPublicKeyInfo, the form
		// that getPublicKeyString produces from a generated key.
		byte[] keyBytes = Base64Utils.decode(pubkey.getBytes());

		// 取公钥匙对象
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pubKey);

		return cipher.doFinal(input);
	}

	/**
	 * 私钥分块解密
	 *
	 * @param input  待解密数据
	 * @param prikey 私钥
	 * @param modules 密钥位数
	 * @return byte[] 解密数据
	 * @throws Exception .
	 */
	public static byte[] decryptWithPrivateKeyBlocks(byte[] input, String prikey,
			int modules) throws Exception {
		byte[] data = Base64Utils.decode(prikey.getBytes());

		// 构造PKCS8EncodedKeySpec对象
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(data);

		// 指定RSA算法
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);

		// 取私匙对象
		PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

		// 对数据解密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		// modules is the key size in bits: 2048 gives keyLen 256, the byte length of one
		// ciphertext block, so input is cut into 256-byte chunks.
		int keyLen = modules / BYTE_BITS;

		cipher.init(Cipher.DECRYPT_MODE, priKey);
		int block = keyLen;
		int offset = 0;
		int len = input.length;
		byte[] tempIn = null;
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		// Input is consumed in keyLen chunks, and block shrinks only for a final remainder; an
		// empty input skips the loop and returns an empty array.
		while ((len - offset) > 0) {
			if (block > (len - offset)) {
				block = len - offset;
			}
			tempIn = new byte[block];
			System.arraycopy(input, offset, tempIn, 0, block);
			offset += block;

			// doFinal resets the cipher to its initialized state, so one Cipher serves every
			// chunk; each chunk's plaintext is appended, and its length may differ from chunk to
			// chunk.
			builder.write(cipher.doFinal(tempIn));
		}
		return builder.toByteArray();

	}

	/**
	 * 私钥加密
	 *
	 * @param input  待加密数据
	 * @param prikey 私钥
	 * @return byte[] 加密数据
	 * @throws Exception .
	 */
	public static byte[] encryptWithPrivateKey(byte[] input, String prikey)
			throws Exception {
		byte[] data = Base64Utils.decode(prikey.getBytes());

		// 构造PKCS8EncodedKeySpec对象
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(data);
		// 指定RSA算法
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);

		// 取私匙对象
		PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		cipher.init(Cipher.ENCRYPT_MODE, priKey);

		return cipher.doFinal(input);

	}

	/**
	 * 公钥加密
	 *
	 * @param input 待加密数据
	 * @param pubkey 公钥
	 * @return byte[] 加密数据
	 * @throws Exception .
	 */
	public static byte[] encryptWithPublicKey(byte[] input, String pubkey)
			throws Exception {
		byte[] keyBytes = Base64Utils.decode(pubkey.getBytes());

		// 取公钥匙对象
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);

		// The whole input is one block: with PKCS#1 padding at most modulus/8 - 11 bytes fit,
		// which is 245 for a 2048-bit key.
		return cipher.doFinal(input);
	}

	/**
	 * 公钥分块加密
	 *
	 * @param input  待加密数据
	 * @param pubkey 公钥
	 * @param modules 密钥位数
	 * @return byte[] 加密数据
	 * @throws Exception .
	 */
	public static byte[] encryptWithPublicKeyBlocks(byte[] input, String pubkey,
													int modules) throws Exception {
		byte[] keyBytes = Base64Utils.decode(pubkey.getBytes());

		// 取公钥匙对象
		X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		int keyLen = modules / BYTE_BITS;

		cipher.init(Cipher.ENCRYPT_MODE, pubKey);

		// Each plaintext chunk leaves room for the 11 padding bytes: a 2048-bit key gives keyLen
		// 256 and block 245.
		int block = keyLen - PKCS1_PADDING_OVERHEAD;
		int offset = 0;
		int len = input.length;
		byte[] tempIn = null;
		// Output size is the chunk count, rounded up, times keyLen: 500 bytes with block 245 gives
		// (500+244)/245 = 3 chunks (245, 245, 10) and 768 output bytes.
		byte[] out = new byte[((len + block - 1)) / block * keyLen];
		int outIndex = 0;
		while ((len - offset) > 0) {
			if (block > (len - offset)) {
				block = len - offset;
			}
			tempIn = new byte[block];
			System.arraycopy(input, offset, tempIn, 0, block);
			offset += block;
			// Each ciphertext is copied as exactly keyLen bytes, so modules must equal the public
			// key's real bit length for the output blocks to line up.
			System.arraycopy(cipher.doFinal(tempIn), 0, out, outIndex, keyLen);
			outIndex += keyLen;
		}
		return out;
	}

	/**
	 * 随机生成RSA密钥对.
	 *
	 * @param keyLen 密钥长度
	 * @return HashMap 密钥对
	 * @throws NoSuchAlgorithmException .
	 */
	public static Map<String, Object> generateKeyPair(int keyLen)
			throws NoSuchAlgorithmException {

		KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA_ALGORITHM);
		// keyLen is the modulus size in bits, the same value the block methods later need as their
		// modules argument.
		keyPairGen.initialize(keyLen);

		// 生成密匙对
		KeyPair keyPair = keyPairGen.generateKeyPair();
		// 得到公钥
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		// 得到私钥
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

		// The map holds key objects, not strings; getPublicKeyString and getPrivateKeyString
		// convert them to the encoded strings that the cipher methods take.
		Map<String, Object> keyMap = new HashMap<>(2);

		keyMap.put(PUBLIC_KEY_NAME, publicKey); // 公钥
		keyMap.put(PRIVATE_KEY_NAME, privateKey); // 私钥
		return keyMap;
	}
	
	/**
	 * 利用模和指数生成RSA私钥
	 *
	 * @param modulus 模
	 * @return RSAPrivateKey
	 */
	public static RSAPrivateKey createPrivateKey(BigInteger modulus, BigInteger privateExponent)
			throws Exception {
		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		} catch (NoSuchAlgorithmException ex) {
			// Checked lookup and spec failures are rethrown as plain Exception carrying only the
			// original message, so callers cannot catch them by type.
			throw new Exception(ex.getMessage());
		}
		// The key is built from the modulus and private exponent alone, without the CRT values
		// that a generated key carries.
		RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
		try {
			return (RSAPrivateKey) keyFactory.generatePrivate(privateKeySpec);
		} catch (InvalidKeySpecException ex) {
			throw new Exception(ex.getMessage());
		}
	}
	
	/**
	 * 利用模和指数生成RSA公钥
	 *
	 * @param modulus 模
	 * @return RSAPublicKey
	 */
	public static RSAPublicKey createPublicKey(BigInteger modulus, BigInteger publicExponent)
			throws Exception {
		KeyFactory keyFactory = null;
		try {
			keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
		} catch (NoSuchAlgorithmException ex) {
			throw new Exception(ex.getMessage());
		}

		RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
		try {
			return (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
		} catch (InvalidKeySpecException ex) {
			throw new Exception(ex.getMessage());
		}
	}

	/**
	 * 获取私钥.
	 *
	 * @param keyMap 密钥对
	 * @return String 私钥
	 * @throws Exception .
	 */
	public static String getPrivateKeyString(Map<String, Object> keyMap)
			throws Exception {
		// A generated private key encodes as PKCS#8, so the result can be passed back to
		// decryptWithPrivateKey and encryptWithPrivateKey; if the map has no such entry, key is
		// null and getEncoded throws NullPointerException.
		Key key = (Key) keyMap.get(PRIVATE_KEY_NAME);
		return Base64Utils.encode(key.getEncoded(), "utf-8");
	}

	/**
	 * 获取公钥.
	 *
	 * @param keyMap 密钥对
	 * @return String 公钥
	 * @throws UnsupportedEncodingException .
	 */
	public static String getPublicKeyString(Map<String, Object> keyMap)
			throws UnsupportedEncodingException {
		// Returns the X.509 encoding of the public key, the form that encryptWithPublicKey and
		// decryptWithPublicKey parse.
		Key key = (Key) keyMap.get(PUBLIC_KEY_NAME);
		return Base64Utils.encode(key.getEncoded(), "utf-8");
	}
}
