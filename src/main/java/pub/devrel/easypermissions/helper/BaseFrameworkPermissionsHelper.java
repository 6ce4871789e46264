/*
 * Subclasses supply only the FragmentManager; building the dialog from the buttons, text, request
 * code and permissions is done once here.
 */
package pub.devrel.easypermissions.helper;

import android.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import pub.devrel.easypermissions.RationaleDialogFragment;

/**
 * Base for hosts that show the rationale dialog through the platform FragmentManager returned by
 * getFragmentManager().
 */
public abstract class BaseFrameworkPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseFrameworkPermissionsHelper(@NonNull T host) {
        super(host);
    }

    @RequiresApi(api = 11)
    @Override
    public void showRequestPermissionRationale(@NonNull String rationale,
                  int positiveButton,
                  int negativeButton,
                  int requestCode,
                  @NonNull String... perms) {
        // newInstance takes the button ids before the rationale text, unlike this method's own
        // parameter order.
        RationaleDialogFragment ratDialog = RationaleDialogFragment.newInstance(positiveButton, negativeButton,
                rationale, requestCode, perms);
        // The fixed tag lets the shown dialog be found later by name in that manager.
        ratDialog.show(getFragmentManager(), "RationaleDialogFragment");
    }

    /**
     * The Activity helper returns its own manager and the fragment helper its child manager, so
     * the dialog is scoped to the host.
     */
    public abstract FragmentManager getFragmentManager();
}
