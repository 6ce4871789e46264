/*
 * The constructor takes the target out of its parent and puts a FrameLayout in its place, at the
 * same index and with the same layout params. It then places the target inside the frame at full
 * size. State views are made lazily, one per Callback class, cached in views and stacked above the
 * target. Only one is visible at a time, and current records which one, or null while the target
 * shows.
 */
package com.lorvivan.ehui.ui.loadSir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvivan.ehui.ui.loadSir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts its target view in a frame; showCallback() covers the target with a load-state view
 * (a tap on it asks for a reload), showSuccess() shows the target again.
 */
public class LoadService {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private final FrameLayout container;
    private final View target;
    private final OnReloadListener reloadListener;
    /**
     * One view per state class, made on its first showCallback and kept while this service lives.
     */
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private Class<? extends Callback> current;

    public LoadService(View target, OnReloadListener reloadListener) {
        this.target = target;
        this.reloadListener = reloadListener;
        container = new FrameLayout(target.getContext());
        // Without a parent the frame stays unattached, and the caller adds getLoadLayout() itself.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            // Read before removeView, so the frame takes over the target's exact size and position
            // rules.
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, lp);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getLoadLayout() {
        return container;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    public void showSuccess() {
        // null marks the target as the visible content.
        current = null;
        for (View v : views.values()) {
            v.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callback) {
        showCallback(callback, null);
    }

    /** @param message text for the state's view; null keeps the layout's own */
    public void showCallback(Class<? extends Callback> callback, String message) {
        View view = views.get(callback);
        Callback instance;
        try {
            // A new instance is made on every call, even when the view is cached, and serves only
            // createView and setMessage. The class needs an accessible no-argument constructor.
            instance = callback.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + callback, e);
        }
        if (view == null) {
            view = instance.createView(container.getContext(), container);
            // A tap anywhere on the state view asks the owner to reload.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reloadListener != null) {
                        reloadListener.onReload(v);
                    }
                }
            });
            views.put(callback, view);
            // Added after the target, so it draws above it in the frame.
            container.addView(view);
        }
        // null leaves whatever text the view has, including a message set by an earlier call.
        if (message != null) {
            instance.setMessage(view, message);
        }
        for (View v : views.values()) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
        // INVISIBLE rather than GONE keeps the target's size, so a wrap-content frame does not
        // collapse under the state view.
        target.setVisibility(View.INVISIBLE);
        current = callback;
    }
}
