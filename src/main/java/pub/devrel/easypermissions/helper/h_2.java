package pub.devrel.easypermissions.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Helper for an androidx Fragment host. Results arrive in the fragment, and b() is null while it
 * is detached.
 */
class h_2 extends c_2<Fragment> {

    public h_2(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @Override
    public Context b() {
        return c().getActivity();
    }

    @Override
    public boolean j(@NonNull String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public FragmentManager n() {
        return c().getChildFragmentManager();
    }
}
