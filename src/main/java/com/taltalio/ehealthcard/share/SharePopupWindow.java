/*
 * Full-screen popup share panel that sends a fixed link, title, description and thumbnail to
 * WeChat, WeChat Moments, SMS, Alipay, QQ or Qzone through the Umeng ShareAction API, or copies
 * the link to the clipboard. The share content lives in static fields. Every constructor call
 * resets them to the app defaults through initView and initShareData, so each instance reads the
 * same values. A tap goes through onClick, which checks that the target app is installed or asks
 * for storage permission, then calls shareWebPage or shareTextMessage. QQ and Qzone first show a
 * confirm dialog and then a system permission request.
 */
package com.taltalio.ehealthcard.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.utils.PermissionDialogs;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;

import java.util.List;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Static, so all instances share one set of content, and a setter call made before a window is
     * constructed is overwritten by that constructor.
     */
    private static String shareTitle;
    private static String shareDescription;
    private static String shareUrl;
    private static int shareThumbRes;
    public static final String APP_TITLE = "健康合肥";
    public static final String APP_DESCRIPTION = "合肥市区域医疗便民服务平台，全市通用，预约挂号、充值缴费、报告单查询、体检预约、费用清单等便捷服务，快来下载吧～";
    public static final String DOWNLOAD_URL = "https://app-download.example/ehc-portal-web/downloadApp";
    public static final int LOGO_RES_ID = R.mipmap.logo_launcher2;

    private Activity activity;
    /**
     * Created lazily by showPermissionDialog and kept for the life of this window.
     */
    private MessageDialog confirmDialog;

    public SharePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        initView(activity);
    }

    /**
     * Wraps the static link, title, description and thumbnail resource in a UMWeb and hands it to
     * the chosen platform.
     */
    private void shareWebPage(SHARE_MEDIA platform) {
        try {
            // 创建并配置UMWeb对象
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(shareTitle);
            web.setThumb(new UMImage(activity, shareThumbRes));
            web.setDescription(shareDescription);

            new ShareAction(activity).setPlatform(platform)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            dismiss();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    })
                    .share();

            // Closes the panel as soon as share() returns, without waiting for onResult, so it
            // closes even if the share later fails or is cancelled.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends plain text rather than a web card: with title "A", description "B" and url "u", the
     * text reads "A:B---访问链接--->u".
     */
    private void shareTextMessage(SHARE_MEDIA platform) {
        try {

            new ShareAction(activity).withText(shareTitle + ":" + shareDescription + "---访问链接--->" + shareUrl)
                    .setPlatform(platform)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            dismiss();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    })
                    .share();
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether any installed activity can open an alipays: scheme link, rather than looking
     * up a package name as the WeChat check does.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * The two if-chains test different view ids, so each tap matches at most one branch in total.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.wechat) {
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils2.show("请先安装微信");
                return;
            }
            shareWebPage(SHARE_MEDIA.WEIXIN);

        } else if (viewId == R.id.wechat_circle) {
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils2.show("请先安装微信");
                return;
            }
            shareWebPage(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (viewId == R.id.sms) {
            shareTextMessage(SHARE_MEDIA.SMS);

        } else if (viewId == R.id.ali_zfb) {
            if (!isAlipayInstalled(activity)) {
                ToastUtils2.show("请先安装支付宝");
                return;
            }
            shareWebPage(SHARE_MEDIA.ALIPAY);
        }

        // QQ and Qzone go through the storage-permission check, while the other platforms share
        // directly.
        if (viewId == R.id.qq) {
            checkStoragePermissionAndShare(SHARE_MEDIA.QQ);

        } else if (viewId == R.id.qzone) {
            checkStoragePermissionAndShare(SHARE_MEDIA.QZONE);

        } else if (viewId == R.id.tv_copy_url) {
            ClipData clip = ClipData.newPlainText("", shareUrl);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getResources().getString(R.string.share_content_copy_url_success), Toast.LENGTH_SHORT).show();
            dismiss();

        } else if (viewId == R.id.share_bg_ll) {
            dismiss();
        }
    }

    /**
     * Below Android M, storage permission is granted at install time, so the runtime check is
     * skipped.
     */
    private void checkStoragePermissionAndShare(SHARE_MEDIA media) {
        boolean needCheckStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // 判断是否已有读写存储空间权限
        if (needCheckStoragePermission && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 手机没有授予读写存储空间的权限
            showPermissionDialog(media);
            // The panel closes before the user answers the dialog; once permission is granted,
            // requestStoragePermission shares straight from its callback.
            dismiss();
        } else {
            shareWebPage(media);
        }
    }

    /**
     * Inflates the share board, routes every clickable item to onClick, hides SMS on newer systems
     * and sets up the popup window, then resets the share content to the defaults.
     */
    private void initView(Context context) {
        // This is the item to be used as content for the popup window
        View view = LayoutInflater.from(context).inflate(R.layout.share_board, null);
        View wechat = view.findViewById(R.id.wechat);
        wechat.setOnClickListener(this);
        View wechat_circle = view.findViewById(R.id.wechat_circle);
        wechat_circle.setOnClickListener(this);
        View sms = view.findViewById(R.id.sms);
        sms.setOnClickListener(this);
        View ali_zfb = view.findViewById(R.id.ali_zfb);
        ali_zfb.setOnClickListener(this);
        View qq = view.findViewById(R.id.qq);
        qq.setOnClickListener(this);
        View qzone = view.findViewById(R.id.qzone);
        qzone.setOnClickListener(this);
        View share_bg_ll = view.findViewById(R.id.share_bg_ll);
        share_bg_ll.setOnClickListener(this);
        View share_content = view.findViewById(R.id.share_content);
        // Registering a listener makes the content area clickable. onClick has no branch for its
        // id, so taps on it neither share nor dismiss, and they do not reach share_bg_ll behind
        // it.
        share_content.setOnClickListener(this);
        View tv_copy_url = view.findViewById(R.id.tv_copy_url);
        tv_copy_url.setOnClickListener(this);

        //Build.VERSION_CODES.P 版本以上取消支持短信分享
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // INVISIBLE rather than GONE keeps the SMS slot's space, so the other icons stay where
            // they are.
            view.findViewById(R.id.sms).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.sms).setVisibility(View.VISIBLE);
        }
        setContentView(view);
        // Full width and height let share_bg_ll cover the whole screen, which makes a tap anywhere
        // outside the content dismiss the panel.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);

        // Runs on every construction, so custom content must be set through the static setters
        // after the window is created.
        initShareData();
    }

    /**
     * Requests the "STORAGE" permission group through PermissionUtils. If the system asks for a
     * rationale, a dialog explains why before the request continues. If permission is granted, the
     * web page is shared; if it is denied, a toast is always shown, plus a dialog when any
     * permission is denied forever.
     */
    private void requestStoragePermission(SHARE_MEDIA media) {
        PermissionUtils.permission("STORAGE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull ShouldRequest shouldRequest) {
                        PermissionDialogs.showRationaleDialogWithMessage(shouldRequest, R.string.please_agree_to_permission_to_use_function);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.d(permissionsGranted);
                        shareWebPage(media);

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            PermissionDialogs.showPermanentlyDeniedDialog();
                        }
                        LogUtils.d(permissionsDeniedForever, permissionsDenied);
                        ToastUtils.showShort(R.string.please_agree_to_permission_to_use_function);
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                    }
                }).request();
    }

    /**
     * Restores the app-wide defaults: app name, promotional description, download link and
     * launcher logo.
     */
    public static void initShareData() {
        SharePopupWindow.setShareTitle(SharePopupWindow.APP_TITLE);
        SharePopupWindow.setShareDescription(SharePopupWindow.APP_DESCRIPTION);
        SharePopupWindow.setShareUrl(SharePopupWindow.DOWNLOAD_URL);
        SharePopupWindow.setShareThumbRes(SharePopupWindow.LOGO_RES_ID);
    }

    public static String getShareDescription() {
        return shareDescription;
    }

    public static int getShareThumbRes() {
        return shareThumbRes;
    }

    public static String getShareTitle() {
        return shareTitle;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    /**
     * Anchors to the activity's decor view, so the window can be shown from any screen; with zero
     * offsets and full-screen size it covers the whole window.
     */
    public void showAtBottom(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Not cancelable by the back key or an outside touch, so the user must press Confirm or
     * Cancel.
     */
    public void showPermissionDialog(SHARE_MEDIA media) {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog.MessageDialogBuilder(activity)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setShowCancel(true)
                    .setContent("“健康合肥”想访问您的设备上的文件，用于分享到QQ功能。")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmListener(dialog -> onPermissionConfirmed(media, dialog))
                    .setCancelListener(dialog -> onPermissionCancelled(dialog))
                    .create();
        }
        confirmDialog.show();
    }

    private void onPermissionConfirmed(SHARE_MEDIA media, MessageDialog dialog) {
        requestStoragePermission(media);
    }

    private static void onPermissionCancelled(MessageDialog dialog) {
    }

    /**
     * These setters change static state, so new values apply to every existing instance's next
     * share, until the next construction resets them.
     */
    public static void setShareDescription(String shareDescription) {
        SharePopupWindow.shareDescription = shareDescription;
    }

    public static void setShareThumbRes(int shareThumbRes) {
        SharePopupWindow.shareThumbRes = shareThumbRes;
    }

    public static void setShareTitle(String shareTitle) {
        SharePopupWindow.shareTitle = shareTitle;
    }

    public static void setShareUrl(String shareUrl) {
        SharePopupWindow.shareUrl = shareUrl;
    }

}
