package standin.device;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in terminal's answers, one per command code, each computed from the request fields.
 */
class Commands {

    interface Handler {
        Reply handle(Fields in);
    }

    /** Request fields, read in order: fixed ones by width, variable ones behind a two-byte length. */
    static class Fields {
        private final byte[] data;
        private int pos;

        Fields(byte[] data) {
            this.data = data;
        }

        byte[] fixed(int n) {
            byte[] out = Arrays.copyOfRange(data, pos, pos + n);
            pos += n;
            return out;
        }

        int u8() {
            return fixed(1)[0] & 0xFF;
        }

        int u16() {
            byte[] b = fixed(2);
            return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        }

        byte[] var() {
            return fixed(u16());
        }

        String varString() {
            try {
                return new String(var(), "GBK");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        boolean more() {
            return pos < data.length;
        }

        byte[] rest() {
            return fixed(data.length - pos);
        }
    }

    /** Reply fields, written in order. */
    static class Reply {
        String code = "00";
        final List<byte[]> progress = new ArrayList<byte[]>();
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        static Reply ok() {
            return new Reply();
        }

        static Reply error(String code) {
            Reply r = new Reply();
            r.code = code;
            return r;
        }

        Reply fixed(byte... b) {
            out.write(b, 0, b.length);
            return this;
        }

        Reply u16(int v) {
            return fixed((byte) (v >> 8), (byte) v);
        }

        Reply var(byte[] b) {
            u16(b.length);
            return fixed(b);
        }

        Reply varString(String s) {
            try {
                return var(s.getBytes("GBK"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] body() {
            return out.toByteArray();
        }
    }

    static void on(StandInDevice d, int c1, int c2, Handler h) {
        d.handlers.put((c1 << 8) | c2, h);
    }

    static void install(final StandInDevice d) {
        final DeviceState s = d.state;
        // 1D 0A echo: the content comes back as it was sent.
        on(d, 0x1D, 0x0A, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().var(in.more() ? in.var() : new byte[0]);
            }
        });
        // 1D 04 set date / 1D 05 get date (14 ASCII digits).
        on(d, 0x1D, 0x04, new Handler() {
            public Reply handle(Fields in) {
                s.clock = new String(in.fixed(14));
                return Reply.ok();
            }
        });
        on(d, 0x1D, 0x05, new Handler() {
            public Reply handle(Fields in) {
                String now = s.clock != null ? s.clock
                        : new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                return Reply.ok().fixed(now.getBytes());
            }
        });
        // 1D 0C battery: level (2), charging (1), USB (1).
        on(d, 0x1D, 0x0C, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().fixed((byte) 0x00, (byte) 0x64).fixed((byte) 1).fixed((byte) 1);
            }
        });
        // 1D 01 buzzer: times, frequency, on time, off time (one byte each).
        on(d, 0x1D, 0x01, new Handler() {
            public Reply handle(Fields in) {
                byte[] b = in.rest();
                int[] beep = new int[b.length];
                for (int i = 0; i < b.length; i++) {
                    beep[i] = b[i] & 0xFF;
                }
                s.beeps.add(beep);
                return Reply.ok();
            }
        });
        // 11 01 device info: personalisation, app version, state, CSN, KSN, product id, extra.
        on(d, 0x11, 0x01, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().fixed((byte) 0x03).fixed((byte) 0x10).fixed((byte) 0x1F)
                        .var("STANDIN00000001".getBytes()).var(new byte[]{(byte) 0xFF, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 0, 1})
                        .fixed((byte) 0x00, (byte) 0x00).var(new byte[0]);
            }
        });
    }
}
