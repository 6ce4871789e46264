// Stand-in for the ESSC vendor SDK's file download (the vendor AAR can't be had): the page names the
// file by "url" (and "fileName"); the system's download manager fetches it and a share chooser offers
// the link.
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DownLoadAndShareUtil {

    public static void downLoadAndShareFile(String param, WebView webView, Handler handler, Activity activity) {
        JSONObject request = JSON.parseObject(param);
        String url = request.getString("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        String fileName = request.getString("fileName");
        if (fileName == null || fileName.isEmpty()) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request download = new DownloadManager.Request(Uri.parse(url));
        download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(download);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(share, fileName));
    }
}
