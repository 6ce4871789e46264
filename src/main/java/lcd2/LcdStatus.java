/*
 * Immutable record of the LCD's character cell sizes, set once in the constructor and read through
 * getters.
 */
package lcd2;

/**
 * Character cell sizes of the LCD: Chinese character width and height, then western ones.
 */
public class LcdStatus {
    private final int chineseCharWidth;
    private final int chineseCharHeight;
    private final int charWidth;
    private final int charHeight;

    /**
     * All four are ints, so a swapped argument compiles silently; keep the Chinese pair first,
     * each pair width then height.
     */
    public LcdStatus(int chineseCharWidth, int chineseCharHeight, int charWidth, int charHeight) {
        this.chineseCharWidth = chineseCharWidth;
        this.chineseCharHeight = chineseCharHeight;
        this.charWidth = charWidth;
        this.charHeight = charHeight;
    }

    public int getChineseCharWidth() {
        return chineseCharWidth;
    }

    public int getChineseCharHeight() {
        return chineseCharHeight;
    }

    public int getCharWidth() {
        return charWidth;
    }

    public int getCharHeight() {
        return charHeight;
    }
}
