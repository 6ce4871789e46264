/*
 * Holds one boolean answer, false until a call sets it.
 */
package com.landicorp.pinpad;

/**
 * Answer of a key check (does the key exist) or of a MAC verification (does the MAC match).
 */
public class KeyCheckResult {
    public boolean isExistent;
}
