/*
 * Adapts an androidx Fragment: requests and rationale queries go to the fragment, the Context is
 * its Activity, and the rationale dialog is shown on its child FragmentManager.
 */
package pub.devrel.easypermissions.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helper for an androidx Fragment host. Results arrive in the fragment, and getContext() is null
 * while it is detached.
 */
class SupportFragmentPermissionHelper extends BaseSupportPermissionsHelper<Fragment> {

    public SupportFragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child manager ties the rationale dialog to this fragment's lifecycle rather than the
        // Activity's.
        return getHost().getChildFragmentManager();
    }
}
