package com.fenbetor.onepay.sdk.enums;

/**
 * Display sizes for the QR code front end.
 */
public enum QRModel {
	MODE_BRIEF_FRONT, // 简版
	MODE_FRONT,		  // 正版
	MODE_MINI_FRONT   // 迷你版
	
}
