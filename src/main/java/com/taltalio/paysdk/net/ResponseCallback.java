/*
 * Success carries a code, a message and the typed result; failure carries only a code and a
 * message.
 */
package com.taltalio.paysdk.net;

/**
 * Result of a cashier request, delivered on the main thread.
 */
public interface ResponseCallback<T> {
    void onSuccess(String code, String msg, T result);

    void onFailure(String code, String msg);
}
