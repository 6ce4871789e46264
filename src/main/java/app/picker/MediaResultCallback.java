/*
 * Callback delivering picked LocalMedia results together with order, displayMode, derate and
 * description values.
 */
package app.picker;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MediaResultCallback {
    void onResult(int order, boolean displayMode, long derate, String description, List<LocalMedia> results);
}
