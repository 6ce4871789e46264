/*
 * The first createSign turns any bean into a fastjson object, and the second assembles the six
 * answer-header fields. Both pass to sign, which builds the sorted string in content and then
 * MD5-hashes or RSA-signs it.
 */
package com.fenbetor.onepay.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fenbetor.onepay.sdk.enums.SignType;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * 报文签名. 待签串: 除 sign、encryptData 及空值外的全部字段按键名升序拼成 k=v&amp;k=v, 对象与数组值取键名升序的 JSON.
 * MD5: 大写十六进制 MD5(待签串 + "&amp;key=" + secret); RSA: SHA256withRSA, secret 为 Base64 的 PKCS#8 私钥, 签名为 Base64.
 */
public class Signature {

	/** 签名方式取报文自身的 signType, 缺省为 MD5 */
	public static String createSign(Object obj, String secret) throws Exception {
		// The JSON round trip yields field names as fastjson writes them, and null fields are
		// already dropped here.
		JSONObject jo = JSON.parseObject(JSON.toJSONString(obj));
		// A missing signType gives null, which falls to the MD5 branch.
		return sign(jo, secret, jo.getString("signType"));
	}

	/** 对应答头字段签名, signAlgorithm 为签名方式 */
	public static String createSign(String appId, int transType, String respCode, String timestamp, String signType,
			String encryptType, String secret, String signAlgorithm) throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("appId", appId);
		jo.put("transType", transType);
		jo.put("respCode", respCode);
		jo.put("timestamp", timestamp);
		jo.put("signType", signType);
		jo.put("encryptType", encryptType);
		return sign(jo, secret, signAlgorithm);
	}

	private static String sign(JSONObject jo, String secret, String signType) throws Exception {
		String content = content(jo);
		// Only the exact text "RSA" selects RSA; any other value, null included, signs with MD5.
		if (SignType.RSA.name().equals(signType)) {
			byte[] key = Base64.getDecoder().decode(secret);
			java.security.Signature rsa = java.security.Signature.getInstance("SHA256withRSA");
			rsa.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
			rsa.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(rsa.sign());
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest((content + "&key=" + secret).getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : md5) {
			// Masking gives an unsigned value, so byte -1 prints as FF; the 16 bytes make 32
			// uppercase hex characters.
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	private static String content(JSONObject jo) {
		StringBuilder sb = new StringBuilder();
		// TreeMap orders keys by case-sensitive code-unit order, so "Z" sorts before "a".
		for (Map.Entry<String, Object> e : new TreeMap<String, Object>(jo).entrySet()) {
			Object v = e.getValue();
			// The empty test only matches strings, so an empty array still appears, as "[]".
			if ("sign".equals(e.getKey()) || "encryptData".equals(e.getKey()) || v == null || "".equals(v)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=');
			// Strings go in raw, while numbers and nested values are written as JSON with sorted
			// map keys; for example, {b:"2",a:"1",n:3,sign:"x"} gives a=1&b=2&n=3.
			sb.append(v instanceof String ? v : JSON.toJSONString(v, SerializerFeature.MapSortField));
		}
		return sb.toString();
	}
}
