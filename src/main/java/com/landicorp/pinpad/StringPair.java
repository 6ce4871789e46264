/*
 * Two public strings, both null until assigned.
 */
package com.landicorp.pinpad;

/**
 * Two strings, such as the two halves of an authentication password.
 */
public class StringPair {
    public String first;
    public String second;
}
