/*
 * Connects a WebView's chrome events to native UI: a progress bar, a title view, a
 * location-permission dialog, and file uploads through UpLoadPicSelectDialog. Uploads use two
 * pending callbacks. The openFileChooser overloads fill the single-Uri one, and onShowFileChooser
 * fills the Uri[] one. The host activity must forward its onActivityResult here. On RESULT_OK with
 * request code 1234, each pending callback gets the picked file or UploadFileUtils.takePhotoUri.
 * On a cancel, each gets null. Every callback is cleared after it is answered, so the next request
 * starts fresh.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.dialog.UpLoadPicSelectDialog;
import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

public class EsscWebChromeClient extends WebChromeClient {

    private ProgressBar progressBar;
    private TextView mtvTitle;
    /**
     * Set by the openFileChooser overloads. These are not overrides, so they run only when the
     * WebView calls them by name.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;//接收单个文件路径的回调
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//接收多个文件路径的回调
    private Activity mActivity;

    /**
     * 上传文件到html需要的方法
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        LogUtils.e("openFileChoose","openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)"+acceptType+ "-->" + capture);
        //接收单个文件路径的回调

            mUploadCallbackBelow = uploadMsg;
            //添加拍照的功能
            UpLoadPicSelectDialog upLoadPicSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
            upLoadPicSelectDialog.show(mActivity.getFragmentManager(), null);

    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        LogUtils.e("openFileChoose","openFileChoose(ValueCallback<Uri> uploadMsg)");
        mUploadCallbackBelow = uploadMsg;
        UpLoadPicSelectDialog upLoadPicSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        upLoadPicSelectDialog.show(mActivity.getFragmentManager(), null);

    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        LogUtils.e("openFileChoose","openFileChoose( ValueCallback uploadMsg, String acceptType )"+acceptType);
        mUploadCallbackBelow = uploadMsg;
        UpLoadPicSelectDialog upLoadPicSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        upLoadPicSelectDialog.show(mActivity.getFragmentManager(), null);
    }

    /**
     * progressBar and mtvTitle may be null, and their handlers check for that. The activity
     * supplies the fragment manager for the upload dialog and the context for the location dialog.
     */
    public EsscWebChromeClient(ProgressBar progressBar, TextView mtvTitle, Activity activity) {
        this.progressBar = progressBar;
        this.mtvTitle = mtvTitle;
        this.mActivity = activity;
    }

    /**
     * 设置网页加载的进度条
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (progressBar != null) {
            // The bar is hidden above 95, so a load at 96 already hides it, while 50 shows it at
            // half.
            progressBar.setVisibility(newProgress > 95 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(webView, newProgress);
    }

    /**
     * 获取网页的标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtils.e("title", title);
        LogUtils.e("titleurl", view.getUrl());
        if (!TextUtils.isEmpty(title) && mtvTitle != null && !view.getUrl().contains(title) && !title.startsWith("http")) {
            mtvTitle.setText(title);
            LogUtils.e("titleset", title);
        }

    }

    /**
     * 经用户同意后授予网页定位权限
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be cancelled, so the user must choose. Both buttons pass false as the
        // retain flag, so the WebView does not remember the choice.
        new AlertDialog.Builder(mActivity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * 上传图片需要的方法
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        LogUtils.e("openFileChoose","onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = filePathCallback;
            // 跳转到选择图片界面
            UpLoadPicSelectDialog upLoadPicSelectDialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
            upLoadPicSelectDialog.show(mActivity.getFragmentManager(), null);
        return true;
    }

    /**
     * 返回多个文件的结果
     **/
    @RequiresApi(api = 16)
    private void hightRequest(Intent data) {
        // When data is null, the result came from the camera and the photo is at takePhotoUri.
        // Otherwise the URIs come from the clip list; a non-null data string then replaces that
        // list with its single URI. takePhotoUri is used only when neither gave a result.
        Uri[] uris = null;
        if (data == null) {
            //拍照返回
            LogUtils.e("upload","data为空");
            uris = new Uri[]{UploadFileUtils.takePhotoUri};
        } else {
            LogUtils.e("upload","data不为空");
            String dataString = data.getDataString();
            LogUtils.e("upload", "datastring" + dataString);
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                LogUtils.e("upload", "clipdata不为空");
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    uris[i] = uri;
                }
            }
            if (dataString != null){
                uris = new Uri[]{Uri.parse(dataString)};
            }
            if (uris == null && UploadFileUtils.takePhotoUri != null) {
                //拍照返回但未携带数据
                uris = new Uri[]{UploadFileUtils.takePhotoUri};
            }
        }
        if (uris!=null){
            mUploadCallbackAboveL.onReceiveValue(uris);
        }else {
            // With nothing found, an empty array is sent, so the page's file input still completes
            // and is not left waiting.
            uris = new Uri[]{};
            mUploadCallbackAboveL.onReceiveValue(uris);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * 返回单个文件的结果
     **/
    private void lowRequest(Intent data) {
        //接收单个文件的回调
        Uri result = null;

        // When data is null, the camera URI is used, so a photo taken with the camera still
        // reaches the page.
        if (data == null) {
            result = UploadFileUtils.takePhotoUri;
        }else {
            result = data.getData();
        }
        mUploadCallbackBelow.onReceiveValue(result);
        mUploadCallbackBelow = null;
    }

    /**
     * Answers any pending request with null, so the page's file input is closed out and the next
     * choose-file tap can open a new chooser.
     */
    public void ErrorCancle() {
        if (mUploadCallbackBelow != null) {
            LogUtils.e("upload","低版本取消");
            mUploadCallbackBelow.onReceiveValue(null);
            mUploadCallbackBelow = null;
        }
        if (mUploadCallbackAboveL != null) {
            LogUtils.e("upload","高版本取消");
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @RequiresApi(api = 16)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("requestCode===", requestCode + "====");
        // Only RESULT_OK with request code 1234 delivers files. RESULT_CANCELED cancels pending
        // requests for any request code, and other result codes leave the callbacks pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1234) {//上传图片结果
                LogUtils.e("upload","进入上传请求");
                if (mUploadCallbackBelow != null) {
                    LogUtils.e("upload","低版本请求");
                    lowRequest(data);
                }
                if (mUploadCallbackAboveL != null) {
                    LogUtils.e("upload","高版本请求");
                    hightRequest(data);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {//取消后通知web选择取消
            LogUtils.e("upload","请求取消");
            ErrorCancle();
        }
    }
}
