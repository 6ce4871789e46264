package com.fenbetor.onepay.sdk.enums;

/**
 * Protocol used to reach the service.
 */
public enum URLType {
	HTTP, // HTTP协议接入
	HTTPS // HTTPS协议接入
}
