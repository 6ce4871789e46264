/*
 * Base for dialogs whose content is a layout resource inflated in the constructor. The constructor
 * sets that view as content, then calls setupListeners before initViews, all before any subclass
 * constructor body runs, so subclass fields are still unassigned inside these methods.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BaseViewDialog extends Dialog {
    private View contentView;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void setupListeners();

    public BaseViewDialog(@NonNull Context context) {
        super(context);
        inflateContent(context);
    }

    public BaseViewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setupListeners();
        initViews();
    }

    /**
     * The result type is inferred at the call site, so asking for the wrong view type fails with
     * ClassCastException there.
     */
    public <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    /**
     * width is in pixels and is written back through setAttributes.
     */
    public void setWidth(int width) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.width = width;
        win.setAttributes(winParams);
    }

    public View getContentView() {
        return contentView;
    }
}
