/*
 * The code is the ordinal plus one, so CHECK_DATA is 2.
 */
package com.newland.mtype.module.common.security;

/**
 * Whether the device makes authentication data or checks it (codes 1, 2).
 */
public enum AuthenticationType {
    MAKE_DATA, CHECK_DATA
}
