/*
 * Declares a root check, but the constructor and isRooted both throw RuntimeException.
 */
package app.security;

public class RootDetector {
    public RootDetector() {
        throw new RuntimeException("Stub!");
    }

    public boolean isRooted() {
        throw new RuntimeException("Stub!");
    }
}
