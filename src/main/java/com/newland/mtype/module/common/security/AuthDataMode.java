/*
 * The code is the ordinal plus one, so ECB_TDES is 1 and PRIVATE_KEY is 3.
 */
package com.newland.mtype.module.common.security;

/**
 * Key used for authentication data (codes 1-3).
 */
public enum AuthDataMode {
    ECB_TDES, PUBLIC_KEY, PRIVATE_KEY
}
