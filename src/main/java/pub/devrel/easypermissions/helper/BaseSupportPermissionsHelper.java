/*
 * Subclasses provide only getSupportFragmentManager; building the dialog from button ids, text,
 * request code and permissions lives here.
 */
package pub.devrel.easypermissions.helper;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Same flow as BaseFrameworkPermissionsHelper, but uses the androidx FragmentManager and the compat
 * dialog for androidx Fragment hosts.
 */
public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseSupportPermissionsHelper(@NonNull T host) {
        super(host);
    }

    @SuppressLint("NewApi")
    @Override
    public void showRequestPermissionRationale(@NonNull String rationale,
                  int positiveButton,
                  int negativeButton,
                  int requestCode,
                  @NonNull String... perms) {
        // The compat dialog also takes the button ids before the rationale text; its tag differs
        // from the framework dialog's, so each kind is found under its own name.
        RationaleDialogFragmentCompat ratDialog = RationaleDialogFragmentCompat.newInstance(positiveButton, negativeButton,
                rationale, requestCode, perms);
        // The dialog attaches to whichever manager the subclass returns from
        // getSupportFragmentManager().
        ratDialog.showAllowingStateLoss(getSupportFragmentManager(), "RationaleDialogFragmentCompat");
    }

    /**
     * SupportFragmentPermissionHelper returns the fragment's child manager here.
     */
    public abstract FragmentManager getSupportFragmentManager();
}
