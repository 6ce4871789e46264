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
        // 1D 0D indicator lights: operation (0 off, 1 on, 2 blink), light mask. 1D 0E flash: mask, times, interval.
        on(d, 0x1D, 0x0D, new Handler() {
            public Reply handle(Fields in) {
                int op = in.u8();
                int mask = in.u8();
                if (op > 2) {
                    return Reply.error("E1");
                }
                s.lightsOn = op == 1 ? s.lightsOn | mask : s.lightsOn & ~mask;
                s.lightsBlinking = op == 2 ? s.lightsBlinking | mask : s.lightsBlinking & ~mask;
                return Reply.ok();
            }
        });
        on(d, 0x1D, 0x0E, new Handler() {
            public Reply handle(Fields in) {
                s.lightFlashes.add(new int[]{in.u8(), in.u8(), in.u16()});
                return Reply.ok();
            }
        });
        installFiles(d, s);
        installIcc(d, s);
        installPrinter(d, s);
        installLcd(d, s);
        installCardReader(d, s);
        installPin(d, s);
        installKeys(d, s);
        EmvKernel.install(d, s);
        ModuleCommands.install(d, s);
        // B1 02 read one key: the next of DeviceState.keysToPress; none pressed: error FC (timeout).
        on(d, 0xB1, 0x02, new Handler() {
            public Reply handle(Fields in) {
                if (s.keysToPress.isEmpty()) {
                    return Reply.error("FC");
                }
                return Reply.ok().fixed((byte) (int) s.keysToPress.remove(0));
            }
        });
        // B1 03 keyboard input: each of DeviceState.keysToPress typed comes as a notification with
        // its code; 0D confirms (key code 0, the text typed, 0D), 1B cancels (key code 6); no more
        // keys: error FC (timeout).
        on(d, 0xB1, 0x03, new Handler() {
            public Reply handle(Fields in) {
                Reply reply = Reply.ok();
                StringBuilder typed = new StringBuilder();
                while (!s.keysToPress.isEmpty()) {
                    int key = s.keysToPress.remove(0);
                    if (key == 0x1B) {
                        return reply.fixed((byte) 6);
                    }
                    if (key == 0x0D) {
                        return reply.fixed((byte) 0).varString(typed.toString()).fixed((byte) key);
                    }
                    typed.append((char) key);
                    reply.progress.add(new byte[]{(byte) key});
                }
                return Reply.error("FC");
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

    /** Key kind prefixes in {@link DeviceState#keys} by key type code (1 main, 2 PIN, 3 MAC, 4 data). */
    private static final String[] KINDS = {null, "main:", "pin:", "mac:", "data:"};

    /**
     * 1A 01-07, 1A 17: key management. Keys are held in {@link DeviceState#keys} as "main:i",
     * "pin:i", "mac:i", "data:i", "dukpt:i", "pk:i"; working keys arrive triple-DES encrypted under
     * a main key; check values are the first 4 bytes of the key encrypting zeros. Commands carrying
     * an answer code answer "41" when the key they need is absent, "03" when a given check value
     * does not match, "05" for an algorithm the stand-in does not do.
     */
    static void installKeys(StandInDevice d, final DeviceState s) {
        // 1A 01 main key: use (0 plain, 1 encrypted under the main key at that index), index, check, key, options.
        on(d, 0x1A, 0x01, new Handler() {
            public Reply handle(Fields in) {
                int use = in.u8();
                int index = in.u8();
                byte[] check = in.var();
                byte[] key = in.var();
                in.u8();
                if (use == 1) {
                    byte[] kek = s.keys.get("main:" + index);
                    if (kek == null) {
                        return Reply.ok().fixed("41".getBytes()).var(new byte[0]);
                    }
                    key = des3(double8(kek), key, false);
                }
                return storeKey(s, "main:" + index, key, check);
            }
        });
        // 1A 02 working key: type (1 PIN, 2 MAC, 3 data), main key index, working key index, cipher, check.
        on(d, 0x1A, 0x02, new Handler() {
            public Reply handle(Fields in) {
                int type = in.u8();
                byte[] mainKey = s.keys.get("main:" + in.u8());
                int index = in.u8();
                byte[] cipher = in.var();
                byte[] check = in.var();
                if (type < 1 || type > 3) {
                    return Reply.ok().fixed("05".getBytes()).var(new byte[0]);
                }
                if (mainKey == null) {
                    return Reply.ok().fixed("41".getBytes()).var(new byte[0]);
                }
                return storeKey(s, KINDS[type + 1] + index, des3(double8(mainKey), cipher, false), check);
            }
        });
        // 1A 03 public key: type, index, extra, modulus, exponent, transform, signature.
        on(d, 0x1A, 0x03, new Handler() {
            public Reply handle(Fields in) {
                in.u8();
                int index = in.u8();
                in.var();
                s.keys.put("pk:" + index, in.var());
                return Reply.ok().fixed((byte) 0);
            }
        });
        // 1A 04 DUKPT initial key: type, main key index, KSN, key cipher, group, check.
        on(d, 0x1A, 0x04, new Handler() {
            public Reply handle(Fields in) {
                in.u8();
                byte[] mainKey = s.keys.get("main:" + in.u8());
                in.var();
                byte[] cipher = in.var();
                int group = in.u8();
                byte[] check = in.var();
                if (mainKey == null) {
                    return Reply.ok().fixed((byte) 1).var(new byte[0]);
                }
                byte[] key = des3(double8(mainKey), cipher, false);
                byte[] kcv = checkValue(key);
                if (check.length > 0 && !Arrays.equals(check, Arrays.copyOf(kcv, check.length))) {
                    return Reply.ok().fixed((byte) 1).var(new byte[0]);
                }
                s.keys.put("dukpt:" + group, key);
                return Reply.ok().fixed((byte) 0).var(kcv);
            }
        });
        // 1A 05 MAC: algorithm (0 X9.9, 1 ECB, 2 X9.19), key management, MAC key index, data and,
        // for data sent in blocks, the block kind (0 only, 1 first, 2 next, 3 last) and an initial
        // vector: first and next blocks are kept (answered with a zero MAC) and the last is MACed
        // with them.
        final java.io.ByteArrayOutputStream macBlocks = new java.io.ByteArrayOutputStream();
        on(d, 0x1A, 0x05, new Handler() {
            public Reply handle(Fields in) {
                int algorithm = in.u8();
                in.u8();
                byte[] key = s.keys.get("mac:" + in.u8());
                byte[] data = in.var();
                int block = in.more() ? in.u8() : 0;
                if (block == 1 || block == 2) {
                    macBlocks.write(data, 0, data.length);
                    return Reply.ok().fixed("00".getBytes()).fixed(new byte[8]).fixed(new byte[10]);
                }
                if (block == 3) {
                    macBlocks.write(data, 0, data.length);
                    data = macBlocks.toByteArray();
                }
                macBlocks.reset();
                if (key == null) {
                    return Reply.ok().fixed("41".getBytes()).fixed(new byte[8]).fixed(new byte[10]);
                }
                byte[] mac = mac(algorithm, key, data);
                if (mac == null) {
                    return Reply.ok().fixed("05".getBytes()).fixed(new byte[8]).fixed(new byte[10]);
                }
                return Reply.ok().fixed("00".getBytes()).fixed(mac).fixed(new byte[10]);
            }
        });
        // 1A 06 encrypt/decrypt with the data key: index, mode, data, IV.
        on(d, 0x1A, 0x06, new Handler() {
            public Reply handle(Fields in) {
                byte[] key = s.keys.get("data:" + in.u8());
                int mode = in.u8();
                byte[] data = in.var();
                byte[] iv = in.var();
                if (key == null) {
                    return Reply.ok().fixed("41".getBytes()).var(new byte[0]);
                }
                int op = mode & 0x0F;
                if ((mode & 0xF0) != 0 || op < 1 || op > 4 || data.length % 8 != 0) {
                    return Reply.ok().fixed("05".getBytes()).var(new byte[0]);
                }
                boolean encrypt = op >= 3;
                boolean cbc = op == 1 || op == 3;
                return Reply.ok().fixed("00".getBytes()).var(cipher(key, data, encrypt, cbc, iv.length == 8 ? iv : new byte[8]));
            }
        });
        // 1A 07 key in plain: type (1 main, 2 PIN, 3 MAC, 4 data), index, key; answers 0 and the check value.
        on(d, 0x1A, 0x07, new Handler() {
            public Reply handle(Fields in) {
                int type = in.u8();
                int index = in.u8();
                byte[] key = in.var();
                s.keys.put(KINDS[type] + index, key);
                return Reply.ok().fixed((byte) 0).var(checkValue(key));
            }
        });
        // 1A 17 PIN entry on the keypad: one 0D notification per digit of DeviceState#pinToEnter,
        // then return code 0, the PIN length, the format 0 block under the PIN key and a zero KSN;
        // no PIN to enter: return code 6 (cancel). No PIN key: error 41.
        on(d, 0x1A, 0x17, new Handler() {
            public Reply handle(Fields in) {
                byte[] key = s.keys.get("pin:" + in.u8());
                in.u8();
                in.u8();
                in.var();
                in.u8();
                String pan = new String(in.var());
                if (key == null) {
                    return Reply.error("41");
                }
                Reply reply = Reply.ok();
                if (s.pinToEnter == null) {
                    return reply.fixed((byte) 6, (byte) 0).fixed(new byte[8]).fixed(new byte[10]);
                }
                for (int i = 0; i < s.pinToEnter.length(); i++) {
                    reply.progress.add(new byte[]{0x0D});
                }
                byte[] block = pinBlock(s.pinToEnter, pan.length() > 12 ? pan : "0000000000000");
                return reply.fixed((byte) 0, (byte) s.pinToEnter.length()).fixed(des3(double8(key), block, true)).fixed(new byte[10]);
            }
        });
    }

    private static Reply storeKey(DeviceState s, String name, byte[] key, byte[] check) {
        byte[] kcv = checkValue(key);
        if (check.length > 0 && !Arrays.equals(check, Arrays.copyOf(kcv, check.length))) {
            return Reply.ok().fixed("03".getBytes()).var(new byte[0]);
        }
        s.keys.put(name, key);
        return Reply.ok().fixed("00".getBytes()).var(kcv);
    }

    static byte[] checkValue(byte[] key) {
        return Arrays.copyOf(des3(double8(key), new byte[8], true), 4);
    }

    static byte[] double8(byte[] key) {
        return key.length == 8 ? StandInDevice.concat(key, key) : key;
    }

    /**
     * X9.9: triple-DES CBC-MAC over the data zero-padded to 8 bytes. ECB: the 8-byte blocks XORed
     * together, then encrypted. X9.19: single-DES CBC under the left half, the last block then
     * decrypted with the right half and encrypted with the left. Others: null.
     */
    static byte[] mac(int algorithm, byte[] key, byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
        if (algorithm == 0) {
            byte[] out = cipher(key, padded, true, true, new byte[8]);
            return Arrays.copyOfRange(out, out.length - 8, out.length);
        }
        if (algorithm == 1) {
            byte[] x = new byte[8];
            for (int i = 0; i < padded.length; i++) {
                x[i % 8] ^= padded[i];
            }
            return des3(double8(key), x, true);
        }
        if (algorithm == 2) {
            byte[] k = double8(key);
            byte[] left = Arrays.copyOf(k, 8);
            byte[] out = cipher(left, padded, true, true, new byte[8]);
            byte[] last = Arrays.copyOfRange(out, out.length - 8, out.length);
            return desEcb(left, desEcb(Arrays.copyOfRange(k, 8, 16), last, false), true);
        }
        return null;
    }

    private static byte[] desEcb(byte[] key8, byte[] data, boolean encrypt) {
        return des3(StandInDevice.concat(key8, key8), data, encrypt);
    }

    static byte[] cipher(byte[] key, byte[] data, boolean encrypt, boolean cbc, byte[] iv) {
        try {
            byte[] k = double8(key);
            byte[] key24 = Arrays.copyOf(k, 24);
            System.arraycopy(k, 0, key24, 16, 8);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(cbc ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding");
            int mode = encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE;
            javax.crypto.spec.SecretKeySpec spec = new javax.crypto.spec.SecretKeySpec(key24, "DESede");
            if (cbc) {
                c.init(mode, spec, new javax.crypto.spec.IvParameterSpec(iv));
            } else {
                c.init(mode, spec);
            }
            return c.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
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
                return Reply.ok().var(apdu(apdu));
            }
        });
    }

    /** A CPU card's answer to an APDU: SELECT 90 00, GET CHALLENGE Le bytes and 90 00, the rest 6D 00. */
    static byte[] apdu(byte[] apdu) {
        if (apdu.length >= 4 && apdu[1] == (byte) 0xA4) {
            return new byte[]{(byte) 0x90, 0x00};
        }
        if (apdu.length == 5 && apdu[1] == (byte) 0x84) {
            byte[] out = new byte[(apdu[4] & 0xFF) + 2];
            for (int i = 0; i < out.length - 2; i++) {
                out[i] = (byte) (i * 37 + 11);
            }
            out[out.length - 2] = (byte) 0x90;
            return out;
        }
        return new byte[]{0x6D, 0x00};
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
                // mode 1, what the SDK's seek ("move to position") sends, counts from the start;
                // 2 from the current position, any other from the end
                int base = whence <= 1 ? 0 : whence == 2 ? s.positions.get(h) : s.files.get(name).size();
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
