/*
 * Decides, for one host (an activity or either kind of fragment), whether requested permissions go
 * straight to the system or first through a rationale dialog. The newInstance factories choose the
 * subclass by SDK level. Subclasses supply the per-permission rationale check, the dialog and the
 * direct request, and the shared methods here combine those checks into any-of answers.
 */
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;

import java.util.List;

/**
 * Drives the permission flow for one host object. The factories pick LowApiPermissionsHelper below
 * API 23, and LowApiPermissionsHelper throws on any request.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class PermissionHelper<T> {
    private static final String TAG = "PermissionHelper";

    /**
     * The activity or fragment given to the factory; it is set once in the constructor and
     * returned by getHost.
     */
    private T mHost;

    public PermissionHelper(@NonNull T host) {
        this.mHost = host;
    }

    @NonNull
    public static PermissionHelper newInstance(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return new LowApiPermissionsHelper(activity);
        }

        return new ActivityPermissionHelper(activity);
    }

    @NonNull
    public static PermissionHelper newInstance(Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new LowApiPermissionsHelper(fragment);
        }

        return new FrameworkFragmentPermissionHelper(fragment);
    }

    @NonNull
    public static PermissionHelper newInstance(androidx.fragment.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new LowApiPermissionsHelper(fragment);
        }

        return new SupportFragmentPermissionHelper(fragment);
    }

    public abstract void directRequestPermissions(int requestCode,
                           @NonNull String... perms);

    public abstract Context getContext();

    @NonNull
    public T getHost() {
        return mHost;
    }

    /**
     * True when perm needs no rationale; always the inverse of
     * shouldShowRequestPermissionRationale().
     */
    public boolean permissionPermanentlyDenied(@NonNull String perm) {
        return !shouldShowRequestPermissionRationale(perm);
    }

    public abstract boolean shouldShowRequestPermissionRationale(@NonNull String perm);

    public abstract void showRequestPermissionRationale(@NonNull String rationale,
                           @StringRes int positiveButton,
                           @StringRes int negativeButton,
                           int requestCode,
                           @NonNull String... perms);

    /**
     * Gives the same answer as shouldShowRationale: true when at least one permission currently
     * needs a rationale.
     */
    public boolean somePermissionDenied(@NonNull String... perms) {
        return PermissionHelper.this.shouldShowRationale(perms);
    }

    public void requestPermissions(@NonNull String rationale,
                  @StringRes int positiveButton,
                  @StringRes int negativeButton,
                  int requestCode,
                  @NonNull String... perms) {
        // One permission needing a rationale is enough to show the dialog for the whole batch; the
        // direct request runs only when none does.
        if (PermissionHelper.this.shouldShowRationale(perms)) {
            PermissionHelper.this.showRequestPermissionRationale(rationale, positiveButton, negativeButton,
                    requestCode, perms);
        } else {
            PermissionHelper.this.directRequestPermissions(requestCode, perms);
        }
    }

    public boolean shouldShowRationale(@NonNull String... perms) {
        // Stops at the first permission whose rationale check is true; an empty array returns
        // false.
        for (String perm : perms) {
            if (PermissionHelper.this.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public boolean somePermissionPermanentlyDenied(@NonNull List<String> perms) {
        // Returns true as soon as one permission's rationale check is false, so for two perms
        // where only one needs a rationale the result is true; an empty list gives false.
        for (String perm : perms) {
            if (permissionPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }
}
