package standin.device;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in terminal holds: its clock offset, the beeps it made, its file system, the
 * cards presented to its readers, the keys loaded, the paper printed, the LCD contents and the
 * keys a user will press. Tests set the inputs (cards, keys pressed) and read the outputs.
 */
public class DeviceState {
    public int busyTimeoutSeconds;
    /** Device clock, yyyyMMddHHmmss; null = the host's clock. */
    public String clock;
    public final List<int[]> beeps = new ArrayList<int[]>();

    public final Map<String, ByteArrayOutputStream> files = new LinkedHashMap<String, ByteArrayOutputStream>();
    public final Map<Integer, String> openHandles = new LinkedHashMap<Integer, String>();
    public final Map<Integer, Integer> positions = new LinkedHashMap<Integer, Integer>();
    public int nextHandle = 1;
    public int diskSpace = 512 * 1024;

    /** Cards in the contact slots, by slot code: their ATR; powered slots hold a non-null entry. */
    public final Map<Integer, byte[]> iccCards = new LinkedHashMap<Integer, byte[]>();
    public final Map<Integer, Boolean> iccPowered = new LinkedHashMap<Integer, Boolean>();

    /** The magnetic card a user will swipe: track 2 data as digits with '=' separator. */
    public String swipedTrack2;
    public String swipedTrack1;
    public String swipedTrack3;

    /** Keys loaded, by "kind:index". */
    public final Map<String, byte[]> keys = new LinkedHashMap<String, byte[]>();
    /** The PIN a user will enter. */
    public String pinToEnter = "123456";

    public final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public final List<String> lcdLines = new ArrayList<String>();
    /** Key codes a user will press, in order. */
    public final List<Integer> keysToPress = new ArrayList<Integer>();
}
