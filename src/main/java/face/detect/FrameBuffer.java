/*
 * Carries one image frame, its pixel bytes with width, height, row stride and orientation, as a
 * mutable holder with a getter and a setter for each field.
 */
package face.detect;

/**
 * 自定义图像buffer
 */
public class FrameBuffer {

    /**
     * 帧数据
     */
    private byte[] data;
    /**
     * 帧宽
     */
    private int width;
    /**
     * 帧高
     */
    private int height;
    /**
     * 行跨度
     */
    private int stride;
    /**
     * 帧方向
     */
    private int orientation;

    /**
     * Stores the array reference without copying it or checking it against width, height or
     * stride.
     */
    public FrameBuffer(byte[] data, int width, int height, int stride, int orientation) {
        this.data = data;
        this.orientation = orientation;
        this.stride = stride;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getData() {
        return data;
    }

    public int getStride() {
        return stride;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Only replaces the array; width, height and stride keep their old values, so callers must
     * update them to match.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
