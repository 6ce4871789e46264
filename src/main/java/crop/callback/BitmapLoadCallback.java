package crop.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @desc  decoding Bitmap 的Callback
 */

public interface BitmapLoadCallback {

    /**
     * 异常处理
     *
     * @param bitmapWorkerException 异常信息
     */
    void onFailure(@NonNull Exception bitmapWorkerException);

    /**
     * 加载成功
     * @param bitmap bitmap
     * @param loadedImageProperties 图片属性
     * @param inputImageUrl  原始图片Url
     * @param outputImageUrl 输出 图片Url
     */
    void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull com.yalantis.ucrop.model.ExifInfo loadedImageProperties,
                        @NonNull String inputImageUrl, @Nullable String outputImageUrl);

}
