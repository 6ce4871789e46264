package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

/**
 * Helper for a platform Activity host; every call goes through the host returned by c().
 */
class a_2 extends b_2<Activity> {

    public a_2(Activity host) {
        super(host);
    }

    @Override
    public void a(int requestCode, @NonNull String... perms) {
        // Results come back to this Activity's permission callback, tagged with requestCode.
        ActivityCompat.requestPermissions(c(), perms, requestCode);
    }

    @Override
    public Context b() {
        return c();
    }

    @Override
    public boolean j(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
    }

    @SuppressLint("NewApi")
    @Override
    public FragmentManager n() {
        return c().getFragmentManager();
    }
}
