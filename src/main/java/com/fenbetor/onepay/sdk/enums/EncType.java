/*
 * Lists three encryption modes, AES, DES and Plain, with no codes.
 */
package com.fenbetor.onepay.sdk.enums;

public enum EncType {
	AES,
	DES,
	Plain
}
