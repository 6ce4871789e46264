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
    /** The contactless card in the field: its kind (0 A, 1 B, 2 M1) and UID; null = none. */
    public Integer rfCardType;
    public byte[] rfCardUid;

    /** Keys loaded, by "kind:index". */
    public final Map<String, byte[]> keys = new LinkedHashMap<String, byte[]>();
    /** The PIN a user will enter. */
    public String pinToEnter = "123456";

    /** Print jobs received (1B 50): the mode byte (4A text, 4D bitmap, 5A text line) then the data. */
    public final List<byte[]> printJobs = new ArrayList<byte[]>();
    /** Printer settings received (1B 46/49/53/55), as the raw request fields by command. */
    public final List<String> printerSettings = new ArrayList<String>();
    /** What the LCD shows: the texts sent to it, in order, cleared by A1 01. */
    public final List<String> lcdLines = new ArrayList<String>();
    public boolean lcdLightOn = true;
    public int cursorX;
    public int cursorY;
    /** Menu item titles of the last menu package received (A1 0F / 10). */
    public final List<String> lcdMenuTitles = new ArrayList<String>();
    /** Title of the menu item the user will pick; null = cancel. */
    public String menuChoice;
    /** Indicator lights lit (bit n = n-th light), those blinking, and the flashes asked: mask, times, interval. */
    public int lightsOn;
    public int lightsBlinking;
    public final List<int[]> lightFlashes = new ArrayList<int[]>();
    /** Key codes a user will press, in order. */
    public final List<Integer> keysToPress = new ArrayList<Integer>();
}
