package crop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * @desc  裁剪的Callback
 */

public interface CropCallback {

    /**
     * 裁剪异常返回
     *
     * @param e 异常信息
     */
    void onCropFailed(@NonNull Throwable e);

    /**
     * 裁剪成功返回
     *
     * @param imageUri 图片的Uri
     * @param width    图片的大小
     * @param height   高度
     */
    void onCropFinished(@NonNull Uri imageUri, int offsetX, int offsetY, int width, int height);
}
