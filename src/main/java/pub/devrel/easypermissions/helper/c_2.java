package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Same flow as b_2, but uses the androidx FragmentManager and the compat dialog for androidx
 * Fragment hosts.
 */
public abstract class c_2<T> extends PermissionHelper<T> {

    public c_2(@NonNull T host) {
        super(host);
    }

    @SuppressLint("NewApi")
    @Override
    public void k(@NonNull String rationale,
                  int positiveButton,
                  int negativeButton,
                  int requestCode,
                  @NonNull String... perms) {
        RationaleDialogFragmentCompat ratDialog = RationaleDialogFragmentCompat.T0(positiveButton, negativeButton,
                rationale, requestCode, perms);
        // The dialog attaches to whichever manager the subclass returns from n().
        ratDialog.R0(n(), "RationaleDialogFragmentCompat");
    }

    public abstract FragmentManager n();
}
