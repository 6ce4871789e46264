/*
 * Implements a contactless card module by wrapping each operation in an RfCardCommands command and
 * running it through the inherited execute or executeWithTimeout. Write-style methods discard the
 * reply. Read-style methods cast the reply to the expected reply type and throw
 * NullPointerException when it is null. Card search, activation and opening give the device a
 * timeout in seconds and let the host wait three seconds longer. sendApdu answers a two-byte 61xx
 * status with a follow-up command built in getResponse, so the caller receives the pending data
 * instead of the status.
 */
package app.rfcard;

import rfcard.RfCardModule;
import rfcard.RfCardResult;
import util.HexUtil2;

import com.newland.me.rfcard.RfCardCommands;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;

import java.util.concurrent.TimeUnit;

public class RfCardModuleImpl extends com.newland.mtypex.AbstractDeviceOperation implements RfCardModule {
    public RfCardModuleImpl(com.newland.mtypex.DeviceBase deviceBase) {
        super(deviceBase);
    }

    @Override
    public void sendPassword(byte[] data) {
        super.execute(new RfCardCommands.SendPassword(data));
    }

    @Override
    public void transferBlock(int block, byte[] data) {
        super.execute(new RfCardCommands.TransferBlock(block, data));
    }

    /**
     * This returns null, so callers get no module name from this class.
     */
    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public void writeValue(int block, byte[] data) {
        super.execute(new RfCardCommands.WriteValue(block, data));
    }

    @Override
    public byte[] readBlock(int block) {
        // The cast assumes the device answers ReadBlock with a DataReply; any other reply type
        // raises ClassCastException before the null check runs.
        RfCardCommands.DataReply responseEntity = (RfCardCommands.DataReply) super.execute(new RfCardCommands.ReadBlock(block));
        if (responseEntity != null) {
            return responseEntity.getData();
        }
        throw new NullPointerException("response is null!");
    }

    @Override
    public void authenticate(RFKeyMode keyMode, byte[] key, int block) {
        super.execute(new RfCardCommands.Authenticate(keyMode, key, block));
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_RFCARDREADER;
    }

