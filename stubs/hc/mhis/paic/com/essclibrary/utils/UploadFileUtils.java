// Stand-in for the ESSC vendor SDK's file-chooser helper (the vendor AAR can't be had): picking a
// picture opens the system picker; there is no camera here, so taking a photo answers like cancel.
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public class UploadFileUtils {

    public static final int REQUEST_PIC = 0x101;

    /** The photo a camera shot would be written to; stays null without a camera. */
    public static Uri takePhotoUri;

    public static void upLoadPic(Context context, Activity activity, ValueCallback<Uri> below, ValueCallback<Uri[]> aboveL) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PIC);
    }

    public static void upLoadTakePhoto(Context context, Activity activity, ValueCallback<Uri> below, ValueCallback<Uri[]> aboveL) {
        upLoadCancle(below, aboveL);
    }

    public static void upLoadCancle(ValueCallback<Uri> below, ValueCallback<Uri[]> aboveL) {
        if (below != null) {
            below.onReceiveValue(null);
        }
        if (aboveL != null) {
            aboveL.onReceiveValue(null);
        }
    }
}
