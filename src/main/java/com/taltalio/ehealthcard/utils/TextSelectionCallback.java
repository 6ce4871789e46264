/*
 * Returning false from onCreateActionMode stops the selection action mode from starting, so the
 * platform shows no cut, copy or paste bar. The other callbacks then have nothing to act on and do
 * nothing.
 */
package com.taltalio.ehealthcard.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection callback for input fields that must be typed: no selection menu is shown, so nothing
 * can be copied, cut or pasted there.
 */
public class TextSelectionCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
