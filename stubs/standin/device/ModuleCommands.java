package standin.device;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The stand-in terminal's answers for its contactless card (E2), swiper (D4), extended card search
 * (D1 03), security module (F1, 1D 10), storage module (C2) and on-screen PIN pad (1A 1A-22)
 * commands, each computed from the request and {@link DeviceState}.
 */
class ModuleCommands {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(StandInDevice d, DeviceState s) {
        installRf(d, s);
        installSwiper(d, s);
        installSecurity(d, s);
        installStorage(d, s);
        installPinPad(d, s);
        // D1 03 extended search: message, readers (1 swiper, 2 contact, 4 contactless), first-byte
        // check, EMV, tracks, timeout; answered as D1 01 is, any contactless kind accepted.
        Commands.on(d, 0xD1, 0x03, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.varString();
                int modules = in.u8();
                if ((modules & 4) != 0 && s.rfCardType != null) {
                    return Commands.Reply.ok().fixed((byte) 4).fixed(s.rfCardType.byteValue()).var(s.rfCardUid);
                }
                if ((modules & 2) != 0 && !s.iccCards.isEmpty()) {
                    return Commands.Reply.ok().fixed((byte) 2).fixed((byte) 0).var(s.iccCards.values().iterator().next());
                }
                if ((modules & 1) != 0 && s.swipedTrack2 != null) {
                    return Commands.Reply.ok().fixed((byte) 1).fixed((byte) 0).var(s.swipedTrack2.getBytes());
                }
                return Commands.Reply.error("FC");
            }
        });
    }

    /**
     * E2 xx: the card in the field ({@link DeviceState#rfCardType}, {@link DeviceState#rfCardUid});
     * an M1 card's blocks can be read and written once the sector holding them is authenticated with
     * its key ({@link DeviceState#rfSectorKey}; key index n names the terminal key "rf:n").
     */
    static void installRf(StandInDevice d, final DeviceState s) {
        final int[] authSector = {-1};
        Commands.Handler card = new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int kinds = 0;
                byte[] types = in.var();
                for (byte t : types) {
                    kinds |= 1 << (t - 10);
                }
                return cardReply(s, kinds);
            }
        };
        Commands.on(d, 0xE2, 0x08, card);
        Commands.on(d, 0xE2, 0x09, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return cardReply(s, 1 << (in.u8() - 10));
            }
        });
        Commands.on(d, 0xE2, 0x0E, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int kind = in.u8() - 10;
                if (s.rfCardType == null || s.rfCardType != kind) {
                    return Commands.Reply.error("FC");
                }
                return Commands.Reply.ok().var(ats(s)).var(s.rfCardUid).fixed((byte) (10 + kind));
            }
        });
        Commands.on(d, 0xE2, 0x03, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return cardReply(s, 0x07);
            }
        });
        Commands.on(d, 0xE2, 0x10, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return s.rfCardType == null ? Commands.Reply.error("E2") : Commands.Reply.ok();
            }
        });
        Commands.on(d, 0xE2, 0x0C, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return s.rfCardType == null ? Commands.Reply.error("E2") : Commands.Reply.ok().var(s.rfCardUid);
            }
        });
        Commands.on(d, 0xE2, 0x04, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                byte[] apdu = in.var();
                if (s.rfCardType == null || s.rfCardType == 2) {
                    return Commands.Reply.error("E3");
                }
                return Commands.Reply.ok().var(Commands.apdu(apdu));
            }
        });
        Commands.on(d, 0xE2, 0x05, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return s.rfCardType == null ? Commands.Reply.error("E2") : Commands.Reply.ok();
            }
        });
        // Authentication: 01 key material (mode, serial, block, key), 02 key (mode, key, block), 0B key index (mode, index).
        Commands.on(d, 0xE2, 0x01, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.u8();
                byte[] serial = in.var();
                int block = in.u8();
                byte[] key = in.var();
                if (!Arrays.equals(serial, s.rfCardUid)) {
                    return Commands.Reply.error("E5");
                }
                return authenticate(s, authSector, block, key);
            }
        });
        Commands.on(d, 0xE2, 0x02, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.u8();
                byte[] key = in.var();
                return authenticate(s, authSector, in.u8(), key);
            }
        });
        Commands.on(d, 0xE2, 0x0B, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.u8();
                byte[] key = s.keys.get("rf:" + in.u8());
                return key == null ? Commands.Reply.error("41") : authenticate(s, authSector, 0, key);
            }
        });
        Commands.on(d, 0xE2, 0x07, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return authSector[0] == in.u8() / 4 ? Commands.Reply.ok() : Commands.Reply.error("E6");
            }
        });
        Commands.on(d, 0xE2, 0x0D, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int block = in.u8();
                if (authSector[0] != block / 4) {
                    return Commands.Reply.error("E6");
                }
                byte[] data = s.rfBlocks.get(block);
                return Commands.Reply.ok().var(data == null ? new byte[16] : data);
            }
        });
        // Writes: 0A block, 06 value, 11 transfer (block, data); 0F with key mode (mode, block, data).
        Commands.Handler write = new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return writeBlock(s, authSector, in.u8(), in.var());
            }
        };
        for (int code : new int[]{0x0A, 0x06, 0x11}) {
            Commands.on(d, 0xE2, code, write);
        }
        Commands.on(d, 0xE2, 0x0F, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.u8();
                return writeBlock(s, authSector, in.u8(), in.var());
            }
        });
    }

    private static Commands.Reply cardReply(DeviceState s, int kinds) {
        if (s.rfCardType == null || (kinds & (1 << s.rfCardType)) == 0) {
            return Commands.Reply.error("FC");
        }
        return Commands.Reply.ok().fixed((byte) (10 + s.rfCardType)).var(s.rfCardUid).var(ats(s));
    }

    /** The answer to select of a CPU card (kinds A, B); an M1 card has none. */
    private static byte[] ats(DeviceState s) {
        // Every type A and type B card gets the same fixed five bytes here, whereas under ISO/IEC
        // 14443-4 only type A cards send an ATS (type B answers with ATQB), and its contents vary
        // by card.
        return s.rfCardType == 2 ? new byte[0] : new byte[]{0x05, 0x78, (byte) 0x80, 0x70, 0x02};
    }

    private static Commands.Reply authenticate(DeviceState s, int[] authSector, int block, byte[] key) {
        if (s.rfCardType == null || s.rfCardType != 2) {
            return Commands.Reply.error("E2");
        }
        if (!Arrays.equals(key, s.rfSectorKey)) {
            authSector[0] = -1;
            return Commands.Reply.error("E5");
        }
        // The sector is taken as block / 4 for any block, which fits the four-block sectors of a
        // MIFARE Classic 1K card but not the 16-block sectors that start at block 128 on a 4K
        // card.
        authSector[0] = block / 4;
        return Commands.Reply.ok();
    }

    private static Commands.Reply writeBlock(DeviceState s, int[] authSector, int block, byte[] data) {
        if (authSector[0] != block / 4) {
            return Commands.Reply.error("E6");
        }
        s.rfBlocks.put(block, Arrays.copyOf(data, 16));
        return Commands.Reply.ok();
    }

    /**
     * D4 xx: the swiper reads {@link DeviceState#swipedTrack1}-3 (no card: result 03, timed out).
     * 01 gives the tracks asked, and with a key (given, or the data key at the index) the track 2
     * data encrypted (triple DES ECB, zero padded) and its X9.9 MAC under the MAC key at the index;
     * 02 gives the tracks in plain; 03 takes the PIN for an account and gives the format 0 PIN block
     * under the PIN key at the index (no PIN keyed: result 02, cancelled).
     */
    static void installSwiper(StandInDevice d, final DeviceState s) {
        Commands.on(d, 0xD4, 0x01, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int tracks = in.u8();
                int keyIndex = in.u8();
                byte[] key = in.var();
                if (key.length == 0) {
                    key = s.keys.get("data:" + keyIndex);
                }
                // With no card set, result 03 comes back at once; a real swiper waits up to its
                // timeout for a swipe.
                if (s.swipedTrack2 == null) {
                    return swipeReply(3, null, 0, null, null);
                }
                byte[] enc = new byte[0];
                byte[] mac = new byte[0];
                if (key != null) {
                    byte[] t2 = s.swipedTrack2.getBytes();
                    enc = Commands.cipher(key, Arrays.copyOf(t2, (t2.length + 7) / 8 * 8), true, false, new byte[8]);
                    byte[] macKey = s.keys.get("mac:" + keyIndex);
                    mac = macKey == null ? new byte[0] : Commands.mac(0, macKey, enc);
                }
                return swipeReply(0, s, tracks, enc, mac);
            }
        });
        Commands.on(d, 0xD4, 0x02, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int tracks = in.u8();
                return s.swipedTrack2 == null ? swipeReply(3, null, 0, null, null) : swipeReply(0, s, tracks, new byte[0], new byte[0]);
            }
        });
        Commands.on(d, 0xD4, 0x03, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String account = in.varString();
                in.varString();
                byte[] key = s.keys.get("pin:" + in.u8());
                if (key == null) {
                    return Commands.Reply.error("41");
                }
                if (s.pinToEnter == null) {
                    return swipeReply(2, null, 0, null, null);
                }
                byte[] block = Commands.pinBlock(s.pinToEnter, account.length() > 12 ? account : "0000000000000");
                return Commands.Reply.ok().fixed((byte) 0).varString(account).varString("").varString("")
                        .var(new byte[0]).var(new byte[0]).var(new byte[0]).var(new byte[10]).var(new byte[0])
                        .var(Commands.des3(Commands.double8(key), block, true)).var(new byte[0]);
            }
        });
    }

    private static Commands.Reply swipeReply(int result, DeviceState s, int tracks, byte[] enc, byte[] mac) {
        Commands.Reply r = Commands.Reply.ok().fixed((byte) result);
        if (s == null) {
            return r.varString("").varString("").varString("").var(new byte[0]).var(new byte[0]).var(new byte[0])
                    .var(new byte[0]).var(new byte[0]).var(new byte[0]).var(new byte[0]);
        }
        String t2 = s.swipedTrack2;
        int sep = t2.indexOf('=');
        String after = t2.substring(sep + 1);
        return r.varString(t2.substring(0, sep)).varString(after.substring(0, Math.min(4, after.length())))
                .varString(after.length() >= 7 ? after.substring(4, 7) : "")
                .var((tracks & 1) != 0 && s.swipedTrack1 != null ? s.swipedTrack1.getBytes() : new byte[0])
                .var((tracks & 2) != 0 ? t2.getBytes() : new byte[0])
                .var((tracks & 4) != 0 && s.swipedTrack3 != null ? s.swipedTrack3.getBytes() : new byte[0])
                .var(new byte[10]).var(new byte[0]).var(enc).var(mac);
    }

    /**
     * Security: 1D 10 security mode; F1 01 key information (the device information reply); F1 02
     * eight random bytes; F1 03 the authentication data encrypted under main key 0; F1 04 make
     * (encrypt under the main key at the index, ECB) or check (the random data so encrypted equals
     * the authentication data) authentication data, result "00", "02" failed, "41" no key, "47"
     * mode not done; F1 05 random data and its check value (the random data encrypted under the main
     * key at the index); F1 06 security parameter; F1 07 reset (security mode off).
     */
    static void installSecurity(StandInDevice d, final DeviceState s) {
        Commands.on(d, 0x1D, 0x10, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                s.securityMode = in.u8();
                return Commands.Reply.ok();
            }
        });
        Commands.on(d, 0xF1, 0x01, d.handlers.get(0x1101));
        Commands.on(d, 0xF1, 0x02, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                byte[] random = new byte[8];
                RANDOM.nextBytes(random);
                return Commands.Reply.ok().var(random);
            }
        });
        Commands.on(d, 0xF1, 0x03, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.u8();
                byte[] data = in.var();
                byte[] key = s.keys.get("main:0");
                if (key == null) {
                    return Commands.Reply.error("41");
                }
                return Commands.Reply.ok().var(Commands.cipher(key, pad8(data), true, false, new byte[8])).var(new byte[0]);
            }
        });
        Commands.on(d, 0xF1, 0x04, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int type = in.u8();
                int mode = in.u8();
                int returnLength = in.u8();
                byte[] key = s.keys.get("main:" + in.u8());
                in.var();
                byte[] authData = in.var();
                byte[] random = in.var();
                if (key == null) {
                    return Commands.Reply.ok().fixed("41".getBytes()).var(new byte[0]);
                }
                if (mode != 1) {
                    return Commands.Reply.ok().fixed("47".getBytes()).var(new byte[0]);
                }
                if (type == 1) {
                    byte[] out = Commands.cipher(key, pad8(authData), true, false, new byte[8]);
                    return Commands.Reply.ok().fixed("00".getBytes()).var(Arrays.copyOf(out, Math.min(out.length, returnLength == 0 ? out.length : returnLength)));
                }
                byte[] expected = Commands.cipher(key, pad8(random), true, false, new byte[8]);
                boolean ok = Arrays.equals(Arrays.copyOf(expected, authData.length), authData) && authData.length > 0;
                return Commands.Reply.ok().fixed((ok ? "00" : "02").getBytes()).var(new byte[0]);
            }
        });
        Commands.on(d, 0xF1, 0x05, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                in.u8();
                in.u8();
                int length = in.u8();
                byte[] key = s.keys.get("main:" + in.u8());
                if (key == null) {
                    return Commands.Reply.ok().fixed("41".getBytes()).var(new byte[0]).fixed(new byte[8]);
                }
                byte[] random = new byte[length];
                RANDOM.nextBytes(random);
                byte[] check = Commands.cipher(key, pad8(random), true, false, new byte[8]);
                return Commands.Reply.ok().fixed("00".getBytes()).var(random).fixed(Arrays.copyOf(check, 8));
            }
        });
        Commands.on(d, 0xF1, 0x06, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                s.printerSettings.add("F106:" + in.u8() + ":" + in.varString());
                return Commands.Reply.ok();
            }
        });
        Commands.on(d, 0xF1, 0x07, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                s.securityMode = 0;
                return Commands.Reply.ok();
            }
        });
    }

    private static byte[] pad8(byte[] data) {
        return Arrays.copyOf(data, Math.max(8, (data.length + 7) / 8 * 8));
    }

    /**
     * C2 xx: the storage module's named files ({@link DeviceState#storedFiles}); a file written
     * secured can only be read with the same two key names.
     */
    static void installStorage(StandInDevice d, final DeviceState s) {
        Commands.on(d, 0xC2, 0x01, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String name = in.varString();
                s.storedFiles.put(name, in.var());
                s.securedFiles.remove(name);
                return Commands.Reply.ok().fixed((byte) 0);
            }
        });
        Commands.on(d, 0xC2, 0x02, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String name = in.varString();
                int length = in.u16() << 16 | in.u16();
                String keys = in.varString() + "/" + in.varString();
                byte[] data = s.storedFiles.get(name);
                if (data == null || !keys.equals(s.securedFiles.get(name))) {
                    return Commands.Reply.error("C3");
                }
                return Commands.Reply.ok().var(Arrays.copyOf(data, Math.min(length, data.length)));
            }
        });
        Commands.on(d, 0xC2, 0x03, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String name = in.varString();
                s.securedFiles.remove(name);
                return Commands.Reply.ok().fixed((byte) (s.storedFiles.remove(name) == null ? 1 : 0));
            }
        });
        Commands.on(d, 0xC2, 0x04, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String name = in.varString();
                if (s.storedFiles.containsKey(name)) {
                    return Commands.Reply.ok().fixed((byte) 1);
                }
                s.storedFiles.put(name, new byte[0]);
                return Commands.Reply.ok().fixed((byte) 0);
            }
        });
        Commands.on(d, 0xC2, 0x05, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                byte[] data = s.storedFiles.get(in.varString());
                int offset = in.u16() << 16 | in.u16();
                int length = in.u16() << 16 | in.u16();
                if (data == null || offset > data.length) {
                    return Commands.Reply.ok().fixed((byte) 1).fixed(new byte[4]).var(new byte[0]);
                }
                byte[] out = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + length));
                return Commands.Reply.ok().fixed((byte) 0).u16(0).u16(out.length).var(out);
            }
        });
        Commands.on(d, 0xC2, 0x06, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String name = in.varString();
                int offset = in.u16() << 16 | in.u16();
                String keys = in.varString() + "/" + in.varString();
                write(s, name, offset, in.var());
                s.securedFiles.put(name, keys);
                return Commands.Reply.ok().fixed((byte) 0);
            }
        });
        Commands.on(d, 0xC2, 0x07, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                String name = in.varString();
                int offset = in.u16() << 16 | in.u16();
                write(s, name, offset, in.var());
                return Commands.Reply.ok().fixed((byte) 0);
            }
        });
    }

    private static void write(DeviceState s, String name, int offset, byte[] data) {
        byte[] old = s.storedFiles.containsKey(name) ? s.storedFiles.get(name) : new byte[0];
        byte[] now = Arrays.copyOf(old, Math.max(old.length, offset + data.length));
        System.arraycopy(data, 0, now, offset, data.length);
        s.storedFiles.put(name, now);
    }

    /**
     * On-screen PIN pad: 1A 1A keeps the keypad layout (or other key data) handed over and answers
     * with what it now holds; 1A 1B (fixed key: the PIN key at the working key index) and 1A 1C
     * (the working key sent, encrypted under the main key at the index) take the PIN like 1A 17:
     * a 0D step per digit, then return code, length, the format 0 block (with the account when
     * the account is used), a zero KSN and the account; 1A 1D encrypts or decrypts data with the
     * main key at the index ("00" done, "41" no key); 1A 1E / 1A 21 answer whether a working key of
     * the type (1 PIN, 2 MAC, 3 data) or a main key is at the index (error 41 if not); 1A 1F ready;
     * 1A 22 busy (error E5: each command is answered at once, so the pad is never busy).
     */
    static void installPinPad(StandInDevice d, final DeviceState s) {
        Commands.on(d, 0x1A, 0x1A, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int type = in.u8();
                byte[] data = in.var();
                if (type == 0) {
                    s.pinpadLayout = data;
                }
                return Commands.Reply.ok().var(data);
            }
        });
        Commands.Handler entry = new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int keyIndex = in.u8();
                in.u8();
                int accountUse = in.u8();
                String account = in.varString();
                int workingIndex = in.u8();
                byte[] workingKey = in.var();
                byte[] key;
                if (workingKey.length == 0) {
                    key = s.keys.get("pin:" + workingIndex);
                } else {
                    byte[] main = s.keys.get("main:" + keyIndex);
                    key = main == null ? null : Commands.des3(Commands.double8(main), workingKey, false);
                }
                if (key == null) {
                    return Commands.Reply.error("41");
                }
                Commands.Reply reply = Commands.Reply.ok();
                if (s.pinToEnter == null) {
                    return reply.fixed((byte) 6, (byte) 0).var(new byte[0]).var(new byte[0]).varString(account);
                }
                for (int i = 0; i < s.pinToEnter.length(); i++) {
                    reply.progress.add(new byte[]{0x0D});
                }
                String pan = accountUse == 0 && account.length() > 12 ? account : "0000000000000";
                byte[] block = Commands.des3(Commands.double8(key), Commands.pinBlock(s.pinToEnter, pan), true);
                return reply.fixed((byte) 0, (byte) s.pinToEnter.length()).var(block).var(new byte[10]).varString(account);
            }
        };
        Commands.on(d, 0x1A, 0x1B, entry);
        Commands.on(d, 0x1A, 0x1C, entry);
        Commands.on(d, 0x1A, 0x1D, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                boolean encrypt = in.u8() == 1;
                in.u8();
                in.u8();
                byte[] key = s.keys.get("main:" + in.u8());
                byte[] data = in.var();
                if (key == null) {
                    return Commands.Reply.ok().fixed("41".getBytes()).var(new byte[0]);
                }
                return Commands.Reply.ok().fixed("00".getBytes()).var(Commands.cipher(key, pad8(data), encrypt, false, new byte[8]));
            }
        });
        Commands.on(d, 0x1A, 0x1E, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                int type = in.u8();
                String kind = type == 1 || type == 17 ? "pin:" : type == 2 || type == 18 ? "mac:" : "data:";
                return s.keys.containsKey(kind + in.u8()) ? Commands.Reply.ok() : Commands.Reply.error("41");
            }
        });
        Commands.on(d, 0x1A, 0x1F, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return Commands.Reply.ok();
            }
        });
        Commands.on(d, 0x1A, 0x21, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return s.keys.containsKey("main:" + in.u8()) ? Commands.Reply.ok() : Commands.Reply.error("41");
            }
        });
        Commands.on(d, 0x1A, 0x22, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return Commands.Reply.error("E5");
            }
        });
    }
}
