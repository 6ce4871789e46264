// Stand-in for the ESSC vendor SDK's phone-call helper (the vendor AAR can't be had): opens the
// dialler with the tel: URL (type "1") or the number (type "2"); it never places the call itself.
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TellPhoneUtil {

    public static void toTell(Context context, String telUrl, String type) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("2".equals(type) ? "tel:" + telUrl : telUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
