/*
 * Both constructors pass straight to RuntimeException; being unchecked, it needs no throws clause
 * where it is raised.
 */
package com.taltalio.ehealthcard.exception;

/**
 * Unchecked base exception of the app; dialogs catch it around show/dismiss.
 */
public class BaseException extends RuntimeException {

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }
}
