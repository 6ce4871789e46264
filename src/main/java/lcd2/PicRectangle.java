/*
 * Describes a rectangle to draw on the LCD: its start point serves as the position, with width,
 * height, fill colour and FilledType.
 */
package lcd2;

import com.newland.mtype.module.common.lcd.FilledType;

/**
 * [功  能]  矩形对象封装
 */
public class PicRectangle implements PicElement {

    //指定矩形起始点
    private Point2 origin;
    //矩形宽度
    private int width;
    //矩形高度
    private int height;
    //填充颜色
    private Color2 fillColor;
    //填充方式
    private FilledType filledType;

    /**
     * The x and y arguments are stored as width and height; no checks are made, so negative sizes
     * or null values pass through.
     */
    public PicRectangle(Point2 start, int x, int y, Color2 fillColor, FilledType filled) {
        this.origin=start;
        this.width=x;
        this.height=y;
        this.fillColor=fillColor;
        this.filledType=filled;
    }

    @Override
    public Point2 getPosition() {
        return origin;
    }

    public Color2 getFillColor() {
        return fillColor;
    }

    public FilledType getFilledType() {
        return filledType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Fields are listed in constructor order.
        return "picRectangle("+origin+","+width+","+height+","+fillColor+","+filledType+")";
    }
}
