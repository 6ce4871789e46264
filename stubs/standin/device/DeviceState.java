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

    /** The EMV data of the card presented (inserted or in the field), by tag; empty = not an EMV card. */
    public final Map<Integer, byte[]> emvCard = new LinkedHashMap<Integer, byte[]>();
    /** EMV application parameters (1C 02) by AID, CA public keys (1C 01) by RID and index, as TLV records. */
    public final Map<String, byte[]> emvAids = new LinkedHashMap<String, byte[]>();
    public final Map<String, byte[]> emvCapks = new LinkedHashMap<String, byte[]>();
    /** Terminal data handed to the reader (1C 03), by tag. */
    public final Map<Integer, byte[]> emvTerminalData = new LinkedHashMap<Integer, byte[]>();
    /** How each EMV transaction ended (1C 07): true accepted, false declined. */
    public final List<Boolean> emvEnds = new ArrayList<Boolean>();

    /** The blocks of the M1 card in the field (16 bytes each) and its sector key (key A and B alike). */
    public final Map<Integer, byte[]> rfBlocks = new LinkedHashMap<Integer, byte[]>();
    /**
     * One six-byte key opens every sector of the M1 card here, whereas a MIFARE Classic card keeps
     * its own key A and key B in the trailer block of each sector.
     */
    public byte[] rfSectorKey = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    /** The on-screen PIN keypad layout last handed to the PIN pad (1A 1A): x, y pairs of two bytes. */
    public byte[] pinpadLayout;
    /** Security mode (1D 10): 0 off, 1 on. */
    public int securityMode;
    /** Files of the storage module (C2): contents by name, and the key names a secured file needs. */
    public final Map<String, byte[]> storedFiles = new LinkedHashMap<String, byte[]>();
    public final Map<String, String> securedFiles = new LinkedHashMap<String, String>();
}
