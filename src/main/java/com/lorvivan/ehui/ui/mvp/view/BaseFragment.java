/*
 * Setup follows the view, not the fragment. Everything made in onCreateView (binding, presenter,
 * EventBus registration) is undone in onDestroyView, so a fragment whose view is rebuilt runs the
 * whole cycle again. onInitView runs after binding and presenter attach, so it can use both, and
 * EventBus registration comes last. The MvpView methods match BaseActivity's, with one reusable
 * loading dialog shown over the host activity.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.dialog.LoadingDialog;
import com.lorvivan.ehui.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;

/**
 * Base of the tab and step fragments, on the pattern of BaseActivity: inflates
 * getLayoutResource() into rootView, binds its views, creates and attaches the presenter named by
 * P, registers @Subscribe methods on EventBus, then calls onInitView().
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements MvpView {

    /**
     * Set in onAttach, so it is available from onCreateView on.
     */
    protected Context context;
    protected View rootView;

    private P presenter;
    private BaseDialog dialog;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutResource();

    protected abstract void onInitView(Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Binds against rootView because getView() is still null at this point.
        unbinder = ButterKnife.bind(this, rootView);
        // A new presenter per view; the previous one was detached in onDestroyView.
        presenter = MvpSupport.createPresenter(getClass(), BaseFragment.class);
        if (presenter != null) {
            presenter.attach(this);
        }
        onInitView(savedInstanceState);
        // Registers only when a @Subscribe method exists, since EventBus.register fails otherwise.
        if (MvpSupport.hasSubscriber(getClass(), BaseFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // the fragment unbound itself already
            }
            // Nulled so that an onDestroyView without a new onCreateView does not unbind again.
            unbinder = null;
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    protected BaseDialog initDialog() {
        return new LoadingDialog();
    }

    @Override
    public void showDialog() {
        // The check for saved state happens inside BaseDialog.show().
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = initDialog();
        }
        // Overrides of initDialog() must return a dialog, because the result is used here without
        // a null check.
        if (!dialog.isAdded()) {
            dialog.show(getActivity());
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissSafely();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onError(String msg) {
        dismissDialog();
        showToast(msg);
    }

    @Override
    public void bind2Lifecycle(Disposable disposable) {
        disposables.add(disposable);
    }
}
