/*
 * Adapts a platform Activity: it serves as the Context, answers the request and rationale queries,
 * and supplies the framework FragmentManager that the base class uses to show the rationale
 * dialog.
 */
package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Helper for a platform Activity host; every call goes through the host returned by getHost().
 */
class ActivityPermissionHelper extends BaseFrameworkPermissionsHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Results come back to this Activity's permission callback, tagged with requestCode.
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public Context getContext() {
        // The Activity is itself a Context, so no lookup is needed.
        return getHost();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        // Per the platform API, this is false before the first request and after the user denies
        // with "don't ask again".
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @SuppressLint("NewApi")
    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getFragmentManager();
    }
}
