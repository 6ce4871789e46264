// Stand-in for AgentWeb's config (not served). The stand-in keeps no disk cache of its own, so
// there is nothing to clear; the WebView's cache is cleared by AgentWeb.clearWebCache.
package com.just.agentweb;

import android.content.Context;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
    }
}
