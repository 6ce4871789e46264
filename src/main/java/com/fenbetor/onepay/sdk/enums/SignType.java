package com.fenbetor.onepay.sdk.enums;

/**
 * Algorithm used to sign business messages.
 */
public enum SignType {
	/** 业务签名-MD5 */
	MD5,
	/** 业务签名-RSA */
	RSA;
}
