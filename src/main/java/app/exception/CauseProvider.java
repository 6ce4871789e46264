/*
 * Lets an object hand out the Throwable behind it through getCause.
 */
package app.exception;

public interface CauseProvider {
    Throwable getCause();
}
