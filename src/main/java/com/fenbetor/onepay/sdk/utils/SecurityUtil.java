/*
 * Both public methods map the type name to EncType and return the input unchanged for Plain.
 * Otherwise they build a fresh Cipher from secret and appId, so one secret and appId always give
 * the same key and IV.
 */
package com.fenbetor.onepay.sdk.utils;

import com.fenbetor.onepay.sdk.enums.EncType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 业务报文加解密. AES (128 位) 与 DES 均为 CBC/PKCS5Padding, 密钥取 MD5(secret), 向量取 MD5(appId),
 * 按算法所需长度截取; 密文为 Base64. Plain 不加密.
 */
public class SecurityUtil {

	public static String encrypt(String data, String encType, String secret, String appId) throws Exception {
		// Enum.valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException for null, so the type must be spelled exactly like the constant.
		EncType type = EncType.valueOf(encType);
		if (type == EncType.Plain) {
			return data;
		}
		byte[] out = cipher(Cipher.ENCRYPT_MODE, type, secret, appId).doFinal(data.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(out);
	}

	public static String decrypt(String data, String encType, String secret, String appId) throws Exception {
		EncType type = EncType.valueOf(encType);
		if (type == EncType.Plain) {
			return data;
		}
		byte[] out = cipher(Cipher.DECRYPT_MODE, type, secret, appId).doFinal(Base64.getDecoder().decode(data));
		return new String(out, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, EncType type, String secret, String appId) throws Exception {
		// MD5 yields 16 bytes. AES uses all of them as a 128-bit key; any other type keeps the
		// first 8, which is the DES key and block length.
		int len = type == EncType.AES ? 16 : 8;
		byte[] key = Arrays.copyOf(md5(secret), len);
		byte[] iv = Arrays.copyOf(md5(appId), len);
		// The enum name doubles as the JCA algorithm name (for example, AES gives
		// "AES/CBC/PKCS5Padding"), so constant names must match a provider algorithm.
		Cipher cipher = Cipher.getInstance(type.name() + "/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, type.name()), new IvParameterSpec(iv));
		return cipher;
	}

	private static byte[] md5(String s) throws Exception {
		return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
	}
}
