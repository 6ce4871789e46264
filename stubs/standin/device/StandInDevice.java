/*
 * Bytes the host writes through hostOutput collect in rx. process runs under a lock on the device
 * and consumes every complete control byte or frame, keeping any incomplete tail for the next
 * write. Frames go to the handler that Commands.install registered for their two code bytes. Every
 * answer goes into the single Pipe that hostInput returns, including step replies that a separate
 * thread writes later.
 */
package standin.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment terminal's K21 secure processor, reached through the "k21_service"
 * system service. It reads what the host writes: single control bytes (A0 set timeout, A1 abort,
 * A2 interrupt, A7 query state, FE disconnect) and command frames
 * {@code 02 | len(2) | code(2) | 2F | seq | fields | 03 | LRC}. Each frame is answered with A8
 * (prepared) and a reply frame of the same shape whose data is a result code ("00" done, "08"
 * more to follow, else an error) and the reply fields, computed from the request by
 * {@link Commands}; "08" replies (a user's steps, such as PIN keys pressed) come one at a time,
 * 150 ms apart, as a user makes them. Variable-length fields travel behind a two-byte length, fixed ones bare.
 */
public class StandInDevice {

    /** 0 = ready; -1 = connect failed; -2 = security attack (what the service reports). */
    public int serviceStatus = 0;

    final Map<Integer, Commands.Handler> handlers = new HashMap<Integer, Commands.Handler>();
    final DeviceState state = new DeviceState();

    private final ByteArrayOutputStream rx = new ByteArrayOutputStream();
    private final Pipe toHost = new Pipe();

    public StandInDevice() {
        Commands.install(this);
    }

    public DeviceState state() {
        return state;
    }

    public InputStream hostInput() {
        return toHost;
    }

    public OutputStream hostOutput() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                synchronized (StandInDevice.this) {
                    rx.write(b, off, len);
                    process();
                }
            }
        };
    }

    private void process() {
        byte[] in = rx.toByteArray();
        int pos = 0;
        while (pos < in.length) {
            int b = in[pos] & 0xFF;
            if (b == 0xA0) {
                if (in.length - pos < 3) {
                    break;
                }
                state.busyTimeoutSeconds = ((in[pos + 1] & 0xFF) << 8) | (in[pos + 2] & 0xFF);
                toHost.put(new byte[]{(byte) 0xA8});
                pos += 3;
            } else if (b == 0xA7) {
                toHost.put(new byte[]{(byte) 0xA8});
                pos++;
            } else if (b == 0xA1) {
                toHost.put(new byte[]{(byte) 0xA5});
                pos++;
            } else if (b == 0x02) {
                if (in.length - pos < 3) {
                    break;
                }
                int len = ((in[pos + 1] & 0xFF) << 8) | (in[pos + 2] & 0xFF);
                int total = 1 + 2 + len + 2;
                if (in.length - pos < total) {
                    break;
                }
                byte[] frame = Arrays.copyOfRange(in, pos, pos + total);
                pos += total;
                answer(frame);
            } else {
                // A2 interrupt, FE disconnect and stray bytes: nothing is running, nothing to say.
                pos++;
            }
        }
        rx.reset();
        rx.write(in, pos, in.length - pos);
    }

    private void answer(byte[] frame) {
        int code = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        byte seq = frame[6];
        byte[] fields = Arrays.copyOfRange(frame, 7, frame.length - 2);
        Commands.Handler h = handlers.get(code);
        byte[] data;
        if (h == null) {
            data = "FF".getBytes();
        } else {
            try {
                final Commands.Reply reply = h.handle(new Commands.Fields(fields));
                data = concat(reply.code.getBytes(), reply.body());
                if (!reply.progress.isEmpty()) {
                    answerStepByStep(frame[3], frame[4], seq, reply.progress, data);
                    return;
                }
            } catch (RuntimeException e) {
                data = "E1".getBytes();
            }
        }
        toHost.put(new byte[]{(byte) 0xA8});
        toHost.put(frame(frame[3], frame[4], seq, data));
    }

    /** A user's steps (keys pressed) come one at a time, STEP_MILLIS apart, then the final reply. */
    private void answerStepByStep(final byte c1, final byte c2, final byte seq, final java.util.List<byte[]> steps, final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (byte[] step : steps) {
                        Thread.sleep(STEP_MILLIS);
                        toHost.put(new byte[]{(byte) 0xA8});
                        toHost.put(frame(c1, c2, seq, concat("08".getBytes(), step)));
                    }
                    Thread.sleep(STEP_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                toHost.put(new byte[]{(byte) 0xA8});
                toHost.put(frame(c1, c2, seq, data));
            }
        }, "standin-user").start();
    }

    static final long STEP_MILLIS = 150;

    static byte[] frame(byte c1, byte c2, byte seq, byte[] data) {
        int len = data.length + 4;
        byte[] f = new byte[len + 5];
        f[0] = 0x02;
        f[1] = (byte) (len >> 8);
        f[2] = (byte) len;
        f[3] = c1;
        f[4] = c2;
        f[5] = 0x2F;
        f[6] = seq;
        System.arraycopy(data, 0, f, 7, data.length);
        f[f.length - 2] = 0x03;
        byte lrc = 0;
        for (int i = 1; i < f.length - 1; i++) {
            lrc ^= f[i];
        }
        f[f.length - 1] = lrc;
        return f;
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Bytes from the device to the host; available() tells what can be read without waiting. */
    static class Pipe extends InputStream {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        private int readPos = 0;

        synchronized void put(byte[] b) {
            buf.write(b, 0, b.length);
        }

        @Override
        public synchronized int available() {
            return buf.size() - readPos;
        }

        @Override
        public synchronized int read() {
            // Unlike the InputStream contract, under which read blocks until data arrives and -1
            // means end of stream, this pipe returns -1 whenever nothing is buffered yet
            // (read(byte[], int, int) does the same), so a reader polls available or retries
            // rather than taking -1 as closed.
            if (available() == 0) {
                return -1;
            }
            return buf.toByteArray()[readPos++] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) {
            int n = Math.min(len, available());
            if (n == 0) {
                return len == 0 ? 0 : -1;
            }
            System.arraycopy(buf.toByteArray(), readPos, b, off, n);
            readPos += n;
            return n;
        }
    }
}
