/*
 * Subclasses describe the window once in configBuilder(), and the result is cached. It is read
 * twice: in onCreateView for the layout and the cancel flag, and in onStart for size, gravity and
 * dim, which need the Dialog's window. The presenter follows the view: it is created and attached
 * in onCreateView, then detached in onDestroyView after bind2Lifecycle's disposables are cleared.
 * The showing flag covers the gap between show() and the fragment actually being added, so a
 * second show() and dismissDialog() still behave while that transaction is pending. showDialog()
 * keeps one LoadingDialog per instance and reuses it.
 */
package com.lorvivan.ehui.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvivan.ehui.ui.mvp.view.MvpSupport;
import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.lorvivan.ehui.utils.ToastUtils2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;

/**
 * A DialogFragment whose look a subclass gives in configBuilder() (layout, size, gravity,
 * cancel rules) and whose views it sets up in initView(). A dialog that names a presenter P (and
 * implements its view) gets it created and attached, as a BaseActivity does, with the same
 * showDialog/dismissDialog/showToast/onError/bind2Lifecycle.
 */
public abstract class BaseDialog<P extends BasePresenter> extends DialogFragment {

    /**
     * Built lazily by getBuilder(), so configBuilder() runs once per instance however often the
     * builder is read.
     */
    private Builder builder;
    /**
     * Set when show() commits and cleared by onDismiss or dismissSafely; isAdded() alone stays
     * false until the pending add transaction has executed.
     */
    private boolean showing;
    private P presenter;
    /**
     * Created on the first showDialog() and reused afterwards.
     */
    private BaseDialog loading;
    /**
     * clear() in onDestroyView disposes everything added but leaves the container usable if the
     * view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives a fresh Builder holding the defaults and returns the configured one; called once
     * per instance.
     */
    protected abstract Builder configBuilder(Builder builder);

    protected abstract void initView(View view, Bundle savedInstanceState);

    private Builder getBuilder() {
        if (builder == null) {
            builder = configBuilder(new Builder());
        }
        return builder;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Builder b = getBuilder();
        setCancelable(b.cancelable);
        // A new presenter each time the view is created; because onDestroyView detaches it, its
        // attach/detach pair follows the view, not the fragment.
        presenter = MvpSupport.createPresenter(getClass(), BaseDialog.class);
        if (presenter != null) {
            // A subclass that names a presenter must implement MvpView, or this cast throws
            // ClassCastException.
            presenter.attach((MvpView) this);
        }
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(b.layoutId, container, false);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions end before the presenter is detached.
        disposables.clear();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    public void showDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new LoadingDialog();
        }
        loading.show(getActivity());
    }

    public void dismissDialog() {
        // isAdded() covers a dialog already on screen, and showing covers one whose show
        // transaction has not run yet; either way it is dismissed.
        if (loading != null && (loading.isAdded() || loading.showing)) {
            loading.dismissSafely();
        }
    }

    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    public void onError(String msg) {
        // A failed load ends here, so the loading dialog is hidden before the message appears.
        dismissDialog();
        showToast(msg);
    }

    public void bind2Lifecycle(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is used without a dialog; in that case the window
        // settings are skipped.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Builder b = getBuilder();
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        // A transparent background lets the layout's own shape show instead of the default window
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A scale wins over a fixed size, and a size of 0 means wrap content. For example,
        // widthScale 0.8 on a 1080-pixel-wide screen gives (int)(1080 × 0.8) = 864 pixels, while
        // widthScale 0 with width MATCH_PARENT (-1) passes -1 through.
        lp.width = b.widthScale > 0 ? (int) (metrics.widthPixels * b.widthScale)
                : b.width != 0 ? b.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The same rule applies to height, measured against the screen height.
        lp.height = b.heightScale > 0 ? (int) (metrics.heightPixels * b.heightScale)
                : b.height != 0 ? b.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = b.gravity;
        lp.dimAmount = b.dimAmount;
        window.setAttributes(lp);
    }

    /** Shows the dialog over the activity; does nothing once the activity saved its state. */
    public BaseDialog show(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // showing: a second show() before the first one's transaction ran would add it twice
        if (!fm.isStateSaved() && !isAdded() && !showing) {
            showing = true;
            // The tag is the simple class name, so all dialogs of one class share it.
            show(fm, getClass().getSimpleName());
        }
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared on every dismissal, including the back key or an outside tap, so show() can run
        // again.
        showing = false;
        super.onDismiss(dialog);
    }

    /** Dismisses if shown, also after the activity saved its state. */
    public void dismissSafely() {
        if (getFragmentManager() != null) {
            showing = false;
            // Allowing state loss keeps the dismissal from throwing after onSaveInstanceState; the
            // flag is cleared first so that a following show() is not blocked.
            dismissAllowingStateLoss();
        }
    }

    public boolean isShowing() {
        // Reports the real window state, unlike the showing flag, which is also true while the add
        // is still pending.
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * The defaults are centred, wrap-content size, half dim, and cancelable by both the back key
     * and an outside tap.
     */
    public static class Builder {
        private int layoutId;
        private int gravity = Gravity.CENTER;
        private int width;
        private int height;
        private float widthScale;
        private float heightScale;
        /**
         * Dims the screen behind the window, from 0 (none) to 1 (full).
         */
        private float dimAmount = 0.5f;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** In pixels, or a ViewGroup.LayoutParams constant. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Share of the screen width, 0..1. */
        public Builder setWidthScale(float widthScale) {
            this.widthScale = widthScale;
            return this;
        }

        /**
         * Share of the screen height; any value above 0 overrides setHeight.
         */
        public Builder setHeightScale(float heightScale) {
            this.heightScale = heightScale;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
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
    }
}
