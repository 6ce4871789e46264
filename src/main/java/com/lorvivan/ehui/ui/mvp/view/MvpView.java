/*
 * Implemented by BaseActivity and BaseFragment, which hand themselves to their presenter through
 * attach().
 */
package com.lorvivan.ehui.ui.mvp.view;

import io.reactivex.disposables.Disposable;

/**
 * The view side of a presenter: what a presenter may ask of its screen.
 */
public interface MvpView {

    void onError(String msg);

    void bind2Lifecycle(Disposable disposable);

    void showToast(String msg);

    void showDialog();

    void dismissDialog();
}
