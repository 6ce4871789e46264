/*
 * Builds a full-screen alert. It can show a title, plain or linked content, an extra line with an
 * agree checkbox, confirm and cancel buttons, a custom image or a donut progress view.
 * MessageDialogBuilder collects the settings, and create copies them into the dialog through
 * applyBuilder. onCreate later inflates the layout, passes each stored value through the public
 * setters, and then applies the type. Each setter stores its value first and touches views only
 * when they exist; changeType switches an open dialog between the normal, image and loading
 * layouts.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.weight.dialog.helper.DonutProgress;

public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Layout modes read by updateType. Normal keeps the default layout, custom hides the title and
     * shows the image, and loading shows the progress view and hides the buttons and title.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CUSTOM = 1;
    public static final int TYPE_LOADING = 2;

    TextView titleText;
    TextView contentText;
    Button confirmButton;
    Button cancelButton;
    ImageView customImage;
    OnButtonClickListener cancelListener;
    OnButtonClickListener confirmListener;
    OnButtonClickListener extraListener;
    /**
     * 0：点击确定后消失；1：带图片；2：loading
     */
    private int type;
    private int titleTextSize;
    private int contentTextSize;
    private DonutProgress progressView;
    private boolean showConfirmButton;
    private boolean showCancelButton;
    private View rootView;
    private LinearLayout buttonLayout;
    private boolean showTitle;
    private RelativeLayout titleLayout;
    private String title;
    private String confirmText;
    private String cancelText;
    private String content;
    private String extraText;
    private TextView extraTextView;
    private Spanned contentSpanned;
    private CheckBox agreeCheckBox;
    private int imageResId;

    /**
     * Does nothing before onCreate has set rootView. On the first call only the type's own changes
     * apply. Later calls first restore the normal state: progress hidden, confirm and button row
     * shown, title shown according to showTitle. Normal type adds no changes of its own.
     */
    private void updateType(int type, boolean firstInit) {
        if (rootView == null) {
            return;
        }
        this.type = type;
        if (!firstInit) {
            showConfirmOnly();
            buttonLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        switch (this.type) {
            case TYPE_CUSTOM:
                titleLayout.setVisibility(View.GONE);
                setCustomImageRes(imageResId);
                break;

            case TYPE_LOADING:
                progressView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies every builder field. Cancelability is applied at once through the platform setters;
     * the view-related values take effect only in onCreate, when the views exist.
     */
    private void applyBuilder(MessageDialogBuilder builder) {
        type = builder.type;
        enableCancel(builder.cancelable);
        enableCancelOnTouchOutside(builder.cancelOnTouchOutside);
        cancelListener = builder.cancelListener;
        confirmListener = builder.confirmListener;
        extraListener = builder.extraListener;
        showCancelButton = builder.showCancel;
        showConfirmButton = builder.showConfirm;
        content = builder.content;
        title = builder.title;
        confirmText = builder.confirmText;
        imageResId = builder.imageResId;
        cancelText = builder.cancelText;
        showTitle = builder.showDialogTitle;
        contentSpanned = builder.contentSpanned;
        titleTextSize = builder.titleTextSize;
        contentTextSize = builder.contentTextSize;
        extraText = builder.extraText;
    }

    private MessageDialog(MessageDialogBuilder builder) {
        super(builder.context, R.style.alert_dialog);
        applyBuilder(builder);
    }

    /**
     * Shows confirm whether or not showConfirmButton is set, hides the progress view and gives
     * confirm the blue background.
     */
    private void showConfirmOnly() {
        progressView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(R.drawable.blue_button_background);
    }

    /**
     * A null drawable leaves the image and content layout unchanged. Otherwise the content text
     * gets new layout params, wrapping its size and centered horizontally, replacing the params it
     * had.
     */
    private MessageDialog setCustomImage(Drawable drawable) {
        if (drawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(drawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentText.setLayoutParams(layoutParams);
        }
        return MessageDialog.this;
    }

    public MessageDialog setCancelText(String cancelButtonText) {
        this.cancelText = cancelButtonText;
        if (cancelButton == null) {
            return MessageDialog.this;
        }
        // Cancel is shown when showCancelButton is set or when any non-empty text is given, so
        // setting text alone reveals it. This method never hides it; setCancelVisible does that.
        if (showCancelButton || !TextUtils.isEmpty(cancelButtonText)) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (null != cancelButtonText) {
            cancelButton.setText(cancelButtonText);
        }
        return MessageDialog.this;
    }

    public MessageDialog setConfirmText(String confirmButtonText) {
        this.confirmText = confirmButtonText;
        if (confirmButton == null) {
            return MessageDialog.this;
        }
        // Unlike cancel, confirm visibility follows only showConfirmButton; setting text does not
        // reveal it.
        confirmButton.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        if (null != confirmButtonText) {
            confirmButton.setText(confirmButtonText);
        }
        return MessageDialog.this;
    }

    public MessageDialog setContent(String contentText) {
        this.content = contentText;
        // A null argument still clears the stored content but leaves the shown text as it was.
        if (this.contentText == null || contentText == null) {
            return MessageDialog.this;
        }
        if (this.contentText.getVisibility() != View.VISIBLE) {
            this.contentText.setVisibility(View.VISIBLE);
        }
        // A size of 0 or less means unset and keeps the layout's size; the same contentTextSize
        // also sizes the extra text.
        if(contentTextSize > 0){
            this.contentText.setTextSize(contentTextSize);
        }
        this.contentText.setText(contentText);
        return MessageDialog.this;
    }
    /**
     * Showing extra text also shows the agree checkbox. A stored extra text also affects onClick,
     * which decides from it whether confirm dismisses.
     */
    public MessageDialog setExtraText(String text) {
        this.extraText = text;
        if (this.extraTextView == null || text == null) {
            return MessageDialog.this;
        }
        if (this.extraTextView.getVisibility() != View.VISIBLE) {
            this.extraTextView.setVisibility(View.VISIBLE);
        }
        if(agreeCheckBox.getVisibility() != View.VISIBLE){
            agreeCheckBox.setVisibility(View.VISIBLE);
        }
        if(contentTextSize > 0){
            this.extraTextView.setTextSize(contentTextSize);
        }
        this.extraTextView.setText(text);
        return MessageDialog.this;
    }

    public MessageDialog setProgressStyle(int style, int progressValueVisibility) {
        progressView.setProgressValueVisibility(progressValueVisibility);
        progressView.setStyle(style);
        return MessageDialog.this;
    }

    public MessageDialog setContentSpanned(Spanned spanned) {
        this.contentSpanned = spanned;
        // onCreate calls this after setContent, so spanned content replaces the plain content when
        // both are set.
        if(spanned != null && this.contentText != null){
            if (this.contentText.getVisibility() != View.VISIBLE) {
                this.contentText.setVisibility(View.VISIBLE);
            }
            this.contentText.setText(spanned);
            this.contentText.setMovementMethod(LinkMovementMethod.getInstance()); //设置超链接可以触发
        }
        return MessageDialog.this;
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses before calling its listener, so the listener receives a dialog that is
        // already dismissed.
        if (v.getId() == R.id.cancel_button) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(MessageDialog.this);
            }
        } else if (v.getId() == R.id.confirm_button) {
            // Confirm dismisses only when StringUtils2.isEmpty reports the extra text empty.
            // Otherwise the dialog stays open and the confirm listener must dismiss it, for
            // example after checking getAgreeCheckBox.
            if(StringUtils2.isEmpty(extraText)){
                dismiss();
            }
            if (confirmListener != null) {
                confirmListener.onClick(MessageDialog.this);
            }
        } else if(v.getId() == R.id.tv_content2){
            if (extraListener != null) {
                extraListener.onClick(MessageDialog.this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);

        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1,-1);

        // Setting rootView is what lets updateType act from here on.
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleText = (TextView) findViewById(R.id.title_text);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        contentText = (TextView) findViewById(R.id.content_text);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        customImage = (ImageView) findViewById(R.id.custom_image);
        progressView = (DonutProgress) findViewById(R.id.donutProgress);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        extraTextView = (TextView) findViewById(R.id.tv_content2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        extraTextView.setOnClickListener(this);
        // Order matters. setContentSpanned follows setContent so the spanned text wins, and
        // updateType runs last so the type's hiding overrides the visibility the setters chose.
        setTitle(title);
        setContent(content);
        setExtraText(extraText);
        setContentSpanned(contentSpanned);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        updateType(type, true);
    }

    /**
     * Title visibility follows showTitle, not whether the title is null; a null title keeps the
     * layout's text.
     */
    public MessageDialog setTitle(String title) {
        this.title = title;
        if (titleLayout != null) {
            titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
        if (null != title) {
            titleText.setText(title);
        }
        if(titleTextSize > 0){
            titleText.setTextSize(titleTextSize);
        }
        return MessageDialog.this;
    }

    /**
     * cancelButton is used directly, so this must be called after onCreate.
     */
    public MessageDialog setCancelVisible(boolean visible) {
        showCancelButton = visible;
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return MessageDialog.this;
    }

    public MessageDialog enableCancel(boolean enable) {
        setCancelable(enable);
        return MessageDialog.this;
    }

    public MessageDialog enableCancelOnTouchOutside(boolean outside) {
        setCanceledOnTouchOutside(outside);
        return MessageDialog.this;
    }

    /**
     * Call after show; before onCreate it changes nothing, not even the stored type, because
     * updateType returns early.
     */
    public void changeType(int type) {
        updateType(type, false);
    }

    public interface OnButtonClickListener {
        void onClick(MessageDialog dialog);
    }

    public CheckBox getAgreeCheckBox(){
        return agreeCheckBox;
    }

    /**
     * Defaults: normal type, not cancelable by back or outside touch, confirm shown, cancel
     * hidden, title shown. Each setter returns the builder for chaining.
     */
    public static class MessageDialogBuilder {
        private Context context;
        private int type = TYPE_NORMAL; /* 0：点击确定后消失；1：带图片；2：loading */
        private boolean cancelable;
        private boolean cancelOnTouchOutside;
        private OnButtonClickListener cancelListener;
        private OnButtonClickListener confirmListener;
        private OnButtonClickListener extraListener;
        private String confirmText;
        private String cancelText;
        private boolean showCancel;
        private String title;
        private boolean showConfirm = true;
        private boolean showDialogTitle = true;
        private String content;
        private int imageResId;
        private Spanned contentSpanned;
        private int titleTextSize;
        private int contentTextSize;
        private String extraText;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Creates and shows the dialog in one step, returning it so callers can later changeType
         * or dismiss it.
         */
        public MessageDialog show() {
            MessageDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public MessageDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public MessageDialogBuilder setExtraListener(OnButtonClickListener listener) {
            this.extraListener = listener;
            return this;
        }

        public MessageDialogBuilder setContentSpanned(Spanned contentSpanned) {
            this.contentSpanned = contentSpanned;
            return this;
        }

        public MessageDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public MessageDialogBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public MessageDialogBuilder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public MessageDialogBuilder setImageRes(@DrawableRes int resId) {
            this.imageResId = resId;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public MessageDialogBuilder setShowCancel(boolean visible) {
            this.showCancel = visible;
            return this;
        }

        public MessageDialogBuilder setShowConfirm(boolean showConfirm) {
            this.showConfirm = showConfirm;
            return this;
        }

        public MessageDialogBuilder setShowTitle(boolean showDialogTitle) {
            this.showDialogTitle = showDialogTitle;
            return this;
        }

        public MessageDialog create() {
            return new MessageDialog(this);
        }

        public MessageDialogBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public MessageDialogBuilder setCancelListener(OnButtonClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MessageDialogBuilder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder setCancelOnTouchOutside(boolean cancelable) {
            this.cancelOnTouchOutside = cancelable;
            return this;
        }

        public MessageDialogBuilder setConfirmListener(OnButtonClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

    }

    public MessageDialog setCustomImageRes(@DrawableRes int resId) {
        // Loads the drawable from the dialog's context and passes it to setCustomImage. updateType
        // calls this with the builder's imageResId for the custom type.
        return setCustomImage(getContext().getResources().getDrawable(resId));
    }
}
