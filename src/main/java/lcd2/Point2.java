/*
 * Immutable pixel coordinate pair used as the position of drawable elements such as PicRect.
 */
package lcd2;

/**
 * A point on the LCD, in pixels.
 */
public class Point2 {
    private final int x;
    private final int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
