package standin.device;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in terminal's EMV kernel (commands 1C 01-08): it keeps the application parameters and
 * CA keys loaded, and runs a transaction on the card presented ({@link DeviceState#emvCard}, held
 * in a contact slot or in the contactless field) step by step. Requests and replies carry BER-TLV;
 * commands with a working mode carry it as a last byte. A step's reply holds the data elements the
 * request's DF35 list names and the step result in DF75: 0 go on, 1 approved offline, 2 declined,
 * 3 online authorisation asked, 255 no application. The first GENERATE AC of a contact card always
 * asks for online authorisation; a contactless card is approved offline when its electronic cash
 * balance (9F79) covers the amount, and then pays from it. Cryptograms are the first 8 bytes of the
 * SHA-256 of AID, PAN, ATC, amount and unpredictable number.
 */
class EmvKernel {

    private final DeviceState s;
    /** The data elements of the transaction running. */
    private final Map<Integer, byte[]> txn = new LinkedHashMap<Integer, byte[]>();

    private EmvKernel(DeviceState s) {
        this.s = s;
    }

    static void install(StandInDevice d, DeviceState s) {
        final EmvKernel k = new EmvKernel(s);
        Commands.on(d, 0x1C, 0x01, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return k.records(in, k.s.emvCapks, true);
            }
        });
        Commands.on(d, 0x1C, 0x02, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return k.records(in, k.s.emvAids, false);
            }
        });
        Commands.on(d, 0x1C, 0x03, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                k.s.emvTerminalData.putAll(parse(in.var()));
                return Commands.Reply.ok();
            }
        });
        Commands.on(d, 0x1C, 0x04, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return Commands.Reply.ok().var(k.select(tags(in.var()), null));
            }
        });
        Commands.on(d, 0x1C, 0x05, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return k.step(parse(in.var()));
            }
        });
        Commands.on(d, 0x1C, 0x06, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return k.issuerResult(parse(in.var()));
            }
        });
        Commands.on(d, 0x1C, 0x07, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                k.s.emvEnds.add(in.u8() == 0);
                k.txn.clear();
                return Commands.Reply.ok();
            }
        });
        Commands.on(d, 0x1C, 0x08, new Commands.Handler() {
            public Commands.Reply handle(Commands.Fields in) {
                return k.quickRead(parse(in.var()));
            }
        });
    }

    /**
     * 1C 01 / 1C 02: operation 1 clear (AIDs) or load (CA key), 2 add, 3 read one, 4 list all,
     * 5 delete. AID records are named by 9F08, CA key records by 9F06 and 9F22. A list goes out as
     * records behind a one-byte (AIDs) or two-byte (CA keys) length.
     */
    private Commands.Reply records(Commands.Fields in, Map<String, byte[]> store, boolean capk) {
        int op = in.u8();
        byte[] data = in.var();
        Map<Integer, byte[]> rec = parse(data);
        String name = capk ? hexOf(rec.get(0x9F06)) + ":" + index(rec) : hexOf(rec.get(0x9F08));
        switch (op) {
            case 1:
                if (capk) {
                    store.put(name, data);
                } else {
                    store.clear();
                }
                return Commands.Reply.ok().var(new byte[0]);
            case 2:
                store.put(name, data);
                return Commands.Reply.ok().var(new byte[0]);
            case 3:
                byte[] found = store.get(name);
                return found == null ? Commands.Reply.error("E4") : Commands.Reply.ok().var(found);
            case 4:
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (byte[] r : store.values()) {
                    if (capk) {
                        out.write(r.length >> 8);
                    }
                    out.write(r.length);
                    out.write(r, 0, r.length);
                }
                return Commands.Reply.ok().var(out.toByteArray());
            case 5:
                boolean removed = false;
                for (String key : new ArrayList<String>(store.keySet())) {
                    boolean hit = capk && !rec.containsKey(0x9F22) ? key.startsWith(hexOf(rec.get(0x9F06)) + ":") : key.equals(name);
                    if (hit) {
                        store.remove(key);
                        removed = true;
                    }
                }
                return removed ? Commands.Reply.ok().var(new byte[0]) : Commands.Reply.error("E4");
            default:
                return Commands.Reply.error("E1");
        }
    }

    private static int index(Map<Integer, byte[]> rec) {
        byte[] i = rec.get(0x9F22);
        return i == null ? 0 : new java.math.BigInteger(1, i).intValue();
    }

    /**
     * 1C 05: one step of the transaction, named by DF71 (0 read application data, 1 cardholder
     * verification, 4 and 6 terminal action analysis with the first GENERATE AC, 8 extended data).
     */
    private Commands.Reply step(Map<Integer, byte[]> info) {
        int mode = u8(info.get(0xDF70));
        if (!cardPresent(mode)) {
            return Commands.Reply.error("E2");
        }
        int channel = u8(info.get(0xDF71));
        if (channel == 0) {
            txn.clear();
            txn.putAll(info);
            if (!applicationLoaded()) {
                return result(info, 255);
            }
            // The unpredictable number here comes from a SHA-256 of PAN and amount, so the same
            // card and amount always give the same 9F37, unlike an EMV terminal, which draws a new
            // random number for each transaction.
            txn.put(0x9F37, Arrays.copyOf(digest(s.emvCard.get(0x5A), info.get(0x9F02)), 4));
            return result(info, 0);
        }
        if (channel == 4 || channel == 6) {
            if (mode == 1 && coversAmount()) {
                payOffline();
                return result(info, 1);
            }
            generateAc(0x80);
            return result(info, 3);
        }
        // Every other step, such as 1 (cardholder verification), changes nothing and answers 0. No
        // CVM list, offline data authentication or terminal risk management is run, as an EMV
        // kernel would run them.
        return result(info, 0);
    }

    /** 1C 06: the issuer's answer (8A "00" approves); issuer scripts (71, 72) are run and reported in DF31. */
    private Commands.Reply issuerResult(Map<Integer, byte[]> response) {
        byte[] arc = response.get(0x8A);
        boolean approved = arc != null && "00".equals(new String(arc));
        txn.put(0x8A, arc == null ? new byte[0] : arc);
        generateAc(approved ? 0x40 : 0x00);
        // parse keeps one value per tag, so at most one 71 and one 72 script are counted, though
        // an issuer response may carry several. No script goes to a card: each gets a five-byte
        // result with a fixed first byte, whereas an EMV kernel sends scripts to the card and
        // reports what the card answers.
        int scripts = (response.containsKey(0x71) ? 1 : 0) + (response.containsKey(0x72) ? 1 : 0);
        if (scripts > 0) {
            byte[] results = new byte[5 * scripts];
            for (int i = 0; i < scripts; i++) {
                results[5 * i] = 0x20;
            }
            txn.put(0xDF31, results);
        }
        List<Integer> wanted = tags(txn.get(0xDF35));
        wanted.addAll(Arrays.asList(0x8A, 0x9F26, 0x9F27, 0xDF31));
        txn.put(0xDF75, new byte[]{(byte) (approved ? 1 : 2)});
        wanted.add(0xDF75);
        return Commands.Reply.ok().var(select(wanted, null));
    }

    /** 1C 08: the contactless quick read; the card found answers with the data asked and, in DF75, 1 (paid offline) or 3 (online). */
    private Commands.Reply quickRead(Map<Integer, byte[]> request) {
        int mode = s.rfCardType != null ? 1 : 0;
        if (!cardPresent(mode)) {
            return Commands.Reply.error("E2");
        }
        txn.clear();
        txn.putAll(request);
        txn.put(0x9F37, Arrays.copyOf(digest(s.emvCard.get(0x5A), request.get(0x9F02)), 4));
        int code;
        if (coversAmount()) {
            payOffline();
            code = 1;
        } else {
            generateAc(0x80);
            code = 3;
        }
        List<Integer> wanted = tags(request.get(0xDF35));
        wanted.addAll(Arrays.asList(0x9F26, 0x9F27, 0x9F36, 0x9F79));
        txn.put(0xDF75, new byte[]{(byte) code});
        wanted.add(0xDF75);
        return Commands.Reply.ok().var(select(wanted, null));
    }

    private boolean cardPresent(int mode) {
        boolean inReader = mode == 1 ? s.rfCardType != null : !s.iccCards.isEmpty();
        return inReader && !s.emvCard.isEmpty();
    }

    private boolean applicationLoaded() {
        byte[] aid = s.emvCard.get(0x4F);
        for (byte[] record : s.emvAids.values()) {
            byte[] loaded = parse(record).get(0x9F08);
            if (aid != null && loaded != null && aid.length >= loaded.length
                    && Arrays.equals(loaded, Arrays.copyOf(aid, loaded.length))) {
                return true;
            }
        }
        return false;
    }

    private boolean coversAmount() {
        byte[] balance = s.emvCard.get(0x9F79);
        return balance != null && bcd(balance) >= bcd(txn.get(0x9F02));
    }

    private void payOffline() {
        long left = bcd(s.emvCard.get(0x9F79)) - bcd(txn.get(0x9F02));
        s.emvCard.put(0x9F79, Commands.hex(String.format("%012d", left)));
        generateAc(0x40);
    }

    /** A GENERATE AC: the ATC goes up and a cryptogram of the kind given (80 ARQC, 40 TC, 00 AAC) is made. */
    private void generateAc(int kind) {
        byte[] atc = s.emvCard.get(0x9F36);
        int next = (atc == null ? 0 : new java.math.BigInteger(1, atc).intValue()) + 1;
        s.emvCard.put(0x9F36, new byte[]{(byte) (next >> 8), (byte) next});
        // The cryptogram here is an unkeyed hash of card and transaction data, whereas an EMV card
        // computes it as a MAC under a session key derived from the issuer's key, so no host can
        // verify these.
        byte[] d = digest(s.emvCard.get(0x4F), s.emvCard.get(0x5A), s.emvCard.get(0x9F36), txn.get(0x9F02), txn.get(0x9F37));
        txn.put(0x9F26, Arrays.copyOf(d, 8));
        // The card here always gives the cryptogram kind asked, whereas an EMV card may answer
        // with a lower one, such as an AAC when a TC or ARQC was asked.
        txn.put(0x9F27, new byte[]{(byte) kind});
    }

    private Commands.Reply result(Map<Integer, byte[]> info, int code) {
        txn.put(0xDF75, new byte[]{(byte) code});
        List<Integer> wanted = tags(info.get(0xDF35));
        wanted.add(0xDF75);
        return Commands.Reply.ok().var(select(wanted, null));
    }

    /** The elements named, from the transaction, the card and the terminal data, in that order of precedence. */
    private byte[] select(List<Integer> wanted, Map<Integer, byte[]> extra) {
        Map<Integer, byte[]> out = new LinkedHashMap<Integer, byte[]>();
        for (Integer tag : wanted) {
            byte[] v = txn.containsKey(tag) ? txn.get(tag) : s.emvCard.containsKey(tag) ? s.emvCard.get(tag) : s.emvTerminalData.get(tag);
            if (v != null) {
                out.put(tag, v);
            }
        }
        return pack(out);
    }

    private static byte[] digest(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) {
                if (p != null) {
                    md.update(p);
                }
            }
            return md.digest();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long bcd(byte[] b) {
        return b == null || b.length == 0 ? 0 : Long.parseLong(Commands.bytesToHex(b));
    }

    private static int u8(byte[] b) {
        return b == null || b.length == 0 ? 0 : b[b.length - 1] & 0xFF;
    }

    private static String hexOf(byte[] b) {
        return b == null ? "" : Commands.bytesToHex(b);
    }

    /** BER-TLV to a map by tag (constructed values are kept whole). */
    static Map<Integer, byte[]> parse(byte[] data) {
        Map<Integer, byte[]> out = new LinkedHashMap<Integer, byte[]>();
        int i = 0;
        while (data != null && i < data.length) {
            int[] tag = readTag(data, i);
            i = tag[1];
            if (tag[0] == 0) {
                continue;
            }
            int len = data[i++] & 0xFF;
            if ((len & 0x80) != 0) {
                int n = len & 0x7F;
                len = 0;
                for (int j = 0; j < n; j++) {
                    len = (len << 8) | (data[i++] & 0xFF);
                }
            }
            out.put(tag[0], Arrays.copyOfRange(data, i, i + len));
            i += len;
        }
        return out;
    }

    /** A list of tags without lengths or values (as DF35 carries them). */
    static List<Integer> tags(byte[] data) {
        List<Integer> out = new ArrayList<Integer>();
        int i = 0;
        while (data != null && i < data.length) {
            int[] tag = readTag(data, i);
            i = tag[1];
            out.add(tag[0]);
        }
        return out;
    }

    private static int[] readTag(byte[] data, int i) {
        int tag = data[i++] & 0xFF;
        if ((tag & 0x1F) == 0x1F) {
            do {
                tag = (tag << 8) | (data[i++] & 0xFF);
            } while ((tag & 0x80) == 0x80);
        }
        return new int[]{tag, i};
    }

    static byte[] pack(Map<Integer, byte[]> tlv) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : tlv.entrySet()) {
            int tag = e.getKey();
            for (int shift = 24; shift >= 0; shift -= 8) {
                if ((tag >>> shift) != 0 || shift == 0) {
                    out.write(tag >>> shift);
                }
            }
            byte[] v = e.getValue();
            if (v.length > 0xFF) {
                out.write(0x82);
                out.write(v.length >> 8);
            } else if (v.length > 0x7F) {
                out.write(0x81);
            }
            out.write(v.length);
            out.write(v, 0, v.length);
        }
        return out.toByteArray();
    }
}
