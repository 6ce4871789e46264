/*
 * Extends the basic security calls with three state-changing calls that take no arguments and
 * return nothing.
 */
package api;

/**
 * A security module that can also be reset and have its security mode switched off and on.
 */
public interface CommonSecurityApi extends BasicSecurityApi {

    void reset();

    void disableSecurity();

    void enableSecurity();
}
