/*
 * Stubs for devices below API 23: both request paths throw IllegalStateException so a misrouted
 * call fails at once, and the queries return fixed answers.
 */
package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Used below API 23, where permissions are granted at install. No request or rationale may ever
 * reach this helper.
 */
class LowApiPermissionsHelper extends PermissionHelper<Object> {

    /**
     * The host is accepted as any Object, since no method here uses it.
     */
    public LowApiPermissionsHelper(@NonNull Object host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Throws rather than ignoring the call, so the caller learns at once instead of waiting
        // for a permission result.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        // No Context is held, so callers always get null.
        return null;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Never asks for a rationale, so permissionPermanentlyDenied() is always true here.
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public void showRequestPermissionRationale(@NonNull String rationale,
                  int positiveButton,
                  int negativeButton,
                  int requestCode,
                  @NonNull String... perms) {
        // Same exception as the direct request, so both request paths fail the same way.
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
