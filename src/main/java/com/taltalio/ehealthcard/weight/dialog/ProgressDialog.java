/*
 * A non-cancelable dialog with a title, a message, an image, a progress bar, downloaded and
 * file-size labels, and enter and cancel buttons, driven from outside through its getters and
 * setters. setupContent sizes the window and looks up every view, so until it has run all getters
 * return null, and setContent and the listener setters fail. The cancel button and dismissDialog
 * hide the window instead of dismissing it, so the same instance can be shown again.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;

public class ProgressDialog extends BaseDialog {

    private TextView contentView;
    private ImageView imageView;
    private TextView titleView;
    private TextView downloadedView;
    private TextView fileSizeView;
    private ImageView refreshImage;
    private Button enterButton;
    private ProgressBar progressBar;
    public LinearLayout buttonLayout;
    private Button cancelButton;
    public View.OnClickListener cancelListener;
    /**
     * Pixels subtracted from the screen width to size the dialog.
     */
    private int widthMargin = 100;

    public ProgressDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    public ProgressDialog(Context context,int resId) {
        super(context, resId);
    }

    /**
     * Lets callers choose the margin; the two shorter constructors keep 100.
     */
    public ProgressDialog(Context context,int resId,int widthMargin) {
        this(context, resId);
        this.widthMargin=widthMargin;
    }


    /**
     * Used only by back presses, which call it with a null view, so the listener must not rely on
     * its argument.
     */
    public void setCancelListener(View.OnClickListener v) {
        this.cancelListener = v;
    }

    public void setCancelButtonListener(View.OnClickListener listener){
        // Replaces the default hide handler set in setupContent, so it must be called after
        // initViews.
        getCancelButton().setOnClickListener(listener);
    }

    /**
     * 加载View布局
     */
    @Override
    public View createView() {
        return View.inflate(context, R.layout.normal_dialog_progress, null);
    }

    /**
     * 初始化界面控件，处理自己的逻辑
     */
    @Override
    public void setupContent() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1080-pixel-wide screen with the default margin of 100 gives a 980-pixel dialog.
        attributes.width=metrics.widthPixels - widthMargin;
        contentView = (TextView) getWindow().findViewById(R.id.dialog_content);
        imageView = (ImageView) getWindow().findViewById(R.id.dialog_image);
        refreshImage=(ImageView)getWindow().findViewById(R.id.dialog_refresh_image);
        titleView=(TextView)getWindow().findViewById(R.id.dialog_title);
        fileSizeView=(TextView)getWindow().findViewById(R.id.dialog_file_size);
        downloadedView=(TextView)getWindow().findViewById(R.id.dialog_downloaded_size);
        progressBar=(ProgressBar)getWindow().findViewById(R.id.progress_horizontal);
        buttonLayout =( LinearLayout)getWindow().findViewById(R.id.button_LL);
        enterButton=(Button)getWindow().findViewById(R.id.enter);
        cancelButton = (Button) getWindow().findViewById(R.id.canel);
        // Hiding keeps the window, so showDialog can bring the dialog back with its views as they
        // were.
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDownloadedView() {
        return downloadedView;
    }

    public TextView getFileSizeView() {
        return fileSizeView;
    }

    public ImageView getRefreshImage() {
        return refreshImage;
    }

    public Button getEnterButton() {
        return enterButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public TextView getContentView() {
        return contentView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * 隐藏dia
     */
    public void dismissDialog() {
        this.hide();
    }

    /**
     * 外置写对话框的文字提示
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * 设置文件大小显示控件
     */
    public void setFileSizeView(TextView fileSizeView) {
        // Only swaps the stored reference that getFileSizeView returns; the view shown in the
        // layout does not change.
        this.fileSizeView = fileSizeView;
    }

    /**
     * 设置已下载大小显示控件
     */
    public void setDownloadedView(TextView downloadedView) {
        // Like setFileSizeView, this changes only what getDownloadedView returns.
        this.downloadedView = downloadedView;
    }

    public void setEnterClickListener(View.OnClickListener listener){
        getEnterButton().setOnClickListener(listener);
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        this.show();
    }

    /**
     * Since the dialog is non-cancelable, back does nothing unless a cancel listener is set, and
     * that listener decides whether to close the dialog.
     */
    @Override
    public void onBackPressed() {
        if (cancelListener != null) {
            cancelListener.onClick(null);
        }
    }
}
