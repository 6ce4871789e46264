/*
 * The one thing every drawable shares: where it sits, as a Point2.
 */
package lcd2;

/**
 * Something drawn on the LCD at a position.
 */
public interface PicElement {
    Point2 getPosition();
}
