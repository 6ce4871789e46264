// Stand-in for the exception of the same name of the Landi terminal service SDK (eptapi), a vendor
// library no registry serves.
package com.landicorp.android.eptapi.exception;

public class ReloginException extends Exception {
    public ReloginException(String message) {
        super(message);
    }
}
