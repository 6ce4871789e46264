/*
 * Wraps the UMeng share board for one activity. The constructor builds a board that lists several
 * platforms plus a custom copy-link button, and open and close show or hide it. A click on the
 * board copies the download link to the clipboard, sends the link as plain text over SMS, or
 * shares it as a titled web card with the launcher logo. Each share started from the board reports
 * back to this helper. The helper forwards start, result, error and cancel events to an optional
 * ShareCallback, and shows an install prompt for WeChat, QQ or QZone on errors whose message
 * starts with a fixed code prefix.
 */
package com.taltalio.ehealthcard.utils;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import anet.channel.util.StringUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.lang.ref.SoftReference;

/**
 * Description : 分享工具类
 */
public class ShareHelper implements UMShareListener {
    private static final String downloadUrl = "http://app.example:6060/portal-wx/downloadApp";
    /**
     * Matched against the start of an error message in onError; only a match leads to the install
     * prompts.
     */
    private static final String errorCodePrefix = "错误码：2008";
    /**
     * Held softly so the helper does not itself keep the activity alive; every use calls get() and
     * stops on null.
     */
    private SoftReference<Activity> activityRef = null;
    private ShareAction shareAction;
    private ShareCallback callback;
    private ShareBoardConfig boardConfig;

    public ShareHelper(Activity activity) {
        activityRef = new SoftReference<>(activity);

        // If the activity is already gone here, shareAction and boardConfig stay null, so open and
        // close do nothing.
        initShareBoard();
    }

    /**
     * 初始化分享面板
     */
    private void initShareBoard() {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        boardConfig = new ShareBoardConfig();
        boardConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        // 设置分享面板
        shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                        SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT
                        , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl",
                        "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The custom button is recognised by the keyword passed to addButton, read
                        // back here as mShowWord; it copies the link instead of starting a share.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {//复制链接
                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(downloadUrl);
                            ToastUtils2.show("链接已复制");
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            //短信以文字形式分享
                            ShareAction shareAction = new ShareAction(activity)
                                    .withText("欢迎使用健康合肥，请点击下载：" + downloadUrl)
                                    .setPlatform(share_media).setCallback(ShareHelper.this);
                            // Passing this helper as the callback routes the outcome through
                            // onStart, onResult, onError and onCancel below.
                            shareAction.share();
                        } else {
                            UMWeb web = new UMWeb(downloadUrl);
                            web.setTitle("健康合肥");
                            web.setDescription("欢迎使用健康合肥，请点击下载：" + downloadUrl);
                            web.setThumb(new UMImage(activity, R.mipmap.logo_launcher));
                            // Every platform other than SMS and the copy button receives a web
                            // card that points at the download link.
                            new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(ShareHelper.this).share();
                        }
                    }
                });
    }

    /**
     * 关闭分享面板
     */
    public void close() {
        if (shareAction != null) {
            shareAction.close();
        }
    }

    /**
     * 打开分享面板
     */
    public void open() {
        // Null only when the activity was already gone at construction time.
        if (shareAction != null) {
            shareAction.open(boardConfig);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onCancel(share_media);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // The callback hears every error, even one with a blank message or another code, before
        // any toast logic runs.
        if (callback != null) {
            callback.onError(share_media, throwable);
        }

        if (StringUtils.isBlank(throwable.getMessage())) {
            return;
        }

        // For example, an error on QQ whose message begins with the prefix shows the QQ install
        // toast, while a SINA error with the same prefix reaches default and shows nothing.
        if (throwable.getMessage().startsWith(errorCodePrefix)) {
            switch (share_media) {
                case WEIXIN:
                case WEIXIN_CIRCLE:
                case WEIXIN_FAVORITE:
                    ToastUtils2.show("请先安装微信");
                    break;
                case QQ:
                    ToastUtils2.show("请先安装QQ");
                    break;
                case QZONE:
                    ToastUtils2.show("请先安装QQ空间");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onResult(share_media);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (callback != null) {
            callback.onStart(share_media);
        }
    }

    /**
     * May be set or replaced at any time; with no callback set, events are dropped apart from the
     * error toasts.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Empty implementation, so a caller can pass a callback without handling every event.
     */
    public static class NoOpShareCallback implements ShareCallback {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

    /**
     * Receives the share events that this helper forwards from UMeng.
     */
    public interface ShareCallback {
        void onStart(SHARE_MEDIA share_media);

        void onResult(SHARE_MEDIA share_media);

        void onError(SHARE_MEDIA share_media, Throwable throwable);

        void onCancel(SHARE_MEDIA share_media);
    }
}
