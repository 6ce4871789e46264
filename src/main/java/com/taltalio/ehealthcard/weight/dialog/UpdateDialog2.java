/*
 * Update prompt with cancel, confirm and refresh controls, built on CompatAlertDialog. The content
 * text and both button labels are kept in fields so they can be set before the views exist;
 * onCreate binds the views, and refreshViews copies the fields in, falling back to "取消", "确定" and
 * "没有内容" when a value is empty. Each control first posts the dismissal to the main thread and then
 * calls the matching UpdateListener method. showWithText and showDefault also post show to the
 * main looper, so they may be called from a background thread.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

/**
 * 更新提示框，带取消、确定和刷新按钮
 */
public class UpdateDialog2 extends CompatAlertDialog {

    UpdateListener listener;

    public void dismissSafely() {
        // A Handler on the main looper makes dismiss run on the UI thread on a later loop turn,
        // never during this call.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    dismiss();
                } catch (BaseException e) {
                }
            }
        });
    }

    // 取消按钮
    private Button negativeButton;
    private String negativeText;

    // 确定按钮
    private Button positiveButton;
    private String positiveText;

    // 刷新
    private ImageView refreshView;

    // 内容
    private TextView contentView;
    private String content;

    public void setButtonTexts(String negative, String positive) {
        negativeText = negative;
        positiveText = positive;
        // The buttons are null before onCreate; the texts are still stored, and refreshViews
        // applies them when the views are created.
        if (negativeButton != null) {
            if (!TextUtils.isEmpty(negative)) {
                negativeButton.setText(negativeText);
            } else {
                negativeButton.setText("取消");
            }
        }

        if (positiveButton != null) {
            if (!TextUtils.isEmpty(positive)) {
                positiveButton.setText(positiveText);
            } else {
                positiveButton.setText("确定");
            }
        }

    }

    public void setContent(String content) {

        this.content = content;
        if (contentView != null) {
            // Parsed as HTML. A null value becomes empty text here, while refreshViews shows
            // "没有内容" for empty content.
            contentView.setText(Html.fromHtml(content == null ? "" : content));
        }
    }

    /**
     * Requires the views from onCreate; all three are dereferenced without a null check.
     */
    public void refreshViews() {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setText("没有内容");
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setText("取消");
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setText("确定");
        }
    }

    /**
     * Only stores the values; they appear when onCreate calls refreshViews or when refreshViews is
     * called again.
     */
    public void setData(String content, String negativeText, String positiveText) {
        this.content = content;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void showWithText(final String text) {
        // Null or empty text keeps the current content. Before the first onCreate, contentView is
        // null, so the text is dropped and refreshViews later shows the content field instead.
        if (!TextUtils.isEmpty(text)) {
            if (contentView != null) {
                // Set as plain text, unlike setContent, which parses HTML.
                contentView.setText(text);
            }
        }
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    show();
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        negativeButton = (Button) findViewById(R.id.dialog_negative);
        positiveButton = (Button) findViewById(R.id.dialog_positive);
        refreshView = (ImageView) findViewById(R.id.update_refresh);
        contentView = (TextView) findViewById(R.id.update_content);
        refreshViews();
        negativeButton.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                // The dismissal is only posted, so the listener runs while the dialog is still on
                // screen.
                dismissSafely();
                if (listener != null) {
                    listener.onNagetiveClick();
                }
            }
        });

        positiveButton.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                dismissSafely();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        refreshView.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                dismissSafely();
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public interface UpdateListener {
        /**
         * 点击取消回调
         */
        void onNagetiveClick();

        /**
         * 点击确定回调
         */
        void onPositiveClick();

        /**
         * 点击刷新时回调
         */
        void onRefresh();
    }

    public UpdateDialog2(Context context) {
        super(context, R.style.dialogFull);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void showDefault() {
        // Null text leaves the content as set through setContent or setData.
        this.showWithText(null);
    }

}
