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
        // 1D 01 buzzer: times, frequency, on time, off time (two bytes each).
        on(d, 0x1D, 0x01, new Handler() {
            public Reply handle(Fields in) {
                s.beeps.add(new int[]{in.u16(), in.u16(), in.u16(), in.u16()});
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
        installFiles(d, s);
        installIcc(d, s);
        installPrinter(d, s);
        installLcd(d, s);
        installCardReader(d, s);
        installPin(d, s);
        // B1 02 read one key: the next of DeviceState.keysToPress; none pressed: error FC (timeout).
        on(d, 0xB1, 0x02, new Handler() {
            public Reply handle(Fields in) {
                if (s.keysToPress.isEmpty()) {
                    return Reply.error("FC");
                }
                return Reply.ok().fixed((byte) (int) s.keysToPress.remove(0));
            }
        });
    }

    /**
     * 1A 19 online PIN entry: the user keys {@link DeviceState#pinToEnter}; the device decrypts
     * the working key sent (8 or 16 bytes) with the main key at the given index ({@link DeviceState#keys}
     * "main:index", triple DES ECB) and returns the ISO 9564 format 0 PIN block encrypted with it,
     * a card status byte and a zero KSN. No main key: error 41.
     */
    static void installPin(StandInDevice d, final DeviceState s) {
        on(d, 0x1A, 0x19, new Handler() {
            public Reply handle(Fields in) {
                int keyIndex = in.u8();
                in.u8();
                in.u8();
                String pan = new String(in.var());
                in.var();
                byte[] workKeyCipher = in.var();
                byte[] mainKey = s.keys.get("main:" + keyIndex);
                if (mainKey == null) {
                    return Reply.error("41");
                }
                byte[] workKey = des3(mainKey, workKeyCipher, false);
                if (workKey.length == 8) {
                    workKey = StandInDevice.concat(workKey, workKey);
                }
                byte[] block = pinBlock(s.pinToEnter, pan);
                return Reply.ok().fixed((byte) 0).fixed(des3(workKey, block, true)).fixed(new byte[10]);
            }
        });
    }

    static byte[] pinBlock(String pin, String pan) {
        String p = String.format("%02d", pin.length()) + pin;
        while (p.length() < 16) {
            p += "F";
        }
        String digits = pan.substring(0, pan.length() - 1);
        String a = "0000" + digits.substring(digits.length() - 12);
        byte[] pb = hex(p);
        byte[] ab = hex(a);
        for (int i = 0; i < 8; i++) {
            pb[i] ^= ab[i];
        }
        return pb;
    }

    static byte[] hex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static byte[] des3(byte[] key16, byte[] data, boolean encrypt) {
        try {
            byte[] key24 = Arrays.copyOf(key16, 24);
            System.arraycopy(key16, 0, key24, 16, 8);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(key24, "DESede"));
            return c.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * D1 01 card search over the asked readers (1 swiper, 2 contact, 4 contactless): answers with
     * the reader that has a card (contactless first, then contact, then a swipe) and its data
     * (UID, ATR or track 2); with no card, error FC (timeout). D1 02 stops a search.
     */
    static void installCardReader(StandInDevice d, final DeviceState s) {
        on(d, 0xD1, 0x01, new Handler() {
            public Reply handle(Fields in) {
                in.varString();
                int modules = in.u8();
                int rfTypes = in.u8();
                if ((modules & 4) != 0 && s.rfCardType != null && (rfTypes & (1 << s.rfCardType)) != 0) {
                    return Reply.ok().fixed((byte) 4).fixed(s.rfCardType.byteValue()).var(s.rfCardUid);
                }
                if ((modules & 2) != 0) {
                    for (int slot = 0; slot < 3; slot++) {
                        if (s.iccCards.containsKey(slot)) {
                            return Reply.ok().fixed((byte) 2).fixed((byte) 0).var(s.iccCards.get(slot));
                        }
                    }
                }
                if ((modules & 1) != 0 && s.swipedTrack2 != null) {
                    return Reply.ok().fixed((byte) 1).fixed((byte) 0).var(s.swipedTrack2.getBytes());
                }
                return Reply.error("FC");
            }
        });
        on(d, 0xD1, 0x02, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok();
            }
        });
    }

    /** A1 xx: the secondary LCD (240 x 320 colour). */
    static void installLcd(StandInDevice d, final DeviceState s) {
        Handler ok = new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok();
            }
        };
        for (int code : new int[]{0x02, 0x03, 0x07, 0x08, 0x09, 0x0A, 0x0D}) {
            on(d, 0xA1, code, ok);
        }
        on(d, 0xA1, 0x01, new Handler() {
            public Reply handle(Fields in) {
                s.lcdLines.clear();
                return Reply.ok();
            }
        });
        on(d, 0xA1, 0x04, new Handler() {
            public Reply handle(Fields in) {
                s.cursorX = in.u16();
                s.cursorY = in.u16();
                return Reply.ok();
            }
        });
        on(d, 0xA1, 0x05, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().u16(s.cursorX).u16(s.cursorY);
            }
        });
        on(d, 0xA1, 0x06, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().u16(240).u16(320).fixed((byte) 1);
            }
        });
        on(d, 0xA1, 0x0B, new Handler() {
            public Reply handle(Fields in) {
                s.lcdLightOn = in.u8() != 0;
                return Reply.ok();
            }
        });
        on(d, 0xA1, 0x0C, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().fixed((byte) 16, (byte) 16, (byte) 8, (byte) 16);
            }
        });
        on(d, 0xA1, 0x0E, new Handler() {
            public Reply handle(Fields in) {
                s.lcdLines.add(in.varString());
                return Reply.ok();
            }
        });
        // A1 0F: show a menu list and return the picked item's code (key, 5-char code).
        on(d, 0xA1, 0x0F, new Handler() {
            public Reply handle(Fields in) {
                in.u8();
                int count = in.u8();
                Fields menu = new Fields(in.var());
                s.lcdMenuTitles.clear();
                String picked = null;
                for (int i = 0; i < count; i++) {
                    menu.fixed(2);
                    menu.u8();
                    byte[] len = menu.fixed(4);
                    int n = ((len[2] & 0xFF) << 8) | (len[3] & 0xFF);
                    String title;
                    try {
                        title = new String(menu.fixed(n), "GBK");
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                    String code = new String(menu.fixed(5));
                    s.lcdMenuTitles.add(title);
                    if (title.equals(s.menuChoice)) {
                        picked = code;
                    }
                }
                if (picked == null) {
                    return Reply.ok().fixed((byte) 0x1B).fixed("00000".getBytes());
                }
                return Reply.ok().fixed((byte) 0x0D).fixed(picked.getBytes());
            }
        });
    }

    /** 1B xx: the thermal printer. */
    static void installPrinter(StandInDevice d, final DeviceState s) {
        on(d, 0x1B, 0x50, new Handler() {
            public Reply handle(Fields in) {
                byte mode = in.fixed(1)[0];
                in.u8();
                in.u8();
                in.var();
                in.fixed(8);
                byte[] data = in.var();
                s.printJobs.add(StandInDevice.concat(new byte[]{mode}, data));
                return Reply.ok().fixed((byte) 0x30, (byte) 0x30);
            }
        });
        for (final int code : new int[]{0x46, 0x49, 0x53, 0x55}) {
            on(d, 0x1B, code, new Handler() {
                public Reply handle(Fields in) {
                    s.printerSettings.add(String.format("%02X:", code) + bytesToHex(in.rest()));
                    return Reply.ok();
                }
            });
        }
        on(d, 0x1B, 0x47, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().fixed((byte) 0x00);
            }
        });
    }

    static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /**
     * E1 xx: contact card slots 0-5 (IC1-IC3, SAM1-SAM3); a card is present when
     * {@link DeviceState#iccCards} holds its ATR for the slot.
     */
    static void installIcc(StandInDevice d, final DeviceState s) {
        on(d, 0xE1, 0x01, new Handler() {
            public Reply handle(Fields in) {
                byte[] states = new byte[8];
                for (int slot = 0; slot < 6; slot++) {
                    states[slot] = (byte) (!s.iccCards.containsKey(slot) ? 0 : Boolean.TRUE.equals(s.iccPowered.get(slot)) ? 2 : 1);
                }
                return Reply.ok().fixed(states);
            }
        });
        Handler powerOn = new Handler() {
            public Reply handle(Fields in) {
                int slot = in.u8();
                in.u8();
                byte[] atr = s.iccCards.get(slot);
                if (atr == null) {
                    return Reply.error("E2");
                }
                s.iccPowered.put(slot, true);
                return Reply.ok().var(atr);
            }
        };
        on(d, 0xE1, 0x02, new Handler() {
            public Reply handle(Fields in) {
                int slot = in.u8();
                in.u8();
                if (!s.iccCards.containsKey(slot)) {
                    return Reply.error("E2");
                }
                s.iccPowered.put(slot, true);
                return Reply.ok();
            }
        });
        on(d, 0xE1, 0x03, powerOn);
        on(d, 0xE1, 0x04, new Handler() {
            public Reply handle(Fields in) {
                s.iccPowered.remove(in.u8());
                return Reply.ok();
            }
        });
        // APDU exchange: SELECT answers 90 00, GET CHALLENGE Le bytes and 90 00, the rest 6D 00.
        on(d, 0xE1, 0x05, new Handler() {
            public Reply handle(Fields in) {
                int slot = in.u8();
                in.u8();
                byte[] apdu = in.var();
                if (!Boolean.TRUE.equals(s.iccPowered.get(slot))) {
                    return Reply.error("E3");
                }
                if (apdu.length >= 4 && apdu[1] == (byte) 0xA4) {
                    return Reply.ok().var(new byte[]{(byte) 0x90, 0x00});
                }
                if (apdu.length == 5 && apdu[1] == (byte) 0x84) {
                    byte[] out = new byte[(apdu[4] & 0xFF) + 2];
                    for (int i = 0; i < out.length - 2; i++) {
                        out[i] = (byte) (i * 37 + 11);
                    }
                    out[out.length - 2] = (byte) 0x90;
                    return Reply.ok().var(out);
                }
                return Reply.ok().var(new byte[]{0x6D, 0x00});
            }
        });
    }

    /** C1 xx: the terminal's file system, files held in {@link DeviceState#files}. */
    static void installFiles(StandInDevice d, final DeviceState s) {
        on(d, 0xC1, 0x01, new Handler() {
            public Reply handle(Fields in) {
                String name = in.varString();
                if (!s.files.containsKey(name)) {
                    s.files.put(name, new ByteArrayOutputStream());
                }
                int h = s.nextHandle++;
                s.openHandles.put(h, name);
                s.positions.put(h, 0);
                return Reply.ok().var(new byte[]{(byte) (h >> 8), (byte) h});
            }
        });
        on(d, 0xC1, 0x02, new Handler() {
            public Reply handle(Fields in) {
                int h = in.u16();
                return s.openHandles.remove(h) == null ? Reply.error("C2") : Reply.ok();
            }
        });
        on(d, 0xC1, 0x03, new Handler() {
            public Reply handle(Fields in) {
                int h = in.u16();
                int want = in.u16();
                String name = s.openHandles.get(h);
                if (name == null) {
                    return Reply.error("C2");
                }
                byte[] all = s.files.get(name).toByteArray();
                int pos = s.positions.get(h);
                int n = Math.max(0, Math.min(want, all.length - pos));
                s.positions.put(h, pos + n);
                return Reply.ok().var(Arrays.copyOfRange(all, pos, pos + n));
            }
        });
        on(d, 0xC1, 0x05, new Handler() {
            public Reply handle(Fields in) {
                int h = in.u16();
                int offset = in.u16();
                int whence = in.u8();
                String name = s.openHandles.get(h);
                if (name == null) {
                    return Reply.error("C2");
                }
                int base = whence == 0 ? 0 : whence == 1 ? s.positions.get(h) : s.files.get(name).size();
                s.positions.put(h, base + offset);
                return Reply.ok();
            }
        });
        on(d, 0xC1, 0x06, new Handler() {
            public Reply handle(Fields in) {
                ByteArrayOutputStream f = s.files.get(in.varString());
                return f == null ? Reply.error("C1") : Reply.ok().fixed(long8(f.size()));
            }
        });
        on(d, 0xC1, 0x07, new Handler() {
            public Reply handle(Fields in) {
                return s.files.remove(in.varString()) == null ? Reply.error("C1") : Reply.ok();
            }
        });
        on(d, 0xC1, 0x08, new Handler() {
            public Reply handle(Fields in) {
                return Reply.ok().var(new byte[]{(byte) (s.files.containsKey(in.varString()) ? 1 : 0)});
            }
        });
        on(d, 0xC1, 0x09, new Handler() {
            public Reply handle(Fields in) {
                ByteArrayOutputStream f = s.files.remove(in.varString());
                if (f == null) {
                    return Reply.error("C1");
                }
                s.files.put(in.varString(), f);
                return Reply.ok();
            }
        });
        on(d, 0xC1, 0x0A, new Handler() {
            public Reply handle(Fields in) {
                Integer pos = s.positions.get(in.u16());
                return pos == null ? Reply.error("C2") : Reply.ok().u16(pos);
            }
        });
        on(d, 0xC1, 0x0B, new Handler() {
            public Reply handle(Fields in) {
                int used = 0;
                for (ByteArrayOutputStream f : s.files.values()) {
                    used += f.size();
                }
                return Reply.ok().fixed(long8(used)).fixed(long8(s.diskSpace - used));
            }
        });
    }

    static byte[] long8(long v) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (v >>> (56 - 8 * i));
        }
        return b;
    }
}
