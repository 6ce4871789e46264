/*
 * Helpers that start screens from menu links: one opens a URI through an ACTION_VIEW intent, and
 * the other hands a URL to ShareWebViewActivity through the app's ActivityNavigator.
 */
package com.taltalio.ehealthcard.Proxy.MenuProxy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;

import uri.IntentUriUtils;

public class MenuLinkLauncher {
    public static void launchViewUri(Activity activity, String uri) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // IntentUriUtils.toUri builds the data URI and is also given the intent itself.
        intent.setData(IntentUriUtils.toUri(activity, uri, intent));
        activity.startActivity(intent);
    }

    public static void openWebPage(Activity activity, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(activity, ShareWebViewActivity.class, false, values);
    }

}
