package crop.callback;

import android.graphics.RectF;

/**
 * 图片大小,角度改变的Callback
 */

public interface TransformListener {

    /**
     * 裁剪框显示的位置改变监听
     *
     * @param cropRect 裁剪框的显示数据
     */
    void onCropRectUpdated(RectF cropRect);

    /**
     * 缩放比例改变监听
     *
     * @param currentScale 当前放大的比例
     * @param currentAngle 当前旋转的角度
     */
    void onScaleChanged(float currentScale, float currentAngle);
}
