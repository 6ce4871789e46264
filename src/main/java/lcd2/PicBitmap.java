package lcd2;

import android.graphics.Bitmap;

/**
 * [功  能]  图片Bitmap对象封装
 */
public class PicBitmap implements PicElement {
    //左上角开始绘制的位置
    private Point2 position;
    //绘制图的宽度 单位:像素
    private int x;
    //绘制图的高度 单位:像素
    private int y;
    //待绘制图片Bitmap对象
    private Bitmap bitmap;

    /**
     * <pre>创建图片元素,原始图像格式Bitmap,x,y分别指定宽度，高度（单位:像素）
     *
     * @param position 位置
     * @param x        宽度
     * @param y        高度
     * @param bitmap   图片数据
     */
    public PicBitmap(Point2 position, int x, int y, Bitmap bitmap) {
        // Here x and y are the drawn width and height in pixels, not coordinates. Only position
        // gives the top-left corner.
        this.position = position;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
    }

    @Override
    public Point2 getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }

    @Override
    public String toString() {
        // The bitmap itself is left out of the text.
        return "picBitmap(" + position + "," + x + "," + y + ")";
    }
}
