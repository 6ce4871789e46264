/*
 * Holds one administrator's password pair in a StringPair created with the object.
 */
package com.landicorp.pinpad;

/**
 * Authentication data of one KAP administrator: a pair of passwords.
 */
public class KapAuthenData {
    public StringPair pair = new StringPair();
}
