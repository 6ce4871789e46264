package android.newland;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Stand-in for the terminal's UART system service ("uart3_service"). It behaves as a port with a
 * loopback plug: what is written can be read back. e() opens (0), g(..) configures (0 once open),
 * h writes, f reads what is waiting (at most the buffer from the given start), d() tells whether
 * the port is open, a() closes, b() names the driver, c(addr, data) sends a control block.
 */
public class i_2 {
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();
    private boolean open;
    private byte[] config;

    public synchronized int e() {
        open = true;
        return 0;
    }

    public synchronized int g(int port, int flags, byte[] config) {
        if (!open) {
            return -1;
        }
        this.config = config;
        return 0;
    }

    public synchronized int h(byte[] data, int length, int timeout) {
        if (!open) {
            return -1;
        }
        line.write(data, 0, length);
        return length;
    }

    public synchronized int f(byte[] buffer, int start, int timeout) {
        if (!open) {
            return -1;
        }
        byte[] waiting = line.toByteArray();
        int n = Math.min(waiting.length, buffer.length - Math.min(start, buffer.length));
        if (start >= buffer.length) {
            n = Math.min(waiting.length, buffer.length);
            start = 0;
        }
        System.arraycopy(waiting, 0, buffer, start, n);
        line.reset();
        line.write(waiting, n, waiting.length - n);
        return n;
    }

    public synchronized boolean d() {
        return open;
    }

    public synchronized int a() {
        open = false;
        return 0;
    }

    public String b() {
        return "uart-standin";
    }

    public synchronized int c(int addr, byte[] data) {
        return open ? data.length : -1;
    }

    byte[] config() {
        return config == null ? null : Arrays.copyOf(config, config.length);
    }
}
