/*
 * A minimal BaseActivity subclass that inflates dialog_loading_framework and does nothing on
 * initialization, so only the base class's own behaviour runs.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.os.Bundle;

import com.taltalio.ehealthcard.R;

/** A test-only screen that uses the base raw and subscribes to nothing. */
public class PlainScreen extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_loading_framework;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
    }
}
