/*
 * Closed set of five modes, each with an id, an enabled flag and a legacy flag; the private
 * constructor permits no others.
 */
package util.flags;

public class ChannelMode {
    public static final ChannelMode MODE_0 = new ChannelMode(0, true, false);
    @Deprecated
    public static final ChannelMode MODE_1 = new ChannelMode(1, true, true);
    public static final ChannelMode MODE_2 = new ChannelMode(2, false, false);
    public static final ChannelMode MODE_3 = new ChannelMode(3, true, false);
    public static final ChannelMode MODE_4 = new ChannelMode(4, true, false);
    /**
     * Ordered by id, so MODES[n].id == n; only MODE_2 is disabled and only MODE_1 is legacy.
     */
    public static final ChannelMode[] MODES = {MODE_0, MODE_1, MODE_2, MODE_3, MODE_4};

    public final int id;
    public final boolean enabled;
    public final boolean legacy;

    private ChannelMode(int mode, boolean enabled, boolean legacy) {
        id = mode;
        this.enabled = enabled;
        this.legacy = legacy;
    }
}
