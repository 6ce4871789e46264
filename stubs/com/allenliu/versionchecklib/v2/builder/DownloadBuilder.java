// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served by the registry).
// executeMission shows the update dialog (the app's own, from CustomVersionDialogListener). Its
// commit button (id versionchecklib_version_dialog_commit) hands the download URL to Android
// (ACTION_VIEW); its cancel button (versionchecklib_version_dialog_cancel) closes it and, for a
// forced update, calls the ForceUpdateListener. No download is done in the app itself.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

public class DownloadBuilder {

    private final UIData data;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener dialogListener;

    public DownloadBuilder(UIData data) {
        this.data = data;
    }

    /**
     * Ignored, as are the next three setters. No download runs here, so the library's re-download,
     * progress notification, downloading dialog and failure dialog never appear.
     */
    public DownloadBuilder setForceRedownload(boolean b) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean b) {
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean b) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean b) {
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        dialogListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        // Without a custom dialog listener nothing is shown, whereas the library falls back to its
        // own default update dialog.
        if (dialogListener == null) {
            return;
        }
        final Dialog dialog = dialogListener.getCustomVersionDialog(context, data);
        View commit = dialog.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (data.getDownloadUrl() != null) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
                    }
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                }
            });
        }
        dialog.show();
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