    @Override
    public byte[] sendApdu(byte[] command, long timeout, TimeUnit timeUnit) {
        // Unlike the card search calls, the APDU exchange uses the caller's timeout and unit as
        // given, with no added margin.
        RfCardCommands.DataReply responseEntity = (RfCardCommands.DataReply) super.executeWithTimeout(
                new RfCardCommands.ApduExchange(command),
                timeout,
                timeUnit
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        byte[] responseBytes = responseEntity.getData();
        if (responseBytes != null) {
            // Example: the reply {0x61, 0x1A} is two bytes with hex starting "61", so getResponse
            // is called with {0x1A}. The reply {0x90, 0x00}, or any reply longer than two bytes,
            // is returned as it is.
            String hexResponseMessage = HexUtil2.bytesToHex(responseBytes);
            // A two-byte "61xx" status means more response data is waiting to be fetched
            if (responseBytes.length != 2 || !hexResponseMessage.startsWith("61")) {
                return responseBytes;
            }
            // Only one follow-up is sent: if the follow-up reply is itself another 61xx status, it
            // is returned unchanged.
            return getResponse(
                    new byte[]{responseBytes[1]}
            );
        }
        // Reached when a reply object exists but its data is null.
        throw new NullPointerException("response is null!");
    }

    @Override
    public void writeBlock(int sector, byte[] data) {
        super.execute(new RfCardCommands.WriteBlock(sector, data));
    }

    /**
     * Builds an ISO 7816 GET RESPONSE APDU by appending length to the fixed four-byte header.
     * Example: length {0x1A} gives 00 C0 00 00 1A, five bytes in all.
     */
    public byte[] getResponse(byte[] length) {
        byte[] header = HexUtil2.hexToBytes("00C00000");
        byte[] command = new byte[header.length + length.length];
        System.arraycopy(header, 0, command, 0, header.length);
        System.arraycopy(length, 0, command, header.length, length.length);
        // Runs through plain execute, so the timeout the caller gave sendApdu does not apply to
        // this follow-up.
        RfCardCommands.DataReply responseEntity = (RfCardCommands.DataReply) super.execute(new RfCardCommands.ApduExchange(command));
        if (responseEntity != null) {
            return responseEntity.getData();
        }
        throw new NullPointerException("response is null!");
    }

    @Override
    public void selectBlock(int timeout) {
        super.execute(new RfCardCommands.SelectBlock(timeout));
    }

    @Override
    public boolean isSupported() {
        // Reports support without asking the device.
        return true;
    }

    @Override
    public void writeBlockWithMode(RFKeyMode keyMode, int index, byte[] key) {
        super.execute(new RfCardCommands.WriteBlockWithMode(keyMode, index, key));
    }

    @Override
    public RfCardResult activateCard(RFCardType cardType, int timeoutSeconds) {
        // The host waits timeoutSeconds + 3 seconds, so a 30-second device timeout becomes a
        // 33-second host wait, and the device's own timeout can expire before the host gives up.
        RfCardCommands.ActivateCard.ActivateReply responseEntity = (RfCardCommands.ActivateCard.ActivateReply) super.executeWithTimeout(
                new RfCardCommands.ActivateCard(cardType, timeoutSeconds),
                timeoutSeconds + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.getCardType(),
                responseEntity.getSerialNumber(),
                responseEntity.getAts()
        );
    }

    @Override
    public RfCardResult searchCard(RFCardType[] cardTypes, int timeout, TimeUnit timeUnit) {
        // Converts to whole seconds by truncation: 1500 milliseconds becomes 1, and anything under
        // one second becomes 0.
        int convertedTimeout = (int) timeUnit.toSeconds(timeout);
        RfCardCommands.CardReply responseEntity = (RfCardCommands.CardReply) super.executeWithTimeout(
                new RfCardCommands.OpenCard(cardTypes, convertedTimeout),
                convertedTimeout + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.getCardType(),
                responseEntity.getSerialNumber(),
                responseEntity.getAts()
        );
    }

    @Override
    public byte[] readData() {
        RfCardCommands.DataReply responseEntity = (RfCardCommands.DataReply) super.execute(
                new RfCardCommands.ReadData()
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        // Unlike readBlock and sendApdu, this returns the data without checking it, so it may be
        // null.
        return responseEntity.getData();
    }

    @Override
    public RfCardResult openCard(RFCardType cardType, int timeoutSeconds) {
        // Delegates with a null prompt, which openCardWithTime puts into the OpenCard command.
        return openCardWithTime(cardType, timeoutSeconds, null);
    }

    @Override
    public void authenticateWithKeyMaterial(RFKeyMode keyMode, byte[] key, int block, byte[] data) {
        super.execute(new RfCardCommands.AuthWithKeyMaterial(keyMode, key, block, data));
    }

    @Override
    public boolean isCardPresent() {
        // Any exception thrown by the presence command counts as no card. The reply content is
        // never examined, so any command that completes counts as a card being present.
        boolean pingResult = true;
        try {
            execute(new RfCardCommands.CardPresence());
        } catch (Exception exception) {
            pingResult = false;
        }
        return pingResult;
    }

    @Override
    public RfCardResult openCardWithTime(RFCardType cardType, int timeoutSeconds, String prompt) {
        // This sends the same OpenCard command as searchCard, but for a single card type plus a
        // prompt, and keeps the three-second host margin.
        RfCardCommands.CardReply responseEntity = (RfCardCommands.CardReply) super.executeWithTimeout(
                new RfCardCommands.OpenCard(cardType, timeoutSeconds, prompt),
                timeoutSeconds + 3,
                TimeUnit.SECONDS
        );
        if (responseEntity == null) {
            throw new NullPointerException("response is null!");
        }
        return new RfCardResult(
                responseEntity.getCardType(),
                responseEntity.getSerialNumber(),
                responseEntity.getAts()
        );
    }

    @Override
    public void authenticateWithIndex(RFKeyMode keyMode, int block) {
        super.execute(new RfCardCommands.AuthWithKeyIndex(keyMode, block));
    }
}
