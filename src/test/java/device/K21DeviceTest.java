/*
 * Opens a K21Device on a StandInDevice and checks its basic queries, an echo round trip, recovery
 * after a reply arrives in two pieces, and how refused service and device error codes become
 * exceptions. Two tests instead build a SerialDeviceDriver on a custom UART, checking the frames
 * it sends and how it unpacks a reply. Those two tests replace the static SerialPort instance by
 * reflection. serialPortSwapped and keptSerialPort hold what tearDown needs to put it back after
 * the device is destroyed.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContextWrapper;
import android.newland.i_2;

import app.device3.SerialDeviceDriver;
import app.serial.SerialPort;

import com.newland.device.K21Device;
import com.newland.me.command.EchoCommand;
import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.DeviceType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.device.StandInDevice;
import terminal.DeviceStatus;

@RunWith(RobolectricTestRunner.class)
public class K21DeviceTest {

    private K21Device device;
    /**
     * Set only by serialBoardOn, so tearDown restores the static field only when a test changed
     * it.
     */
    private boolean serialPortSwapped;
    private Object keptSerialPort;

    @After
    public void tearDown() throws Exception {
        if (device != null) {
            device.destroy();
        }
        if (serialPortSwapped) {
            // Puts the saved static instance back so later tests get the port that was there
            // before.
            serialPortInstance().set(null, keptSerialPort);
        }
    }

    @Test
    public void connectsAndQueriesTheTerminal() throws Exception {
        StandInDevice terminal = new StandInDevice();
        // The clock is given as yyyyMMddHHmmss digits. getSystemTime() must return the same
        // instant, which is checked by formatting it with the matching pattern.
        terminal.state().clock = "20240229235958";
        device = new K21Device(StandInTerminal.install(terminal));

        assertTrue(device.isConnected());
        DeviceDetails info = device.getDeviceInfo();
        assertEquals(util.HexUtil2.bytesToHex("STANDIN00000001".getBytes()), info.getCSN());
        assertEquals(DeviceType.UNKNOWN, info.getDeviceType());
        assertEquals("2024-02-29 23:59:58",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(device.getSystemTime()));
        DeviceStatus status = device.getDeviceStatus();
        assertEquals(BatteryChargeStatus.CHARGING, status.getBatteryStatus());

        // 0xFE is a negative byte in Java, so the echo also checks that high bytes come back
        // unchanged.
        byte[] content = {1, 2, 3, (byte) 0xFE};
        EchoCommand.EchoResponse echo = (EchoCommand.EchoResponse) device.execute(new EchoCommand(content));
        assertTrue(Arrays.equals(content, echo.getRequestContent()));
    }

    @Test
    public void aReplyWhoseBodyComesLateDoesNotStopLaterCommands() throws Exception {
        // A one-element array, so the anonymous stream can read and reset it. 0 means disarmed;
        // any other value is the hold in milliseconds.
        final long[] holdNextBody = {0};
        StandInDevice terminal = new StandInDevice() {
            private final InputStream link = super.hostInput();
            private long heldUntil;

            @Override
            public InputStream hostInput() {
                // a slow link: once armed, the bytes after a reply's first byte come 100 ms later
                return new InputStream() {
                    @Override
                    public int available() throws IOException {
                        return System.currentTimeMillis() < heldUntil ? 0 : link.available();
                    }

                    @Override
                    public int read() throws IOException {
                        // Single-byte reads pass straight through and never arm the hold.
                        return link.read();
                    }

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = link.read(b, off, len);
                        // Arms only on a one-byte array read that returns 0x02, the frame start,
                        // and then disarms, so only one reply is split.
                        if (holdNextBody[0] > 0 && n == 1 && b[off] == 0x02) {
                            heldUntil = System.currentTimeMillis() + holdNextBody[0];
                            holdNextBody[0] = 0;
                        }
                        return n;
                    }
                };
            }
        };
        device = new K21Device(StandInTerminal.install(terminal));

        // Arms for 100 ms just before the first command, so its reply is the one held.
        holdNextBody[0] = 100;
        try {
            // Either a reply or a DeviceRTException is accepted here; only the next command is
            // checked.
            device.executeWithTimeout(new EchoCommand(new byte[]{1}), 1, TimeUnit.SECONDS);
        } catch (DeviceRTException lost) {
            // the reply that came apart is lost
        }
        byte[] content = {5, 6};
        // The second echo must return its own content {5, 6}, not the leftover bytes of the first
        // reply to {1}.
        EchoCommand.EchoResponse echo = (EchoCommand.EchoResponse) device.execute(new EchoCommand(content));
        assertTrue(Arrays.equals(content, echo.getRequestContent()));
    }

    @Test
    public void serialBoardIsSentTheFlagAsked() throws Exception {
        final List<String> sent = new ArrayList<String>();
        // Records the first length bytes of each call as hex, then passes the call on to the
        // superclass.
        SerialDeviceDriver board = serialBoardOn(new i_2() {
            @Override
            public synchronized int h(byte[] data, int length, int timeout) {
                sent.add(util.HexUtil2.bytesToHex(Arrays.copyOf(data, length)));
                return super.h(data, length, timeout);
            }
        });

        // Each call sends one frame. The LRC is the XOR of the bytes after 02 up to 03, e.g. 00 ^
        // 03 ^ F2 ^ 00 ^ 03 = F2 for setEnabled(false) and 00 ^ 03 ^ F3 ^ 01 ^ 03 = F2 for
        // setSilent(true).
        board.setEnabled(false);
        board.setEnabled(true);
        board.setSilent(true);
        // 02 | length | command | flag | 03 | LRC
        assertEquals(Arrays.asList("020003F20003F2", "020003F20103F3", "020003F30103F2"), sent);
    }

    @Test
    public void serialBoardBlockIsTheBodyWithoutTheFrameEnd() throws Exception {
        SerialDeviceDriver board = serialBoardOn(new i_2() {
            @Override
            public synchronized int h(byte[] data, int length, int timeout) {
                // the board answers a block read with 02 | length | B2 | 41 42 43 | 03 | LRC
                byte[] reply = {0x02, 0x00, 0x05, (byte) 0xB2, 0x41, 0x42, 0x43, 0x03, (byte) 0xF4};
                // Ignores what was sent, feeds the canned reply to the superclass call and returns
                // the whole request length.
                super.h(reply, reply.length, timeout);
                return length;
            }
        });

        // The reply's LRC is 00 ^ 05 ^ B2 ^ 41 ^ 42 ^ 43 ^ 03 = F4. The block returned is the
        // three bytes after the B2 command byte, without 03 and LRC.
        assertEquals("414243", util.HexUtil2.bytesToHex(board.readBlock("name")));
    }

    /**
     * A serial board on the given UART. SerialPort keeps the first context it gets (a K21Device's,
     * with no UART), so it starts again on this one; tearDown puts the kept one back.
     */
    private SerialDeviceDriver serialBoardOn(final i_2 uart) throws Exception {
        // The saved value and the flag are set before the field is cleared, so tearDown restores
        // it even if building the driver throws.
        keptSerialPort = serialPortInstance().get(null);
        serialPortSwapped = true;
        // Clearing the instance makes SerialPort start again with the context passed below.
        serialPortInstance().set(null, null);
        return new SerialDeviceDriver(null, new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                // Only the uart3_service lookup returns the given UART; every other service comes
                // from the application context.
                return "uart3_service".equals(name) ? uart : super.getSystemService(name);
            }
        });
    }

    private static Field serialPortInstance() throws NoSuchFieldException {
        // The field is private and static, so setAccessible is needed before both get and set, and
        // null serves as the target.
        Field port = SerialPort.class.getDeclaredField("instance");
        port.setAccessible(true);
        return port;
    }

    @Test
    public void refusedServiceMeansTheDeviceIsOutOfLine() {
        StandInDevice terminal = new StandInDevice();
        terminal.serviceStatus = -2;
        try {
            new K21Device(StandInTerminal.install(terminal));
            // Reaching this line means the constructor did not throw.
            fail();
        } catch (DeviceOutofLineException expected) {
            // The out-of-line exception must wrap the underlying failure as its cause.
            assertNotNull(expected.getCause());
        }
    }

    @Test
    public void deviceErrorCodeBecomesDeviceRTException() {
        device = new K21Device(StandInTerminal.install(new StandInDevice()));
        try {
            // 1D 08 has no answer on the stand-in, which replies with error code "FF".
            device.execute(new com.newland.me.swipe.SwipeCommand());
            fail();
        } catch (DeviceRTException expected) {
            // The device's one-byte error code is kept unchanged as the exception code.
            assertEquals(0xFF, expected.getCode());
        }
    }
}
