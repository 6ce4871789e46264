/*
 * Supplies an Android Context together with the app's ConfigHolder.
 */
package app.context;

import android.content.Context;

import app.config.ConfigHolder;

public interface ContextSource {
    /**
     * app context
     */
    Context getContext();

    /**
     * config
     */
    ConfigHolder getConfig();
}
