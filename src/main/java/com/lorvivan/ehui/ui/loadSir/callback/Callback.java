/*
 * createView() is a template: it inflates the id from onCreateView() with the parent's layout
 * params but does not attach it, then lets a subclass adjust the view in onViewCreate().
 * LoadService calls it once per state class, adds the view itself, and later passes that same view
 * to setMessage().
 */
package com.lorvivan.ehui.ui.loadSir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One load state (empty, error, ...) that a LoadService can show over its target: a layout and
 * what to do once it is inflated.
 */
public abstract class Callback {

    /**
     * Returns a layout resource id, not a view.
     */
    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    /** Shows a message in the state's view (no-op where the state has no text). */
    public void setMessage(View view, String message) {
    }

    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        onViewCreate(context, view);
        return view;
    }
}
