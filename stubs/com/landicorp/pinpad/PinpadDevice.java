/*
 * Stand-in for the terminal's pinpad device API (com.landicorp.pinpad.PinpadDevice, a system
 * library of the payment terminal that drives its secure PIN pad; not available here). It keeps
 * one simulated pinpad in memory: KAPs with their mode and authentication data, keys (triple DES,
 * checked by their check value), a MAC session and the PIN entry state. There is no keypad, card
 * or magnetic track here: PIN entry starts and can be cancelled but no digits arrive, and calls that
 * need a card or track data answer ERR_NO_CARD. Member names are the ones PinpadTest calls; each
 * says which operation it is. Every call is logged to stderr with its result code.
 */
package com.landicorp.pinpad;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PinpadDevice {

    public static final int OK = 0;
    public static final int ERR_NOT_OPEN = -1;
    public static final int ERR_NO_KAP = -2;
    public static final int ERR_NO_KEY = -3;
    public static final int ERR_PARAM = -4;
    public static final int ERR_KAP_MODE = -5;
    public static final int ERR_AUTHEN = -6;
    public static final int ERR_EXISTS = -7;
    public static final int ERR_NO_CARD = -8;
    public static final int ERR_NOT_SUPPORTED = -9;
    public static final int ERR_STATE = -10;

    private static final String DEV_NAME = "IPP";

    /** The one simulated pinpad (survives close/open like the hardware). */
    private static final Map<String, Kap> kaps = new LinkedHashMap<>();
    private static byte[] serialNum = new byte[0];
    private static KeyboardOptions cfg = new KeyboardOptions();
    private static final PinEntryStatus pinEntry = new PinEntryStatus();
    private static PinEntryListener pinListener;

    static {
        reset();
    }

    private boolean open;
    private byte[] macKey;
    private byte[] macData;
    private boolean macByPinpadPadding;
    private int macPadding;

    private static final class Kap {
        int mode = KapInfo.MODE_LOADING;
        KapCfg cfg;
        String password;
        KapAuthenData[] admins;
        final Map<String, Key> keys = new LinkedHashMap<>();
    }

    private static final class Key {
        KeyAttributes attrs;
        byte[] value;
        boolean createdByPinpad;
    }

    private static void reset() {
        kaps.clear();
        kaps.put(kapKey(new KapId(0, 0)), new Kap());
        kaps.get(kapKey(new KapId(0, 0))).cfg = new KapCfg();
        pinEntry.state = PinEntryStatus.STATE_IDLE;
        pinListener = null;
    }

    private static int log(String op, int ret) {
        System.err.println("pinpad-standin: " + op + " -> " + ret);
        return ret;
    }

    /** openPinpadDevice: "" or "IPP" opens the built-in pinpad. */
    public static PinpadDevice d0(String devName) {
        PinpadDevice d = new PinpadDevice();
        d.open = devName == null || devName.isEmpty() || DEV_NAME.equals(devName);
        log("open " + devName, d.open ? OK : ERR_NOT_OPEN);
        return d;
    }

    /** isOpened */
    public boolean R() {
        return open;
    }

    /** closePinpadDevice */
    public void l() {
        open = false;
        log("close", OK);
    }

    /** getAllPinpadInfo: one pinpad. */
    public static int y(IntResult devsNum, PinpadDeviceInfo[] list) {
        devsNum.value = 1;
        fillInfo(list[0]);
        return log("getAllPinpadInfo", OK);
    }

    public static String keyCodeToString(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            return String.valueOf((char) keyCode);
        }
        return keyCode == 0xffff ? "none" : "0x" + Integer.toHexString(keyCode);
    }

    private static void fillInfo(PinpadDeviceInfo info) {
        info.hwType = PinpadDeviceInfo.HW_TYPE_BASE;
        info.pinEntryWay = PinpadDeviceInfo.PIN_ENTRY_WAY_KEYPAD;
        info.devName = DEV_NAME;
        info.devDesc = "simulated pinpad";
        info.serialNum = Arrays.copyOf(serialNum, PinpadDeviceInfo.SERIAL_NUM_LEN);
        info.vendorSn = new byte[PinpadDeviceInfo.VENDOR_SN_LEN];
        info.pinpadVersion = new PinpadDeviceInfo.PinpadVersion("sim", "sim", "sim", "sim", "");
        info.pinpadFeatures = new PinpadDeviceInfo.PinpadFeatures(true, false, true);
        info.pinpadCfg = new KeyboardOptions(cfg.doesEnterKeyClearDisplay, cfg.enableKeyTone);
        info.pinpadCapacityInfo.existentKapsNum = kaps.size();
        int keys = 0;
        for (Kap k : kaps.values()) {
            keys += k.keys.size();
        }
        info.pinpadCapacityInfo.storedSymmetricKeysNum = keys;
    }

    /** getPinpadInfo */
    public int M(PinpadDeviceInfo info) {
        if (!open) {
            return log("getPinpadInfo", ERR_NOT_OPEN);
        }
        fillInfo(info);
        return log("getPinpadInfo", OK);
    }

    /** setPinpadSerialNum */
    public int j0(byte[] sn) {
        if (!open) {
            return log("setPinpadSerialNum", ERR_NOT_OPEN);
        }
        if (sn == null || sn.length == 0 || sn.length > PinpadDeviceInfo.SERIAL_NUM_LEN) {
            return log("setPinpadSerialNum", ERR_PARAM);
        }
        serialNum = sn.clone();
        return log("setPinpadSerialNum", OK);
    }

    /** formatPinpad: removes every KAP and key, leaves the default KAP (0,0) in loading mode. */
    public int w() {
        if (!open) {
            return log("formatPinpad", ERR_NOT_OPEN);
        }
        reset();
        return log("formatPinpad", OK);
    }

    /** setPinpadCfg */
    public int i0(KeyboardOptions options) {
        if (!open) {
            return log("setPinpadCfg", ERR_NOT_OPEN);
        }
        cfg = new KeyboardOptions(options.doesEnterKeyClearDisplay, options.enableKeyTone);
        return log("setPinpadCfg", OK);
    }

    /** resetPinpad with the given keyboard options. */
    public int f0(KeyboardOptions options) {
        if (!open) {
            return log("resetPinpad", ERR_NOT_OPEN);
        }
        cfg = new KeyboardOptions(options.doesEnterKeyClearDisplay, options.enableKeyTone);
        pinEntry.state = PinEntryStatus.STATE_IDLE;
        return log("resetPinpad", OK);
    }

    /** dispPinpad: shows text on line `line` of the pinpad display. */
    public int s(int line, String text) {
        // Here the text only goes to stderr and the call reports OK when open, whereas the
        // terminal's pinpad shows it on its own display.
        System.err.println("pinpad-standin: display[" + line + "] \"" + text + "\"");
        return log("dispPinpad", open ? OK : ERR_NOT_OPEN);
    }

    /** pinpadBeep for ms milliseconds */
    public int e0(int ms) {
        // Nothing sounds here: the call only logs and reports OK when open, whereas the terminal's
        // pinpad sounds its beeper for ms milliseconds.
        return log("pinpadBeep " + ms + "ms", open ? OK : ERR_NOT_OPEN);
    }

    /** locatePinpadLcd (blinks the display for ms milliseconds) */
    public int Y(int ms) {
        // Nothing blinks here: the call only logs and reports OK when open, whereas the terminal's
        // pinpad blinks its display for ms milliseconds.
        return log("locatePinpadLcd " + ms + "ms", open ? OK : ERR_NOT_OPEN);
    }

    /** getRandom: len random bytes into data. */
    public int N(int len, byte[] data) {
        if (!open) {
            return log("getRandom", ERR_NOT_OPEN);
        }
        if (len > data.length) {
            return log("getRandom", ERR_PARAM);
        }
        byte[] r = new byte[len];
        new SecureRandom().nextBytes(r);
        System.arraycopy(r, 0, data, 0, len);
        return log("getRandom", OK);
    }

    // ---- KAPs ----

    private static String kapKey(KapId id) {
        return id.kapType + "/" + id.kapIndex;
    }

    private Kap kap(KapId id) {
        return kaps.get(kapKey(id));
    }

    /** createKap */
    public int n(KapId id, String password, KapCfg kapCfg) {
        if (!open) {
            return log("createKap", ERR_NOT_OPEN);
        }
        if (kap(id) != null) {
            return log("createKap", ERR_EXISTS);
        }
        Kap k = new Kap();
        k.password = password;
        k.cfg = kapCfg;
        kaps.put(kapKey(id), k);
        return log("createKap", OK);
    }

    /** deleteKap */
    public int q(KapId id) {
        if (!open) {
            return log("deleteKap", ERR_NOT_OPEN);
        }
        return log("deleteKap", kaps.remove(kapKey(id)) != null ? OK : ERR_NO_KAP);
    }

    /** deleteAllKaps */
    public int p() {
        if (!open) {
            return log("deleteAllKaps", ERR_NOT_OPEN);
        }
        kaps.clear();
        return log("deleteAllKaps", OK);
    }

    /** eraseAllKeysWithinKap */
    public int u(KapId id) {
        Kap k = kap(id);
        if (k == null) {
            return log("eraseAllKeysWithinKap", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        k.keys.clear();
        return log("eraseAllKeysWithinKap", OK);
    }

    /** formatKap: erases its keys, sets the configuration and returns it to loading mode. */
    public int v(KapId id, KapCfg kapCfg) {
        Kap k = kap(id);
        if (k == null) {
            return log("formatKap", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        k.keys.clear();
        k.cfg = kapCfg;
        k.mode = KapInfo.MODE_LOADING;
        return log("formatKap", OK);
    }

    /** setKapCfg */
    public int h0(KapId id, KapCfg kapCfg) {
        Kap k = kap(id);
        if (k == null) {
            return log("setKapCfg", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        k.cfg = kapCfg;
        return log("setKapCfg", OK);
    }

    /** setKapAuthenData: the two administrators' passwords, needed to load a key with authentication. */
    public int g0(KapId id, KapAuthenData admin1, KapAuthenData admin2) {
        Kap k = kap(id);
        if (k == null) {
            return log("setKapAuthenData", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        k.admins = new KapAuthenData[] {admin1, admin2};
        return log("setKapAuthenData", OK);
    }

    /** switchKapToWorkMode: plain-text keys can no longer be loaded into it. */
    public int q0(KapId id) {
        Kap k = kap(id);
        if (k == null) {
            return log("switchKapToWorkMode", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        k.mode = KapInfo.MODE_WORKING;
        return log("switchKapToWorkMode", OK);
    }

    /** getKapMode */
    public int G(KapId id, IntResult mode) {
        Kap k = kap(id);
        if (k == null) {
            return log("getKapMode", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        mode.value = k.mode;
        return log("getKapMode", OK);
    }

    /** getExistentKapIds: up to max ids. */
    public int D(int max, KapId[] ids, IntResult num) {
        if (!open) {
            return log("getExistentKapIds", ERR_NOT_OPEN);
        }
        int i = 0;
        for (String key : kaps.keySet()) {
            if (i >= max || i >= ids.length) {
                break;
            }
            String[] t = key.split("/");
            ids[i].kapType = Integer.parseInt(t[0]);
            ids[i].kapIndex = Integer.parseInt(t[1]);
            i++;
        }
        num.value = i;
        return log("getExistentKapIds", OK);
    }

    /** getKapInfo */
    public int F(KapId id, KapInfo info) {
        Kap k = kap(id);
        if (k == null) {
            return log("getKapInfo", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        info.label = kapKey(id);
        info.kapMode = k.mode;
        info.keysNum = k.keys.size();
        info.savedSymmetricKeysNum = k.keys.size();
        info.savedAsymmetricKeysNum = 0;
        if (k.cfg != null) {
            info.kapCfg = k.cfg;
        }
        return log("getKapInfo", OK);
    }

    /** getExistentKeyIdsInKeySystem: ids of the keys of one key system, up to max. */
    public int E(KapId id, int keySystem, byte keyType, int max, int[] keyIds, IntResult num) {
        Kap k = kap(id);
        if (k == null) {
            return log("getExistentKeyIdsInKeySystem", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        int i = 0;
        for (String key : k.keys.keySet()) {
            String[] t = key.split("/");
            if (Integer.parseInt(t[0]) == keySystem && i < max && i < keyIds.length) {
                keyIds[i++] = Integer.parseInt(t[1]);
            }
        }
        num.value = i;
        return log("getExistentKeyIdsInKeySystem", OK);
    }

    // ---- keys ----

    private static String keyKey(KeyHandle h) {
        return h.keySystem + "/" + h.keyId;
    }

    private Key key(KeyHandle h) {
        Kap k = kap(h.kapId);
        return k == null ? null : k.keys.get(keyKey(h));
    }

    private int store(String op, KeyHandle h, KeyAttributes attrs, byte[] value, boolean plain, boolean byPinpad) {
        Kap k = kap(h.kapId);
        if (k == null) {
            return log(op, open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        if (plain && k.mode != KapInfo.MODE_LOADING) {
            return log(op, ERR_KAP_MODE);
        }
        if (value == null || (value.length != 8 && value.length != 16 && value.length != 24)) {
            return log(op, ERR_PARAM);
        }
        Key key = new Key();
        key.attrs = attrs;
        key.value = value.clone();
        key.createdByPinpad = byPinpad;
        k.keys.put(keyKey(h), key);
        return log(op, OK);
    }

    /** loadPlainTextKey: only into a KAP in loading mode. */
    public int U(KeyHandle h, KeyAttributes attrs, byte[] plainKey) {
        return store("loadPlainTextKey", h, attrs, plainKey, true, false);
    }

    /** loadPlainTextKeyWithAuthen: also needs one administrator's password pair set by setKapAuthenData. */
    public int V(KeyHandle h, KeyAttributes attrs, byte[] plainKey, StringPair authen) {
        Kap k = kap(h.kapId);
        if (k != null && !authenticated(k, authen)) {
            return log("loadPlainTextKeyWithAuthen", ERR_AUTHEN);
        }
        return store("loadPlainTextKeyWithAuthen", h, attrs, plainKey, true, false);
    }

    private static boolean authenticated(Kap k, StringPair p) {
        if (k.admins == null || p == null) {
            return false;
        }
        for (KapAuthenData a : k.admins) {
            if (a != null && a.pair.first != null && a.pair.first.equals(p.first) && a.pair.second != null
                    && a.pair.second.equals(p.second)) {
                return true;
            }
        }
        return false;
    }

    /** loadEncKey: decrypts encryptedKey (ECB) under the key kek and stores it as target. */
    public int T(KeyHandle kek, KeyHandle target, int format, KeyAttributes attrs, byte[] encryptedKey) {
        Key k = key(kek);
        if (k == null) {
            return log("loadEncKey", open ? ERR_NO_KEY : ERR_NOT_OPEN);
        }
        if (encryptedKey == null || encryptedKey.length % 8 != 0 || encryptedKey.length == 0) {
            return log("loadEncKey", ERR_PARAM);
        }
        byte[] plain = des(k.value, false, false, null, encryptedKey);
        return store("loadEncKey", target, attrs, plain, false, false);
    }

    /** loadDukptInitialKeyFromKap: no DUKPT key system on this pinpad. */
    public int S(KapId id, int keyId, byte[] klInfo) {
        return log("loadDukptInitialKeyFromKap", open ? ERR_NOT_SUPPORTED : ERR_NOT_OPEN);
    }

    /** generateKey: a random key of 16 bytes stored as to, also returned encrypted under from. */
    public int x(char format, KeyHandle from, byte[] assistData, KeyAttributes attrs, KeyHandle to, IntResult outLen,
            byte[] outData) {
        Key kek = key(from);
        if (kek == null) {
            return log("generateKey", open ? ERR_NO_KEY : ERR_NOT_OPEN);
        }
        byte[] v = new byte[16];
        new SecureRandom().nextBytes(v);
        byte[] enc = des(kek.value, true, false, null, v);
        if (outData.length < enc.length) {
            return log("generateKey", ERR_PARAM);
        }
        int ret = store("generateKey", to, attrs, v, false, true);
        if (ret == OK) {
            System.arraycopy(enc, 0, outData, 0, enc.length);
            outLen.value = enc.length;
        }
        return ret;
    }

    /** checkKey: whether the key exists, and its attributes. */
    public int k(KeyHandle h, KeyCheckResult result, KeyConfig info) {
        if (!open) {
            return log("checkKey", ERR_NOT_OPEN);
        }
        Key key = key(h);
        result.isExistent = key != null;
        if (key != null) {
            info.config = key.attrs;
            info.createdByPinpad = key.createdByPinpad;
        }
        return log("checkKey", OK);
    }

    /** getKeyValue: the key's check value (its encryption of zeros), as many bytes as checkValue holds (at most 8). */
    public int H(KeyHandle h, byte[] checkValue) {
        Key key = key(h);
        if (key == null) {
            return log("getKeyValue", open ? ERR_NO_KEY : ERR_NOT_OPEN);
        }
        byte[] kcv = des(key.value, true, false, null, new byte[8]);
        System.arraycopy(kcv, 0, checkValue, 0, Math.min(8, checkValue.length));
        return log("getKeyValue", OK);
    }

    /** deleteKey */
    public int r(KeyHandle h) {
        Kap k = kap(h.kapId);
        if (k == null) {
            return log("deleteKey", open ? ERR_NO_KAP : ERR_NOT_OPEN);
        }
        return log("deleteKey", k.keys.remove(keyKey(h)) != null ? OK : ERR_NO_KEY);
    }

    // ---- MAC and DES ----

    /** macInit: starts a MAC session under the key (CBC-MAC, zero IV unless iv is given). */
    public int a0(MacInitParams params, byte[] iv, char keyFormat, KeyHandle h) {
        Key key = key(h);
        if (key == null) {
            return log("macInit", open ? ERR_NO_KEY : ERR_NOT_OPEN);
        }
        macKey = key.value;
        macData = iv != null && iv.length == 8 ? iv.clone() : new byte[0];
        macByPinpadPadding = params.autoPadding;
        macPadding = params.padding;
        return log("macInit", OK);
    }

    /** macLoadData: appends data to the MAC session. */
    public int b0(byte[] data) {
        if (macKey == null) {
            return log("macLoadData", ERR_STATE);
        }
        byte[] all = Arrays.copyOf(macData, macData.length + data.length);
        System.arraycopy(data, 0, all, macData.length, data.length);
        macData = all;
        return log("macLoadData", OK);
    }

    private byte[] mac() {
        byte[] d = macData;
        if (macByPinpadPadding) {
            int len = macPadding == 2 ? d.length + 1 : d.length;
            d = Arrays.copyOf(d, Math.max(8, (len + 7) / 8 * 8));
            if (macPadding == 2) {
                d[macData.length] = (byte) 0x80;
            }
        }
        if (d.length == 0 || d.length % 8 != 0) {
            return null;
        }
        byte[] c = des(macKey, true, true, new byte[8], d);
        return Arrays.copyOfRange(c, c.length - 8, c.length);
    }

    /** macGenerate: the MAC of the loaded data, as many bytes as mac holds (at most 8). */
    public int Z(byte[] mac) {
        byte[] m = macKey == null ? null : mac();
        if (m == null) {
            return log("macGenerate", macKey == null ? ERR_STATE : ERR_PARAM);
        }
        System.arraycopy(m, 0, mac, 0, Math.min(8, mac.length));
        return log("macGenerate", OK);
    }

    /** macVerify: whether mac matches the MAC of the loaded data. */
    public int c0(byte[] mac, KeyCheckResult match) {
        byte[] m = macKey == null ? null : mac();
        if (m == null) {
            return log("macVerify", macKey == null ? ERR_STATE : ERR_PARAM);
        }
        match.isExistent = mac.length > 0 && mac.length <= 8 && Arrays.equals(Arrays.copyOf(m, mac.length), mac);
        return log("macVerify", OK);
    }

    /** calculateDes: ECB or CBC, encrypt or decrypt, under the key. */
    public int g(KeyHandle h, DesParams params, byte[] iv, byte[] in, IntResult outLen, byte[] out) {
        Key key = key(h);
        if (key == null) {
            return log("calculateDes", open ? ERR_NO_KEY : ERR_NOT_OPEN);
        }
        boolean cbc = params.mode == DesParams.MODE_CBC;
        if (in.length == 0 || in.length % 8 != 0 || out.length < in.length || (cbc && (iv == null || iv.length != 8))) {
            return log("calculateDes", ERR_PARAM);
        }
        byte[] r = des(key.value, params.direction == DesParams.ENCRYPT, cbc, iv, in);
        System.arraycopy(r, 0, out, 0, r.length);
        outLen.value = r.length;
        return log("calculateDes", OK);
    }

    /** encryptMagTrackData: no card reader here, so there is never track data. */
    public int t(KeyHandle h, char track, boolean pad, byte[] iv, IntResult outLen, byte[] out) {
        return log("encryptMagTrackData", open ? ERR_NO_CARD : ERR_NOT_OPEN);
    }

    private static byte[] des(byte[] key, boolean encrypt, boolean cbc, byte[] iv, byte[] data) {
        try {
            byte[] k24 = key.length == 24 ? key : key.length == 16 ? concat(key, Arrays.copyOf(key, 8)) : concat(key, concat(key, key));
            Cipher c = Cipher.getInstance("DESede/" + (cbc ? "CBC" : "ECB") + "/NoPadding");
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (cbc) {
                c.init(mode, new SecretKeySpec(k24, "DESede"), new IvParameterSpec(iv));
            } else {
                c.init(mode, new SecretKeySpec(k24, "DESede"));
            }
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        List<byte[]> l = new ArrayList<>();
        l.add(a);
        l.add(b);
        return Utils.concatBytes(l);
    }

    // ---- PIN entry ----

    private int startPin(String op, PinEntryListener listener, PinEntryCfg pinCfg) {
        if (!open) {
            return log(op, ERR_NOT_OPEN);
        }
        if (pinEntry.state == PinEntryStatus.STATE_STARTED) {
            return log(op, ERR_STATE);
        }
        if (pinCfg.keyHandle == null || key(pinCfg.keyHandle) == null) {
            return log(op, ERR_NO_KEY);
        }
        pinListener = listener;
        pinEntry.workMode = (byte) pinCfg.mode;
        pinEntry.state = PinEntryStatus.STATE_STARTED;
        pinEntry.pinNumInputed = 0;
        pinEntry.keyCode = 0xffff;
        return log(op, OK);
    }

    /** startPinEntry: waits on the keypad (nothing is typed here) until cancelled. */
    public int m0(PinEntryListener listener, PinEntryCfg pinCfg) {
        return startPin("startPinEntry", listener, pinCfg);
    }

    /** startTouchScreenPinEntry: as startPinEntry, with an on-screen layout. */
    public int o0(PinEntryListener listener, PinpadLayout layout, PinEntryCfg pinCfg) {
        if (layout == null || layout.buttons == null) {
            return log("startTouchScreenPinEntry", ERR_PARAM);
        }
        return startPin("startTouchScreenPinEntry", listener, pinCfg);
    }

    /** startPinEntryAndVerifyWithIcCard: needs an IC card, and there is none. */
    public int n0(PinEntryListener listener, OfflinePinVerifyListener verifyListener, PinEntryCfg pinCfg, PinVerifyCfg verifyCfg) {
        return log("startPinEntryAndVerifyWithIcCard", open ? ERR_NO_CARD : ERR_NOT_OPEN);
    }

    /** startTouchScreenPinEntryAndVerifyWithIcCard: needs an IC card, and there is none. */
    public int p0(PinEntryListener listener, OfflinePinVerifyListener verifyListener, PinEntryCfg pinCfg, PinpadLayout layout,
            PinVerifyCfg verifyCfg) {
        return log("startTouchScreenPinEntryAndVerifyWithIcCard", open ? ERR_NO_CARD : ERR_NOT_OPEN);
    }

    /** cancelPinEntry: ends a started entry and tells its listener. */
    public int j(char reason) {
        if (pinEntry.state != PinEntryStatus.STATE_STARTED) {
            return log("cancelPinEntry", ERR_STATE);
        }
        pinEntry.state = PinEntryStatus.STATE_CANCELLED;
        pinEntry.keyCode = reason;
        PinEntryEvent e = new PinEntryEvent();
        e.workMode = pinEntry.workMode;
        e.state = pinEntry.state;
        e.keyCode = pinEntry.keyCode;
        if (pinListener != null) {
            pinListener.handlePinEntryEvent(e);
        }
        return log("cancelPinEntry", OK);
    }

    /** injectPinEntryFuncKey: a function key press during a started entry. */
    public int Q(int funcKey) {
        if (pinEntry.state != PinEntryStatus.STATE_STARTED) {
            return log("injectPinEntryFuncKey", ERR_STATE);
        }
        pinEntry.keyCode = funcKey;
        return log("injectPinEntryFuncKey", OK);
    }

    /** getPinEntryInfo */
    public int L(PinEntryStatus status) {
        if (!open) {
            return log("getPinEntryInfo", ERR_NOT_OPEN);
        }
        status.workMode = pinEntry.workMode;
        status.state = pinEntry.state;
        status.pinNumInputed = pinEntry.pinNumInputed;
        status.keyCode = pinEntry.keyCode;
        return log("getPinEntryInfo", OK);
    }
}
