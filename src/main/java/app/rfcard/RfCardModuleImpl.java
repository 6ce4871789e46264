package app.rfcard;

import app.rfcard.api.RfCardModule;
import app.rfcard.api.RfCardResult;
import util.HexUtil2;

import com.newland.me.a.n.a_2;
import com.newland.me.a.n.b_2;
import com.newland.me.a.n.d_2;
import com.newland.me.a.n.e_2;
import com.newland.me.a.n.f_2;
import com.newland.me.a.n.g_2;
import com.newland.me.a.n.h_2;
import com.newland.me.a.n.j_2;
import com.newland.me.a.n.k_2;
import com.newland.me.a.n.l_2;
import com.newland.me.a.n.m_2;
import com.newland.me.a.n.n_2;
import com.newland.me.a.n.o_2;
import com.newland.me.a.n.p_2;
import com.newland.me.a.n.q_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import java.util.concurrent.TimeUnit;

/**
 * Contactless card module that turns each call into one device request through the base class.
 */
public class RfCardModuleImpl extends com.newland.mtypex.AbstractDeviceOperation implements RfCardModule {
    public RfCardModuleImpl(com.newland.mtypex.DeviceBase deviceBase) {
        super(deviceBase);
    }

    @Override
    public void sendRaw(byte[] data) {
        super.execute(new e_2(data));
    }

    @Override
    public void writeBlock(int block, byte[] data) {
        super.execute(new q_2(block, data));
    }

    @Override
    public String getVersion() {
        // No version is reported by this module; callers get null.
        return null;
    }

    @Override
    public void sendBlock(int block, byte[] data) {
        super.execute(new f_2(block, data));
    }

    @Override
    public byte[] readBlock(int block) {
        m_2.a_2 responseEntity = (m_2.a_2) super.execute(new m_2(block));
        if (responseEntity != null) {
            return responseEntity.a();
        }
        // A missing reply is raised as an exception, never returned as null.
        throw new NullPointerException("response is null!");
    }

    @Override
    public void setKey(RFKeyMode keyMode, byte[] key, int block) {
        super.execute(new DeviceBase(keyMode, key, block));
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_RFCARDREADER;
    }

    @Override
    public byte[] transceive(byte[] command, long timeout, TimeUnit timeUnit) {
        // Unlike most calls here, this one waits for the caller's own timeout.
        AbstractDeviceOperation.a_2 responseEntity = (AbstractDeviceOperation.a_2) super.executeWithTimeout(
                new AbstractDeviceOperation(command),
                timeout,
                timeUnit
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        // Only a reply of exactly two bytes starting with 0x61 triggers a follow-up fetch; every
        // other reply is returned unchanged.
        byte[] responseBytes = responseEntity.a();
        if (responseBytes != null) {
            String hexResponseMessage = HexUtil2.bytesToHex(responseBytes);
            // A two-byte "61xx" status means more response data is waiting to be fetched
            if (responseBytes.length != 2 || !hexResponseMessage.startsWith("61")) {
                return responseBytes;
            }
            // The second status byte gives how many bytes are waiting and becomes the length of
            // the fetch command. For example reply 61 1A sends 00 C0 00 00 1A.
            return getResponse(
                    new byte[]{responseBytes[1]}
            );
        }
        throw new NullPointerException("response is null!");
    }

    @Override
    public void writeSector(int sector, byte[] data) {
        super.execute(new j_2(sector, data));
    }

    /**
     * Builds a fetch-response command from the fixed four-byte header plus the given length bytes,
     * then sends it with the default wait.
     */
    public byte[] getResponse(byte[] length) {
        byte[] header = HexUtil2.hexToBytes("00C00000");
        byte[] command = new byte[header.length + length.length];
        System.arraycopy(header, 0, command, 0, header.length);
        System.arraycopy(length, 0, command, header.length, length.length);
        AbstractDeviceOperation.a_2 responseEntity = (AbstractDeviceOperation.a_2) super.execute(new AbstractDeviceOperation(command));
        if (responseEntity != null) {
            return responseEntity.a();
        }
        throw new NullPointerException("response is null!");
    }

    @Override
    public void setTimeout(int timeout) {
        super.execute(new g_2(timeout));
    }

    @Override
    public boolean isSupported() {
        // Always reports support; no device check is made.
        return true;
    }

    @Override
    public void loadKeyAt(RFKeyMode keyMode, int index, byte[] key) {
        super.execute(new o_2(keyMode, index, key));
    }

    /**
     * The reply fields are mapped in a different order from the detect calls, so the result has
     * the same layout for both.
     */
    @Override
    public RfCardResult pollCard(RFCardType cardType, int timeoutSeconds) {
        n_2.a_2 responseEntity = (n_2.a_2) super.executeWithTimeout(
                new n_2(cardType, timeoutSeconds),
                timeoutSeconds + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.c(),
                responseEntity.b(),
                responseEntity.a()
        );
    }

    @Override
    public RfCardResult detectCards(RFCardType[] cardTypes, int timeout, TimeUnit timeUnit) {
        // Converts to whole seconds, dropping any fraction, because the device request takes
        // seconds. For example 2500 ms becomes 2 s.
        int convertedTimeout = (int) timeUnit.toSeconds(timeout);
        // Waits three seconds past the device timeout so the device's own timeout reply can still
        // arrive.
        h_2.a_2 responseEntity = (h_2.a_2) super.executeWithTimeout(
                new h_2(cardTypes, convertedTimeout),
                convertedTimeout + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.a(),
                responseEntity.b(),
                responseEntity.c()
        );
    }

    @Override
    public byte[] getCardInfo() {
        l_2.a_2 responseEntity = (l_2.a_2) super.execute(
                new l_2()
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return responseEntity.a();
    }

    @Override
    public RfCardResult detectCard(RFCardType cardType, int timeoutSeconds) {
        return detectCardWithPrompt(cardType, timeoutSeconds, null);
    }

    @Override
    public void authenticate(RFKeyMode keyMode, byte[] key, int block, byte[] data) {
        super.execute(new a_2(keyMode, key, block, data));
    }

    /**
     * Any exception from the ping request counts as unreachable; nothing is thrown to the caller.
     */
    @Override
    public boolean ping() {
        boolean pingResult = true;
        try {
            execute(new p_2());
        } catch (Exception exception) {
            pingResult = false;
        }
        return pingResult;
    }

    @Override
    public RfCardResult detectCardWithPrompt(RFCardType cardType, int timeoutSeconds, String prompt) {
        // Same extra three seconds of waiting as the other detect calls.
        h_2.a_2 responseEntity = (h_2.a_2) super.executeWithTimeout(
                new h_2(cardType, timeoutSeconds, prompt),
                timeoutSeconds + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.a(),
                responseEntity.b(),
                responseEntity.c()
        );
    }

    @Override
    public void setKeyMode(RFKeyMode keyMode, int block) {
        super.execute(new k_2(keyMode, block));
    }
}
