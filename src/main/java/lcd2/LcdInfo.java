/*
 * Carries the screen width and height in pixels together with the screen type; the class has no
 * setters, so the values stay as constructed.
 */
package lcd2;

import com.newland.mtype.module.common.lcd.ScreenType;

/**
 * [功  能]  LCD相关信息
 */
public class LcdInfo {
    /**
     * 宽度（像素）
     */
    private int width;
    /**
     * 高度（像素）
     */
    private int height;
    /**
     * 屏幕类型
     */
    private ScreenType screenType;

    /**
     * No checks are made, so zero, negative or null values are stored as given.
     */
    public LcdInfo(int width, int height, ScreenType screenType) {
        this.width = width;
        this.height = height;
        this.screenType = screenType;
    }

    /**
     * @return 返回 高度(像素)
     */
    public int getHeight() {
        return height;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    /**
     * @return 返回 宽度(像素)
     */
    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // The text lists width, height and screen type in the constructor's order.
        return "LCDClass(" + width + "," + height + "," + screenType + ")";
    }
}
