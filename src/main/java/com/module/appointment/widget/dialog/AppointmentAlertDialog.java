/*
 * Builds a dialog whose window is sized to match parent in both directions and that works as a
 * plain message box, an image message or a progress display, with an optional title, content, an
 * underlined link line with an agree check box, and confirm and cancel buttons. AlertDialogBuilder
 * collects settings, build() copies them into the dialog through applyBuilder, and onCreate later
 * inflates the layout, finds the views and replays each stored value through the public setters,
 * ending with applyAlertType. Several setters store the value and return early while their view is
 * still null. After onCreate they update the view at once. Button and link taps all go through
 * onClick to the three DialogClickListener callbacks.
 */
package com.module.appointment.widget.dialog;

import com.taltalio.ehealthcard.weight.dialog.helper.DonutProgress;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.module.appointment.R;
import com.lorvivan.ehui.utils.StringUtils2;

/**
 * 弹窗工具类
 */
public class AppointmentAlertDialog extends Dialog implements View.OnClickListener {
    /**
     * Values for alertType. TYPE_NORMAL matches no case in applyAlertType, so the layout stays as
     * inflated or as restoreButtonStyle left it.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_PROGRESS = 2;
    private int alertType;
    /**
     * Set in onCreate from the window's content view. applyAlertType treats null here as "views
     * not created yet".
     */
    private View rootView;
    private TextView titleView;
    private RelativeLayout titleLayout;
    private TextView contentText;
    private ImageView customImage;
    private LinearLayout buttonLayout;
    private DonutProgress progressView;
    private TextView linkView;
    private Button confirmButton;
    private Button cancelButton;
    private CheckBox agreeCheckBox;

    /**
     * Values waiting for onCreate, copied from the builder. The setters also write them, so a
     * later replay uses the newest value.
     */
    private String titleText;
    private String content;
    private String linkText;
    private String cancelText;
    private String confirmText;
    private Spanned contentSpanned;

    /**
     * confirmButtonVisible alone decides confirm visibility in setConfirmText and has no setter on
     * the dialog. titleVisible is read by setTitleText and restoreButtonStyle.
     */
    private boolean cancelButtonVisible;
    private boolean confirmButtonVisible;
    private boolean titleVisible;
    /**
     * Sizes go to TextView.setTextSize(float), so they are in scaled pixels. 0 or less keeps the
     * size from the layout.
     */
    private int titleTextSize;
    private int contentTextSize;

    /**
     * 0 means no image. It is read only in the TYPE_IMAGE branch of applyAlertType.
     */
    private int customImageResId;

    private DialogClickListener confirmListener;
    private DialogClickListener cancelListener;
    private DialogClickListener linkListener;

    /**
     * Reachable only through AlertDialogBuilder.build(), and the theme is always the module's
     * alert style.
     */
    private AppointmentAlertDialog(AlertDialogBuilder builder) {
        super(builder.context, R.style.appointment_alert_dialog);
        applyBuilder(builder);
    }

    /**
     * The two cancel flags go to Dialog at once because they need no views. Every other value
     * waits for onCreate.
     */
    private void applyBuilder(AlertDialogBuilder builder) {
        this.alertType = builder.alertType;
        this.setCancelableOnBack(builder.cancelable);
        this.setCanceledOnOutside(builder.canceledOnTouchOutside);
        this.cancelListener = builder.cancelListener;
        this.confirmListener = builder.confirmListener;
        this.linkListener = builder.linkListener;
        this.cancelButtonVisible = builder.cancelButtonVisible;
        this.confirmButtonVisible = builder.confirmButtonVisible;
        this.content = builder.content;
        this.titleText = builder.titleText;
        this.confirmText = builder.confirmText;
        this.customImageResId = builder.imageResId;
        this.cancelText = builder.cancelText;
        this.titleVisible = builder.titleVisible;
        this.contentSpanned = builder.contentSpanned;
        this.titleTextSize = builder.titleTextSize;
        this.contentTextSize = builder.contentTextSize;
        this.linkText = builder.linkText;
    }

    /**
     * Passes init false so that restoreButtonStyle first undoes the previous type, e.g. when
     * switching from TYPE_PROGRESS back to TYPE_NORMAL.
     */
    public void setAlertType(int alertType) {
        applyAlertType(alertType, false);
    }

