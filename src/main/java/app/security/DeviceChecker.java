/*
 * Declares a checker with availability and refresh calls, but every member throws
 * RuntimeException, so constructing one always fails.
 */
package app.security;

import android.content.Context;

public class DeviceChecker {
    public DeviceChecker(Context context) {
        throw new RuntimeException("Stub!");
    }

    public boolean isAvailable() {
        throw new RuntimeException("Stub!");
    }

    public void refresh() {
        throw new RuntimeException("Stub!");
    }
}
