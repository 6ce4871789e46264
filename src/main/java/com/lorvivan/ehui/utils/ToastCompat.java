/*
 * A package-private toast that passes show and cancel to a ToastDelegate built from itself and the
 * application context.
 */
package com.lorvivan.ehui.utils;

import android.app.Application;

/**
 * Toast compat
 */
final class ToastCompat extends BaseToast {

    private final ToastDelegate delegate;

    ToastCompat(Application context) {
        super(context);
        delegate = new ToastDelegate(this, context);
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void show() {
        delegate.show();
    }
}
