package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.d1_2;

import java.util.List;

/**
 * Drives the permission flow for one host object. The factories pick f_2 below API 23, and f_2
 * throws on any request.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class PermissionHelper<T> {
    private static final String b = "PermissionHelper";

    private T a;

    public PermissionHelper(@NonNull T host) {
        this.a = host;
    }

    @NonNull
    public static PermissionHelper d(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return new f_2(activity);
        }

        return new a_2(activity);
    }

    @NonNull
    public static PermissionHelper e(Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new f_2(fragment);
        }

        return new e_2(fragment);
    }

    @NonNull
    public static PermissionHelper f(androidx.fragment.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new f_2(fragment);
        }

        return new h_2(fragment);
    }

    public abstract void a(int requestCode,
                           @NonNull String... perms);

    public abstract Context b();

    @NonNull
    public T c() {
        return a;
    }

    /**
     * True when perm needs no rationale; always the inverse of j().
     */
    public boolean g(@NonNull String perm) {
        return !j(perm);
    }

    public abstract boolean j(@NonNull String perm);

    public abstract void k(@NonNull String rationale,
                           @d1_2 int positiveButton,
                           @d1_2 int negativeButton,
                           int requestCode,
                           @NonNull String... perms);

    public boolean l(@NonNull String... perms) {
        return PermissionHelper.this.i(perms);
    }

    /**
     * Shows the rationale dialog if any permission needs one. Otherwise it requests all perms at
     * once with the same request code.
     */
    public void h(@NonNull String rationale,
                  @d1_2 int positiveButton,
                  @d1_2 int negativeButton,
                  int requestCode,
                  @NonNull String... perms) {
        if (PermissionHelper.this.i(perms)) {
            PermissionHelper.this.k(rationale, positiveButton, negativeButton,
                    requestCode, perms);
        } else {
            PermissionHelper.this.a(requestCode, perms);
        }
    }

    /**
     * Returns true as soon as one permission wants a rationale; an empty array gives false.
     */
    public boolean i(@NonNull String... perms) {
        for (String perm : perms) {
            if (PermissionHelper.this.j(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if at least one listed permission needs no rationale; an empty list gives false.
     */
    public boolean m(@NonNull List<String> perms) {
        for (String perm : perms) {
            if (g(perm)) {
                return true;
            }
        }
        return false;
    }
}
