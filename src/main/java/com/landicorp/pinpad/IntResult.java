/*
 * A mutable holder through which a pinpad call hands back one int.
 */
package com.landicorp.pinpad;

/**
 * An int filled in by a pinpad call (a count or a length).
 */
public class IntResult {
    public int value;
}
