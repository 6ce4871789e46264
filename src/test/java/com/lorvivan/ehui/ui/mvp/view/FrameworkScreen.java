/*
 * Screen on BaseActivity with ScreenPresenter, whose whole page is the title bar layout.
 * onInitialization records whether view binding and presenter attachment happened before it, then
 * picks rl_title_middle as the load target. It also builds a TopBarManager whose right listener is
 * guarded against rapid repeat taps. The framework gets the load target from registerTarget and
 * calls onLoadRefresh on a reload tap, while onEvent collects the Strings posted on EventBus.
 * Fields are package-visible flags and counters that BaseActivityTest reads.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mvp.presenter.BasePresenter;

/** A test-only screen on the framework: the title bar layout as its page. */
public class FrameworkScreen extends BaseActivity<FrameworkScreen.ScreenPresenter> {

    public static class ScreenPresenter extends BasePresenter<MvpView> {
    }

    TextView rightText;            // bound by FrameworkScreen_ViewBinding
    boolean boundBeforeInit;
    boolean attachedBeforeInit;
    int rightClicks;
    View loadTarget;
    int reloads;
    final List<String> events = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.common_title_bar_framework;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // This is read before any other setup here, so it is true only if the framework bound the
        // views before calling onInitialization.
        boundBeforeInit = rightText != null;
        // registerTarget returns this field, so it would return null if the framework asked for it
        // before onInitialization ran.
        loadTarget = findViewById(R.id.rl_title_middle);
        attachedBeforeInit = getPresenter() != null && getPresenter().getView() == this;
        new TopBarManager.Builder(getRootView())
                .setTitle("Save")
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        rightClicks++;
                    }
                })
                .build();
    }

    @Override
    protected Object registerTarget() {
        return loadTarget;
    }

    @Override
    protected void onLoadRefresh() {
        reloads++;
    }

    /**
     * Takes any String posted on the default EventBus while the screen is registered.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }
}
