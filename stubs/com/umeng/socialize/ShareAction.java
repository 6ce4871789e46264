// Stand-in for the Umeng share SDK's ShareAction (no registry serves it). No platform client app is
// on the device: SMS and e-mail go to Android's own composer through an Intent and succeed; every
// other platform fails with the SDK's "client not installed" error (code 2008), which the app reads.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener callback;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private AlertDialog dialog;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            board.add(new SnsPlatform(p.name(), p.name(), p));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        // Both icons are ignored and the entry has no platform, so only its label shows and a
        // click hands the listener a null platform.
        board.add(new SnsPlatform(keyword, showWord, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        String body = text != null ? text : web != null ? web.toText() : "";
        Intent intent = null;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
        } else if (platform == SHARE_MEDIA.EMAIL) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, body);
        }
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onResult(platform);
            }
        } else if (callback != null) {
            callback.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用 " + platform));
        }
    }

    public void open(ShareBoardConfig config) {
        // The config is ignored: a plain list dialog of labels stands in for the SDK's share board
        // with icons.
        final SnsPlatform[] items = board.toArray(new SnsPlatform[0]);
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].mShowWord;
        }
        dialog = new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (boardListener != null) {
                    boardListener.onclick(items[which], items[which].mPlatform);
                }
            }
        }).show();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
