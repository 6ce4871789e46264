/*
 * Adapts a platform Fragment: permission requests and rationale queries go to the fragment itself,
 * while the Context and the dialog's FragmentManager come from its Activity and its child manager.
 */
package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Helper for a platform Fragment host. The Context comes from its Activity, so getContext() is null
 * while the fragment is detached.
 */
class FrameworkFragmentPermissionHelper extends BaseFrameworkPermissionsHelper<Fragment> {

    public FrameworkFragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    /**
     * NewApi is suppressed because Fragment.requestPermissions and its rationale query exist only
     * from API 23.
     */
    @SuppressLint("NewApi")
    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        // Going through the Fragment rather than its Activity makes the platform deliver the
        // result to this fragment's onRequestPermissionsResult.
        getHost().requestPermissions(perms, requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public Context getContext() {
        return getHost().getActivity();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @RequiresApi(api = 17)
    @Override
    public FragmentManager getFragmentManager() {
        // The child manager scopes the rationale dialog to this fragment; this call needs API 17.
        return getHost().getChildFragmentManager();
    }
}
