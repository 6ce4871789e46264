/*
 * All three constructors, for a view made in code or inflated from XML, end in init(), so every
 * instance has JavaScript and DOM storage enabled before any page loads.
 */
package com.lorvivan.ehui.ui.safeWebview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The framework's X5 web view for in-app pages, with JavaScript and DOM storage on.
 */
public class CustomX5WebView extends WebView {

    public CustomX5WebView(Context context) {
        super(context);
        init();
    }

    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
