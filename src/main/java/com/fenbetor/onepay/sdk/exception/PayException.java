/*
 * Checked exception for a failed payment call, built from either a message or a wrapped cause.
 */
package com.fenbetor.onepay.sdk.exception;

/**
 * 支付接口调用失败
 */
public class PayException extends Exception {

	private static final long serialVersionUID = 1L;

	public PayException(String message) {
		super(message);
	}

	public PayException(Throwable cause) {
		super(cause);
	}
}
