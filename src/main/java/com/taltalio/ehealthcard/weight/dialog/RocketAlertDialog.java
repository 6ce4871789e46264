/*
 * Full-screen alert with a rocket animation: a Builder collects texts, flags and listeners, and
 * the private constructor copies them into fields. The views exist only after onCreate, which runs
 * on first show; it inflates the layout, re-applies the stored values through the same setters
 * used later and starts the launch animation. Confirm sends the rocket off, and when that flight
 * animation ends the dialog closes and finishListener runs; cancel closes at once and runs
 * cancelListener. The text setters save their value first and touch views only once they exist, so
 * calls made before or after show both take effect.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.barrage.BarrageAnimations;

public class RocketAlertDialog extends Dialog implements View.OnClickListener {
    private AnimatorSet flyAnimator;
    private ObjectAnimator launchAnimator;
    private TextView contentView;
    private TextView versionNameView;
    private Button cancelButton;
    private Button confirmButton;
    private OnFinishListener cancelListener;
    private OnFinishListener finishListener;
    private String contentText;
    private String cancelText;
    private AnimatorSet contentAnimator;
    private ImageView rocketView;
    private ImageView outRocketView;
    private ObjectAnimator starAnimator;
    private ObjectAnimator fadeAnimator;
    private String versionName;
    private Spanned spannedContent;
    private boolean alwaysShowCancel;
    private boolean confirmVisible = true;
    private String confirmText;
    private int cancelTextColor;
    private int cancelBackgroundRes;

    /**
     * Listeners are removed before cancel because cancelling a running animator notifies
     * onAnimationCancel and onAnimationEnd, which would make flyAnimator's end listener dismiss
     * and call finishListener again; this is itself called from that end listener.
     */
    private void cancelAnimations() {
        //destroy listener anim
        this.flyAnimator.removeAllListeners();
        this.launchAnimator.removeAllListeners();
        this.starAnimator.removeAllListeners();
        this.fadeAnimator.removeAllListeners();
        //destroy anim
        this.flyAnimator.cancel();
        this.launchAnimator.cancel();
        this.starAnimator.cancel();
        this.fadeAnimator.cancel();
        this.contentAnimator.cancel();
    }

    private void startLaunchAnimation() {
        LinearLayout rocketLayout = (LinearLayout) this.findViewById(R.id.ll_rocket);
        final ImageView starView = (ImageView) this.findViewById(R.id.iv_star);
        final ImageView tailView = (ImageView) this.findViewById(R.id.iv_rocket_tail);
        RelativeLayout cloudLayout = (RelativeLayout) this.findViewById(R.id.rl_cloud);
        this.rocketView = (ImageView) this.findViewById(R.id.iv_rocket);
        this.outRocketView = (ImageView) this.findViewById(R.id.iv_out_rocket);
        // Built now but started only by the confirm click.
        this.contentAnimator = BarrageAnimations.createShrink(this.findViewById(R.id.rl_dialog_content), 1000L);
        // measure(0, 0) passes UNSPECIFIED specs so the cloud's height is known before layout;
        // that height and 0 are passed to createDelayedMove for the rocket layout.
        cloudLayout.measure(0, 0);
        int endPosition = cloudLayout.getMeasuredHeight();
        this.launchAnimator = BarrageAnimations.createDelayedMove(rocketLayout, 1000L, endPosition, 0);
        this.flyAnimator = BarrageAnimations.createMoveFade(this.outRocketView, 1000L, 0, -600);
        this.fadeAnimator = BarrageAnimations.createPulse(rocketLayout, 1000L);
        // Started together with the launch animator at the end of this method; its start listener
        // reveals the star.
        this.starAnimator = BarrageAnimations.createDelayedFade(starView, 700L, 300L, 0, 1);
        this.starAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                // 0 is View.VISIBLE, so the star is shown here only if the layout left it hidden.
                if (starView.getVisibility() != 0) {
                    starView.setVisibility(View.VISIBLE);
                }

            }
        });
        // The end of the flight finishes the confirm path: dismiss, stop every animator, then
        // report to finishListener.
        this.flyAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                RocketAlertDialog.this.dismiss();
                RocketAlertDialog.this.cancelAnimations();
                if (RocketAlertDialog.this.finishListener != null) {
                    RocketAlertDialog.this.finishListener.onFinish(RocketAlertDialog.this);
                }

            }

            public void onAnimationStart(Animator animator) {
                // The tail fade is created and started fresh each time the flight starts, apart
                // from the animators cancelAnimations stops.
                Animator animation = BarrageAnimations.createDelayedFade(tailView, 0L, 600L, 1, 0);
                animation.start();
            }
        });
        // The pulse starts only when the launch move ends, so the two run one after the other.
        this.launchAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                if (rocketLayout.getVisibility() != 0) {
                    rocketLayout.setVisibility(View.VISIBLE);
                }

            }

            public void onAnimationEnd(Animator animator) {
                RocketAlertDialog.this.fadeAnimator.start();
            }
        });
        this.launchAnimator.start();
        this.starAnimator.start();
    }

    /**
     * Runs inside the constructor, before onCreate, so the cancelable flags reach the Dialog now
     * while texts, colors and listeners only sit in fields until the views exist.
     */
    private void applyBuilder(Builder builder) {
        this.setDialogCancelable(builder.cancelable);
        this.setDialogCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        this.cancelListener = builder.cancelListener;
        this.finishListener = builder.finishListener;
        this.alwaysShowCancel = builder.alwaysShowCancel;
        this.confirmVisible = builder.confirmVisible;
        this.contentText = builder.contentText;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.spannedContent = builder.spannedContent;
        this.cancelTextColor = builder.cancelTextColor;
        this.cancelBackgroundRes = builder.cancelBackgroundRes;
        this.versionName = builder.versionName;
    }

    private void setVersionName(String versionName) {
        // A null or empty name leaves both the stored name and the view's layout text unchanged.
        if (!TextUtils.isEmpty(versionName)) {
            this.versionName = versionName;
            this.versionNameView.setText(versionName);
        }
    }

    public RocketAlertDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        // Before onCreate only the field is saved; onCreate calls this again once the button
        // exists.
        if (this.cancelButton == null) {
            return this;
        } else {
            // Nothing here hides the button; it is made visible when alwaysShowCancel is set or
            // the text is non-empty, e.g. alwaysShowCancel false with text "" leaves it as the
            // layout has it.
            if (this.alwaysShowCancel || !TextUtils.isEmpty(cancelText)) {
                this.cancelButton.setVisibility(View.VISIBLE);
            }

            if (cancelText != null) {
                this.cancelButton.setText(cancelText);
            }

            // Color and background apply only for resource ids above zero, 0 being the Builder
            // default.
            if (this.cancelTextColor > 0) {
                this.cancelButton.setTextColor(this.getContext().getResources().getColor(this.cancelTextColor));
            }

            if (this.cancelBackgroundRes > 0) {
                this.cancelButton.setBackgroundResource(this.cancelBackgroundRes);
            }

            return this;
        }
    }

    public RocketAlertDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (this.confirmButton == null) {
            return this;
        } else {
            // Visibility follows confirmVisible, which defaults to true, so the button shows
            // unless the builder turned it off.
            this.confirmButton.setVisibility(this.confirmVisible ? View.VISIBLE : View.GONE);
            if (confirmText != null) {
                this.confirmButton.setText(confirmText);
            }

            return this;
        }
    }

    public RocketAlertDialog setContentText(String contentText) {
        this.contentText = contentText;
        // Null text leaves the view untouched, so a later null call does not clear earlier text.
        if (this.contentView != null && contentText != null) {
            if (this.contentView.getVisibility() != View.VISIBLE) {
                this.contentView.setVisibility(View.VISIBLE);
            }

            this.contentView.setText(contentText);
        }

        return this;
    }

    public RocketAlertDialog setSpannedContent(Spanned spannedContent) {
        this.spannedContent = spannedContent;
        // onCreate calls this after setContentText, so when both a String and a Spanned are given
        // the Spanned text is the one shown.
        if (spannedContent != null && this.contentView != null) {
            if (this.contentView.getVisibility() != View.VISIBLE) {
                this.contentView.setVisibility(View.VISIBLE);
            }

            this.contentView.setText(spannedContent);
        }

        return this;
    }

    public RocketAlertDialog setAlwaysShowCancel(boolean alwaysShowCancel) {
        this.alwaysShowCancel = alwaysShowCancel;
        // Unlike the other setters this uses cancelButton without a null check, so it needs
        // onCreate to have run.
        this.cancelButton.setVisibility(this.alwaysShowCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public void onClick(View view) {
        // Cancel closes at once without animation and then passes this dialog to cancelListener.
        if (view.getId() == R.id.cancel_button) {
            this.dismiss();
            if (this.cancelListener != null) {
                this.cancelListener.onFinish(this);
            }
        } else if (view.getId() == R.id.confirm_button) {
            // Confirm swaps the resting rocket for the flying one and starts the flight and
            // content animations; closing waits for the flight to end.
            this.rocketView.setVisibility(View.INVISIBLE);
            this.outRocketView.setVisibility(View.VISIBLE);
            this.flyAnimator.start();
            this.contentAnimator.start();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_alert_dialog);
        // -1 is MATCH_PARENT for both sides, so the window fills the screen.
        this.getWindow().setLayout(-1, -1);
        this.contentView = (TextView) this.findViewById(R.id.content_text);
        this.versionNameView = (TextView) this.findViewById(R.id.tv_version_name);
        this.confirmButton = (Button) this.findViewById(R.id.confirm_button);
        this.cancelButton = (Button) this.findViewById(R.id.cancel_button);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.setContentText(this.contentText);
        this.setSpannedContent(this.spannedContent);
        this.setCancelText(this.cancelText);
        this.setVersionName(this.versionName);
        this.setConfirmText(this.confirmText);
        // Runs last so the animations start with the views and texts already in place.
        this.startLaunchAnimation();
    }

    private RocketAlertDialog(Builder builder) {
        // Builder fields are copied once here; changing the builder afterwards does not affect
        // this dialog.
        super(builder.context, R.style.alert_dialog);
        this.applyBuilder(builder);
    }

    public RocketAlertDialog setDialogCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public RocketAlertDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public static class Builder {
        private String contentText;
        private Spanned spannedContent;
        private String cancelText;
        private String confirmText;
        private String versionName;
        private boolean alwaysShowCancel;
        private Context context;
        private int cancelBackgroundRes;
        private int layoutRes;
        /**
         * Defaults leave confirm visible and, since booleans start false, the dialog neither
         * cancelable nor closed by outside taps.
         */
        private boolean confirmVisible = true;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private OnFinishListener cancelListener;
        private OnFinishListener finishListener;
        private int iconRes;
        private int cancelTextColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds a new dialog on each call and shows it; the returned dialog can still be changed
         * through its own setters.
         */
        public RocketAlertDialog show() {
            RocketAlertDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setAlwaysShowCancel(boolean alwaysShowCancel) {
            this.alwaysShowCancel = alwaysShowCancel;
            return this;
        }

        public Builder setConfirmVisible(boolean confirmVisible) {
            this.confirmVisible = confirmVisible;
            return this;
        }

        public RocketAlertDialog create() {
            return new RocketAlertDialog(this);
        }

        public Builder setCancelBackgroundRes(@DrawableRes int cancelBackgroundRes) {
            this.cancelBackgroundRes = cancelBackgroundRes;
            return this;
        }

        public Builder setCancelListener(OnFinishListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelTextColor(@ColorRes int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setFinishListener(OnFinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setSpannedContent(Spanned spannedContent) {
            this.spannedContent = spannedContent;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }
    }

    public interface OnFinishListener {
        void onFinish(RocketAlertDialog dialog);
    }
}
