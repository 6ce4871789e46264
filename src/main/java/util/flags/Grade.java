/*
 * Fixed ladder of levels 0 to 10, each plain or alternate, with level 10 in both forms; next only
 * moves a plain grade up and previous only moves an alternate one down, otherwise each returns the
 * grade itself.
 */
package util.flags;

public class Grade {
    public static final Grade LEVEL_0 = new Grade(0, false);
    public static final Grade LEVEL_1 = new Grade(1, true);
    public static final Grade LEVEL_2 = new Grade(2, false);
    public static final Grade LEVEL_3 = new Grade(3, true);
    public static final Grade LEVEL_4 = new Grade(4, false);
    public static final Grade LEVEL_5 = new Grade(5, true);
    public static final Grade LEVEL_6 = new Grade(6, false);
    public static final Grade LEVEL_7 = new Grade(7, true);
    public static final Grade LEVEL_8 = new Grade(8, false);
    public static final Grade LEVEL_9 = new Grade(9, true);
    public static final Grade LEVEL_10 = new Grade(10, false);
    public static final Grade LEVEL_10_ALT = new Grade(10, true);
    /**
     * Position equals index up to 10; LEVEL_10_ALT sits at 11, reached by LEVEL_10.next().
     */
    public static final Grade[] LEVELS = {LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4,
            LEVEL_5, LEVEL_6, LEVEL_7, LEVEL_8, LEVEL_9, LEVEL_10, LEVEL_10_ALT};

    public final int index;
    public final boolean alternate;

    private Grade(int level, boolean isReverse) {
        index = level;
        alternate = isReverse;
    }

    public Grade next() {
        if (!alternate) {
            return LEVELS[index + 1];
        }
        return this;
    }

    public Grade previous() {
        if (alternate) {
            Grade sibling = LEVELS[index - 1];
            // Falls back to LEVEL_0 when the neighbour is alternate, as for LEVEL_10_ALT, whose
            // neighbour LEVEL_9 is alternate; LEVEL_3 goes to LEVEL_2.
            return sibling.alternate ? LEVEL_0 : sibling;
        }
        return this;
    }

    public boolean precedes(Grade other) {
        // Equal index counts only when this is plain or LEVEL_9: LEVEL_10 precedes LEVEL_10_ALT,
        // not the reverse.
        if (index < other.index || ((!alternate || LEVEL_9 == this) && index == other.index)) {
            return true;
        }
        return false;
    }
}
