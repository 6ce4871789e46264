/*
 * Fragment sharing FrameworkScreen's presenter type, on the loading dialog layout; onInitView
 * records whether the presenter is attached to this fragment and rootView is already set.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.os.Bundle;

import com.taltalio.ehealthcard.R;

/** A test-only tab on the framework. */
public class FrameworkFragment extends BaseFragment<FrameworkScreen.ScreenPresenter> {

    boolean attachedBeforeInit;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_loading_framework;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        attachedBeforeInit = getPresenter() != null && getPresenter().getView() == this && rootView != null;
    }
}
