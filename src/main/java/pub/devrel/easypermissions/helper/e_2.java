package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Helper for a platform Fragment host. The Context comes from its Activity, so b() is null while
 * the fragment is detached.
 */
class e_2 extends b_2<Fragment> {

    public e_2(@NonNull Fragment host) {
        super(host);
    }

    @SuppressLint("NewApi")
    @Override
    public void a(int requestCode, @NonNull String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public Context b() {
        return c().getActivity();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean j(@NonNull String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }

    @RequiresApi(api = 17)
    @Override
    public FragmentManager n() {
        // The child manager scopes the rationale dialog to this fragment; this call needs API 17.
        return c().getChildFragmentManager();
    }
}
