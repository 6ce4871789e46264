/*
 * Immutable rectangle element; its PicElement position is the corner, and size and colour are kept
 * alongside and exposed by getters.
 */
package lcd2;

/**
 * An outlined rectangle: its top-left corner, its size in pixels and its line colour.
 */
public class PicRect implements PicElement {
    private final Point2 position;
    private final int width;
    private final int height;
    private final Color2 color;

    /**
     * None of the values are checked, so zero or negative sizes are stored as given.
     */
    public PicRect(Point2 position, int width, int height, Color2 color) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    public Point2 getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Color2 getColor() {
        return color;
    }
}
