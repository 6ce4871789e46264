/*
 * K21Executor unpacks SUCCESS and CONTINUE replies, turns USER_CANCEL into a cancelled status, and
 * fails the rest.
 */
package com.newland.device;

/**
 * How a command sent on the K21 link ended.
 */
public enum ResultCode {
	SUCCESS, FAILED, USER_CANCEL, CONTINUE, PACKAGE_ERROR
}