    /**
     * Before onCreate rootView is null and the call only stores the type for onCreate. init is true
     * only from onCreate, where the default button style from the layout is still in place and
     * need not be reset.
     */
    private void applyAlertType(int alertType, boolean init) {
        this.alertType = alertType;
        if (rootView == null) {
            return;
        }
        if (!init) {
            restoreButtonStyle();
        }
        // The image comes from the builder's resource id, not from a later setCustomImage on the
        // dialog.
        switch (alertType) {
            case TYPE_IMAGE:
                titleLayout.setVisibility(View.GONE);
                setCustomImage(customImageResId);
                break;
            case TYPE_PROGRESS:
                // Progress mode hides the title and both buttons; the ring's values come from
                // setProgress.
                progressView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Undoes what a progress type changed before a new type is applied. Shows buttonLayout again
     * and titleLayout as titleVisible asks.
     */
    private void restoreButtonStyle() {
        progressView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        // Confirm is made visible here even when confirmButtonVisible is false, and its background
        // is set back to the blue drawable.
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(R.drawable.appointment_blue_button_background);
    }

    /**
     * Null before onCreate. The dialog itself never reads the box's checked state; that is left to
     * whoever holds this reference.
     */
    public CheckBox getAgreeCheckBox() {
        return agreeCheckBox;
    }

    public AppointmentAlertDialog setCustomImage(@DrawableRes int resourceId) {
        // The builder default of 0 reaches here whenever TYPE_IMAGE is used without
        // setCustomImage; it names no drawable, so the image stays as the layout has it.
        return setCustomImageDrawable(resourceId == 0 ? null : getContext().getResources().getDrawable(resourceId));
    }

    /**
     * A null drawable changes nothing. Otherwise the image is shown and the content text gets new
     * wrap-content params centred horizontally.
     */
    private AppointmentAlertDialog setCustomImageDrawable(Drawable drawable) {
        if (drawable != null) {
            customImage.setVisibility(View.VISIBLE);
            customImage.setImageDrawable(drawable);

            // Fresh params have no margins or weight, so any the layout file gave contentText are
            // dropped. They assume contentText sits in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentText.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Unlike setCancelText, this writes cancelButton with no null check, so it needs the views
     * from onCreate. Before that, the builder flag covers the case.
     */
    public AppointmentAlertDialog setCancelButtonVisible(boolean isShow) {
        cancelButtonVisible = isShow;
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public AppointmentAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton == null) {
            return this;
        }
        // Cancel is shown when the flag is set or the label is non-empty, and it is never hidden
        // here. E.g. a builder given only setCancelText("No") still gets a visible cancel button.
        if (cancelButtonVisible || !TextUtils.isEmpty(text)) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // A null label keeps the layout's text.
        if (text != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    public AppointmentAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton == null) {
            return this;
        }
        // The label text has no effect on visibility; only the builder's flag counts.
        confirmButton.setVisibility(confirmButtonVisible ? View.VISIBLE : View.GONE);
        if (text != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    /**
     * Chainable wrappers around Dialog's own back-key and outside-touch cancel flags.
     */
    public AppointmentAlertDialog setCancelableOnBack(boolean isCanceledOnBack) {
        setCancelable(isCanceledOnBack);
        return this;
    }

    public AppointmentAlertDialog setCanceledOnOutside(boolean isCanceledOnTouchOutside) {
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    /**
     * A null text leaves the view untouched. onCreate calls this before setContentSpanned, so when
     * both are given the spanned text is the one shown.
     */
    public AppointmentAlertDialog setContent(String text) {
        content = text;
        if (contentText == null || text == null) {
            return this;
        }

        if (contentText.getVisibility() != View.VISIBLE) {
            contentText.setVisibility(View.VISIBLE);
        }
        // The size is applied on every call. The builder default of 0 keeps the size from the
        // layout.
        if (contentTextSize > 0) {
            contentText.setTextSize(contentTextSize);
        }
        contentText.setText(text);
        return this;
    }

    /**
     * Setting a link always shows the agree check box with it. It also changes confirm in onClick:
     * a non-empty link keeps the dialog open on confirm.
     */
    public AppointmentAlertDialog setLinkText(String text) {
        linkText = text;
        if (linkView == null || text == null) {
            return this;
        }

        if (linkView.getVisibility() != View.VISIBLE) {
            linkView.setVisibility(View.VISIBLE);
        }
        if (agreeCheckBox.getVisibility() != View.VISIBLE) {
            agreeCheckBox.setVisibility(View.VISIBLE);
        }
        if (contentTextSize > 0) {
            linkView.setTextSize(contentTextSize);
        }
        // The text goes through Html.fromHtml inside <u>, so any markup in it is rendered too.
        // E.g. "Terms" shows as underlined Terms. The link line reuses contentTextSize.
        linkView.setText(Html.fromHtml("<u>" + text + "</u>"));
        return this;
    }

    /**
     * The max is set before the current value, so the value is measured against the new max. Needs
     * the view from onCreate, and it is made visible by TYPE_PROGRESS.
     */
    public AppointmentAlertDialog setProgress(int currentValue, int maxValue) {
        progressView.setMax(maxValue);
        progressView.setProgress(currentValue);
        return this;
    }

    public AppointmentAlertDialog setContentSpanned(Spanned text) {
        contentSpanned = text;
        if (text != null && contentText != null) {
            if (contentText.getVisibility() != View.VISIBLE) {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setText(text);
            // LinkMovementMethod makes ClickableSpans in the text respond to taps. It stays on
            // contentText for later setContent calls.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * Cancel always dismisses, then calls its listener with this dialog. Confirm dismisses only
     * when StringUtils2.isEmptyOrNull(linkText) holds. With a link set, the dialog stays open and
     * the confirm listener is left to close it. A link tap only calls linkListener and never
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onDialogClick(this);
            }
        } else if (v.getId() == R.id.confirm_button) {
            if (StringUtils2.isEmptyOrNull(linkText)) {
                dismiss();
            }

            if (confirmListener != null) {
                confirmListener.onDialogClick(this);
            }
        } else if (v.getId() == R.id.tv_content2) {
            if (linkListener != null) {
                linkListener.onDialogClick(this);
            }
        }
    }

    /**
     * Visibility comes from titleVisible, not from the text, so a null title with titleVisible
     * true still shows the layout's title row with its default text.
     */
    public AppointmentAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleLayout != null) {
            titleLayout.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        }

        if (text != null) {
            titleView.setText(text);
        }

        if (titleTextSize > 0) {
            titleView.setTextSize(titleTextSize);
        }
        return this;
    }

    /**
     * The order matters. The views must be found before the setters replay the stored values.
     * setContentSpanned follows setContent, so spanned text replaces plain text. applyAlertType
     * runs last, so the title hidden by TYPE_IMAGE or TYPE_PROGRESS is not shown again by
     * setTitleText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_alert_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = (TextView) findViewById(R.id.title_text);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        contentText = (TextView) findViewById(R.id.content_text);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        customImage = (ImageView) findViewById(R.id.custom_image);
        progressView = (DonutProgress) findViewById(R.id.donutProgress);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        linkView = (TextView) findViewById(R.id.tv_content2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);

        // All three taps go to onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        linkView.setOnClickListener(this);

        setTitleText(titleText);
        setContent(content);
        setLinkText(linkText);
        setContentSpanned(contentSpanned);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        // init true skips restoreButtonStyle, since the layout's default button state is still in
        // place.
        applyAlertType(alertType, true);
    }

    /**
     * Defaults: TYPE_NORMAL, not cancelable by back or outside touch, confirm shown, cancel
     * hidden, title shown, and text sizes 0, which keeps the layout's size.
     */
    public static class AlertDialogBuilder {
        private Context context;
        private int alertType = TYPE_NORMAL;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private String content;
        private String linkText;
        private String titleText;
        private String confirmText;
        private String cancelText;
        private int contentTextSize;
        private int titleTextSize;
        private int imageResId;

        private boolean confirmButtonVisible = true;
        private boolean cancelButtonVisible;
        private boolean titleVisible = true;
        private Spanned contentSpanned;

        private DialogClickListener linkListener;
        private DialogClickListener confirmListener;
        private DialogClickListener cancelListener;

        /**
         * This context becomes the dialog's context in build().
         */
        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setAlertType(int alertType) {
            this.alertType = alertType;
            return this;
        }

        public AlertDialogBuilder setContent(String text) {
            this.content = text;
            return this;
        }

        public AlertDialogBuilder setLinkText(String text) {
            this.linkText = text;
            return this;
        }

        public AlertDialogBuilder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public AlertDialogBuilder setConfirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public AlertDialogBuilder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public AlertDialogBuilder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 0 means no image. The image appears only when the type is TYPE_IMAGE.
         */
        public AlertDialogBuilder setCustomImage(@DrawableRes int resourceId) {
            this.imageResId = resourceId;
            return this;
        }

        public AlertDialogBuilder setConfirmButtonVisible(boolean isShow) {
            confirmButtonVisible = isShow;
            return this;
        }

        public AlertDialogBuilder setCancelButtonVisible(boolean isShow) {
            cancelButtonVisible = isShow;
            return this;
        }

        public AlertDialogBuilder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public AlertDialogBuilder setConfirmListener(DialogClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public AlertDialogBuilder setLinkListener(DialogClickListener linkListener) {
            this.linkListener = linkListener;
            return this;
        }

        public AlertDialogBuilder setCancelListener(DialogClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public AlertDialogBuilder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public AlertDialogBuilder setContentSpanned(Spanned contentSpanned) {
            this.contentSpanned = contentSpanned;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values, so one builder can produce
         * several dialogs.
         */
        public AppointmentAlertDialog build() {
            return new AppointmentAlertDialog(this);
        }

        /**
         * The first show() runs onCreate, which is when the stored values reach the views.
         */
        public AppointmentAlertDialog showDialog() {
            AppointmentAlertDialog appointmentAlertDialog = build();
            appointmentAlertDialog.show();
            return appointmentAlertDialog;
        }
    }


    /**
     * Receives the dialog, so a callback can dismiss it or read getAgreeCheckBox().
     */
    public interface DialogClickListener {
        void onDialogClick(AppointmentAlertDialog dialog);
    }
}
