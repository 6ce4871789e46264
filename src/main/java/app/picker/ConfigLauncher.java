package app.picker;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

/**
 * The requestCode is meant for matching the result when it comes back to the caller.
 */
public interface ConfigLauncher {
    /**
     * Launch with a config, context and request code.
     * @param context Context
     * @param config PictureSelectionConfig
     * @param requestCode int request code
     */
    void launch(Context context, PictureSelectionConfig config, int requestCode);
}
