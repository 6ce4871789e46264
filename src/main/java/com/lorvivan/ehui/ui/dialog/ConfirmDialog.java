/*
 * Creater collects the texts, colour, custom view and listeners, and then hands itself to a new
 * dialog. When the base class builds the view, initView copies those settings onto the inflated
 * layout. bindButton wires each button so that a tap closes the dialog and then runs the button's
 * listener. A null creater means there are no settings to apply, so the dialog closes before it
 * touches any view.
 */
package com.lorvivan.ehui.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvivan.ehui.base_ui.R;

/**
 * A title, a message (or a custom view) and up to two buttons; a button click runs its listener,
 * if any, and closes the dialog. Built with Creater; recreated by the system (rotation, process
 * restore) it closes itself, as the Creater's listeners and view can't be saved.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Set only by Creater.create(); it stays null in any instance made another way.
     */
    private Creater creater;

    /**
     * Settings for the base class: the dialog takes 0.8 of the width, the back key may cancel it,
     * and touches outside it do not.
     */
    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.dialog_confirm_framework)
                .setWidthScale(0.8f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without a creater there is nothing to show, and returning here keeps the lines below
        // from dereferencing null.
        if (creater == null) {
            dismissSafely();
            return;
        }
        TextView title = view.findViewById(R.id.tv_confirm_title);
        TextView message = view.findViewById(R.id.tv_confirm_message);
        FrameLayout custom = view.findViewById(R.id.fl_confirm_custom);
        TextView negative = view.findViewById(R.id.tv_confirm_negative);
        TextView positive = view.findViewById(R.id.tv_confirm_positive);

        title.setVisibility(creater.hideTitle ? View.GONE : View.VISIBLE);
        title.setText(creater.title);
        // Zero means no colour was set, so the layout's own colour stays; any other value is read
        // as a colour resource id.
        if (creater.titleColor != 0) {
            title.setTextColor(getResources().getColor(creater.titleColor));
        }
        if (creater.customView != null) {
            message.setVisibility(View.GONE);
            // A View can have only one parent, and addView throws if it already has one, so a view
            // reused from an earlier showing is detached first.
            if (creater.customView.getParent() != null) {
                ((android.view.ViewGroup) creater.customView.getParent()).removeView(creater.customView);
            }
            custom.addView(creater.customView);
        } else {
            message.setText(creater.message);
        }
        bindButton(negative, creater.negativeText, creater.negativeListener, creater.hideNegative);
        // The positive button is always visible; only the negative one follows
        // hidenNegativeButton.
        bindButton(positive, creater.positiveText, creater.positiveListener, false);
    }

    private void bindButton(TextView button, CharSequence text, final View.OnClickListener listener, boolean hidden) {
        button.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // A null or empty label leaves the button with the layout's default text.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap closes the dialog, whether or not a listener is set, and the listener
                // runs after the dismissal call.
                dismissSafely();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Each setter returns this. create() hands over this Creater itself, so later setter calls
     * still reach the dialog until initView reads them.
     */
    public static class Creater {
        private CharSequence title;
        private int titleColor;
        private CharSequence message;
        private View customView;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;
        private boolean hideNegative;
        private boolean hideTitle;

        public Creater setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /** @param titleColor colour resource */
        public Creater setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Creater setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Creater setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Creater setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Creater setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Creater hidenNegativeButton(boolean hide) {
            this.hideNegative = hide;
            return this;
        }

        public Creater hidenTitle(boolean hide) {
            this.hideTitle = hide;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.creater = this;
            return dialog;
        }
    }
}
