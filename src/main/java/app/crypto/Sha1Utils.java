package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1工具类
 * 
 */
public final class Sha1Utils {

	private Sha1Utils() {}

	/**
	 * sha1算法
	 * 
	 * @param bs 字节数组
	 * @return byte[] 字节数组
	 */
	public static byte[] sha1(byte[] bs) { // byte[] to byte[]
		try {
			return MessageDigest.getInstance("SHA-1").digest(bs);
		} catch (NoSuchAlgorithmException nexc) {
			throw new RuntimeException(nexc);
		}
	}
}
