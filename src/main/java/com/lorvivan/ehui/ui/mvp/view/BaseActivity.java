/*
 * The order in onCreate matters. Views are bound before the presenter is attached, and the
 * presenter exists before onInitialization, so a screen can call getPresenter() there.
 * registerTarget() runs after onInitialization, so it can return a view built there. The activity
 * is pushed onto ActivityNavigator on create and popped on destroy. The MvpView methods mirror
 * BaseDialog and BaseFragment: one lazily made loading dialog per screen, and an error hides that
 * dialog before the toast.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorvivan.ehui.base_ui.R;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.ui.dialog.LoadingDialog;
import com.lorvivan.ehui.ui.loadSir.core.LoadService;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;

/**
 * Base of every screen. onCreate inflates getLayoutResource(), binds the screen's views
 * (its _ViewBinding), creates the presenter named by the type argument P and attaches it, calls
 * onInitialization(), then wraps registerTarget() in a LoadService; screens with @Subscribe
 * methods are registered on EventBus. onDestroy undoes it all and disposes what bind2Lifecycle got.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements MvpView {

    protected Context context;
    /**
     * Null unless registerTarget() returned a View.
     */
    protected LoadService mLoadService;

    private P presenter;
    private View rootView;
    /**
     * Made by initDialog() on the first showDialog() and reused.
     */
    private BaseDialog dialog;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The screen's layout; by default the common collapsing title with its list (TitleBar). */
    protected int getLayoutResource() {
        return R.layout.common_flexible_space_title_framework;
    }

    protected abstract void onInitialization(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityNavigator.getInstance().push(this);
        if (openScreenSecure()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (!isShowStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (initStatusBarColor() != 0) {
            // screens give a colour resource or, like TitleBar's colours, a colour value
            try {
                // ContextCompat.getColor throws Resources.NotFoundException for a value that is no
                // resource id; that value is then used as an ARGB colour as it is.
                getWindow().setStatusBarColor(ContextCompat.getColor(this, initStatusBarColor()));
            } catch (android.content.res.Resources.NotFoundException e) {
                getWindow().setStatusBarColor(initStatusBarColor());
            }
        }
        // Inflated against the content frame so the root's layout params are read, but not
        // attached; setContentView attaches it.
        rootView = LayoutInflater.from(this).inflate(getLayoutResource(), (ViewGroup) findViewById(android.R.id.content), false);
        setContentView(rootView);
        // Runs after setContentView because binding looks the views up in the activity's window.
        unbinder = ButterKnife.bind(this);
        presenter = MvpSupport.createPresenter(getClass(), BaseActivity.class);
        if (presenter != null) {
            presenter.attach(this);
        }
        onInitialization(savedInstanceState);
        // Screens assign their target (often a view built in onInitialization) first.
        Object target = registerTarget();
        // Anything but a View, null included, leaves mLoadService null.
        if (target instanceof View) {
            mLoadService = new LoadService((View) target, new LoadService.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onLoadRefresh();
                }
            });
        }
        // EventBus.register fails for a class without @Subscribe methods, hence the check;
        // isRegistered prevents a second registration.
        if (MvpSupport.hasSubscriber(getClass(), BaseActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleanup runs before super.onDestroy: subscriptions are disposed before the presenter
        // detaches, and views are unbound after that.
        disposables.clear();
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
                // the screen unbound itself already
            }
        }
        // Pairs with the push in onCreate.
        ActivityNavigator.getInstance().pop(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the default doBack() closes the screen with finish().
        doBack();
    }

    /** Back (key or title bar); by default closes the screen. */
    protected void doBack() {
        finish();
    }

    /** false: full screen, no status bar. */
    public boolean isShowStatusBar() {
        return true;
    }

    /** Colour resource (or colour value) of the status bar; 0 leaves the theme's. */
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    /** true: FLAG_SECURE (no screenshots). */
    protected boolean openScreenSecure() {
        return false;
    }

    /** The view that the load states (mLoadService) cover; null: none. */
    protected Object registerTarget() {
        return null;
    }

    /** A tap on a load state (empty, error) asks for this reload. */
    protected void onLoadRefresh() {
    }

    /** The dialog showDialog() shows. */
    protected BaseDialog initDialog() {
        return new LoadingDialog();
    }

    public View getRootView() {
        return rootView;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showDialog() {
        // No dialog is shown once the activity is finishing or has saved its state, when a
        // fragment transaction would fail.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (dialog == null) {
            dialog = initDialog();
        }
        // initDialog() may be overridden to return null, and then nothing shows; isAdded() skips a
        // dialog that is already up.
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(this);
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
