/*
 * PinModule carries out PIN-pad operations by building a device command for each call. It runs the
 * command through the execute, executeWithTimeout or executeAsync helpers it inherits, and casts
 * the status it gets back to that command's response type. Most methods accept only answer code
 * "00" and throw DeviceRTException -103 for any other code. Some others return null when no
 * response comes back. PIN entry can block or run asynchronously, and in both forms the command is
 * kept in pendingTask so that close() can cancel it. Encryption and decryption send one mode byte
 * to the device: the algorithm type sets the high nibble and the key mode sets the low nibble.
 */
package com.newland.me.pin2;

import com.newland.me.command.device.key.KeyLoadCommand;
import com.newland.me.pin.CalcMacCommand;
import com.newland.me.pin.DukptLoadCommand;
import com.newland.me.pin.EncryptCommand;
import com.newland.me.pin.MainKeyLoadCommand;
import com.newland.me.pin.PinInputCommand;
import com.newland.me.pin.PinRequest;
import com.newland.me.pin.PublicKeyLoadCommand;
import com.newland.me.pin.WorkingKeyLoadCommand;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptAlgorithm;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyType;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.status.Status2;
import com.newland.mtypex.command.AbstractCommand;

import app.pin.FlaggedData;
import app.pin.KeyDataPair;
import app.pin.KeyHandle;
import app.pin.KsnLoadResult;
import app.pin.PinDataPair;
import app.pin.PinOperations;

import util.HexUtil2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class PinModule extends AbstractDeviceOperation implements PinOperations {
    /**
     * A PinInputResult return code of 6 counts as the user cancelling. readPinInput then returns
     * null, and startPinInput delivers an empty PinInputEvent.
     */
    private static final int USER_CANCEL_CODE = 6;
    private static final int BUFFER_SIZE = 1024;
    private static final int MAX_KEY_INDEX = 2;

    /**
     * Holds the latest PIN input command so close() can cancel it. readPinInput sets it before the
     * blocking wait starts; startPinInput sets it only after executeAsync has been called.
     */
    protected AbstractCommand pendingTask;

    private Logger logger = LoggerFactory.getLogger(PinModule.class);

    public PinModule(DeviceBase device) {
        super(device);
    }

    @Override
    public PinDataPair deriveMacKeys(MacAlgorithm macAlgorithm, KeyManageType keyManageType, KeyHandle keyHandle, byte[] bytes) {
        // The returned status is cast straight to CalcMacResponse, so a status of any other type
        // fails here with a ClassCastException.
        CalcMacCommand.CalcMacResponse calcMacResponse = (CalcMacCommand.CalcMacResponse) execute(new CalcMacCommand(macAlgorithm, keyManageType, keyHandle, bytes));
        String answerCode = calcMacResponse.getAnswerCode();
        // Success is only the exact string "00". "00".equals(null) is false, so a missing answer
        // code also throws, with the code shown in the message.
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "calcMac failed: AnswerCode = " + answerCode);
        }
        return calcMacResponse.getMacPair();
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public LoadPKResultCode loadPublicKey(LoadPKType type, int idx, String extra, byte[] modulus, byte[] exponent, byte[] transform, byte[] signature) {
        PublicKeyLoadCommand.PublicKeyLoadResponse response = (PublicKeyLoadCommand.PublicKeyLoadResponse) execute(new PublicKeyLoadCommand(type, idx, extra, modulus, exponent, transform, signature));
        // resultCode stays null when execute returns no response, so callers must handle null as
        // well as the LoadPKResultCode values.
        LoadPKResultCode resultCode = null;
        if (response != null) {
            resultCode = response.getResultCode();
        }
        return resultCode;
    }

    @Override
    public byte[] encryptData(EncryptAlgorithm algorithm, KeyHandle keyHandle, byte[] key, byte[] data) {
        if (algorithm == null) {
            throw new IllegalArgumentException("Encryption algorithm cannot be empty!");
        }
        // low nibble: cipher mode, high nibble: algorithm
        byte cipMode;
        // ECB gives low nibble 0x04 and every other key mode gives 0x03. For example, SM4 with ECB
        // becomes 0x40 | 0x04 = 0x44, and UMS in a non-ECB mode becomes 0x33.
        if (algorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB) {
            cipMode = 0x04;
        } else {
            cipMode = 0x03;
        }
        byte algMode;
        // Each case of algorithm.getAlgorithmType() sets the high nibble. A case added to the enum without a
        // branch here ends in the default and throws before anything is sent.
        switch (algorithm.getAlgorithmType()) {
            case STANDARD:
                algMode = (byte) (0x00 | cipMode);
                break;
            case HANYIN:
                algMode = (byte) (0x10 | cipMode);
                break;
            case DOUBLE_DISPERSE:
                algMode = (byte) (0x20 | cipMode);
                break;
            case UMS:
                algMode = (byte) (0x30 | cipMode);
                break;
            case SM4:
                algMode = (byte) (0x40 | cipMode);
                break;
            case DUKPT:
                algMode = (byte) (0x50 | cipMode);
                break;
            default:
                throw new IllegalArgumentException("not support this encryption algorithm!");
        }

        // decryptData and encryptData both send an EncryptCommand. For the same algorithm and key
        // mode, only the low nibble tells them apart: 0x04 or 0x03 here, 0x02 or 0x01 in
        // decryptData.
        EncryptCommand.EncryptResponse encryptResponse = (EncryptCommand.EncryptResponse) execute(new EncryptCommand(keyHandle, algMode,
                key, data));
        String answerCode = encryptResponse.getAnswerCode();
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
        }
        return encryptResponse.getData();
    }

    @Override
    public KeyDataPair deriveAccountKeys(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String pin, byte[] factor) {
        PinRequest.PinResponse response = (PinRequest.PinResponse) execute(new PinRequest(keyHandle, keyManageType, accountInputType, pin, factor));
        // The read-card status must be exactly one zero byte. A longer array, a non-zero byte or a
        // null status all return null instead of throwing. On success the pin block becomes the
        // first element of the pair and the KSN the second.
        if (Arrays.equals(new byte[]{0}, response.getReadCardStatus())) {
            byte[] firstKey = response.getPinblock();
            byte[] secondKey = response.getKsn();
            return new KeyDataPair(firstKey, secondKey);
        }
        return null;
    }

    @Override
    public byte[] calculateWorkingKeyCheck(WorkingKeyType keyType, int masterKeyIdx, int workingKeyIdx, byte[] workingKeyCipherData, byte[] dataCheckCode) {
        // Indexes above 255 are rejected here, before any command is built. For example, 256
        // throws at once and 255 is sent.
        if (workingKeyIdx > 0xFF) {
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        }
        WorkingKeyLoadCommand.WorkingKeyLoadResponse workingKeyLoadResponse = (WorkingKeyLoadCommand.WorkingKeyLoadResponse) execute(new WorkingKeyLoadCommand(keyType, masterKeyIdx, workingKeyIdx, workingKeyCipherData, dataCheckCode));
        String answerCode = workingKeyLoadResponse.getAnswerCode();
        // Unlike the other methods, this calls equals on the answer code itself, so the literal is
        // not the receiver.
        if (!answerCode.equals("00")) {
            throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answerCode);
        }
        // The device's check value is logged as hex at debug level and returned unchanged.
        byte[] checkValue = workingKeyLoadResponse.getCheckValue();
        logger.debug("load wk check:" + HexUtil2.bytesToHex(checkValue));
        return checkValue;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_PININPUT;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void close() {
        // The field is cleared before cancel is called. A second close then finds null and does
        // nothing, even if the first cancel threw.
        if (pendingTask != null) {
            AbstractCommand task = pendingTask;
            pendingTask = null;
            task.cancel();
        }
    }

    @Override
    public FlaggedData exportKey(KeyType keyType, int keyIndex, byte[] encryptData) {
        KeyLoadCommand.KeyLoadResponse keyLoadResponse = (KeyLoadCommand.KeyLoadResponse) execute(new KeyLoadCommand(keyType, keyIndex, encryptData));
        // The flag is true only when the response code is 0. The response data is passed along
        // whatever the code is.
        return new FlaggedData(keyLoadResponse.getCode() == 0, keyLoadResponse.getData());
    }

    @Override
    public PinInputEvent readPinInput(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String pinLimitLen, int effectLen, byte[] isoPan,
                                      boolean isExpressMode, String cardInfo, long timeout, TimeUnit timeUnit) {
        // toSeconds truncates, so 1500 ms becomes 1 second and anything under a second becomes 0.
        // The device gets this value, and the local wait below adds 3 seconds to it, so 60 seconds
        // is sent as 60 and waited for 63.
        int timeOut = (int) timeUnit.toSeconds(timeout);
        PinInputCommand command = new PinInputCommand(keyHandle, keyManageType, accountInputType, pinLimitLen, effectLen, isoPan, isExpressMode, cardInfo, timeOut);
        // wait 3 seconds longer than the device-side input timeout
        Status2 ret = executeWithTimeout(pendingTask = command, timeOut + 3, TimeUnit.SECONDS);
        // When there is no status, the method returns null, just as it does for a notification or
        // a cancel. The return value alone cannot tell these cases apart.
        if (ret == null) {
            return null;
        } else if (ret instanceof PinInputCommand.PinNotification) {
            logger.debug("not support notification using blocking method!");
            return null;
        }
        PinInputCommand.PinInputResult result = (PinInputCommand.PinInputResult) ret;
        if (USER_CANCEL_CODE == result.getReturnCode()) {
            logger.debug("user cancel input:return code:" + result.getReturnCode());
            return null;
        }
        // A completed entry yields an event carrying the pin block and the KSN reported by the
        // device.
        return new PinInputEvent(result.getPinBlock(), result.getKsn());
    }

    @Override
    public KsnLoadResult loadKsn(KSNKeyType keyType, int mkIdx, byte[] ksnData, byte[] tdkData, int groupIdx, byte[] pinKmc) {
        DukptLoadCommand.DukptLoadResponse dukptLoadResponse = (DukptLoadCommand.DukptLoadResponse) execute(new DukptLoadCommand(keyType, mkIdx, ksnData, tdkData, groupIdx, pinKmc));
        // A missing DUKPT response gives null instead of an exception, so callers must check for
        // it.
        if (dukptLoadResponse != null) {
            return dukptLoadResponse.getLoadResult();
        } else {
            return null;
        }
    }

    @Override
    public byte[] decryptData(EncryptAlgorithm algorithm, KeyHandle keyHandle, byte[] key, byte[] data) {
        if (algorithm == null) {
            throw new IllegalArgumentException("Encryption algorithm cannot be empty!");
        }
        // low nibble: cipher mode (2 ECB decrypt, 1 CBC decrypt), high nibble: algorithm
        int cipMode = algorithm.getKeyMode() == EncryptAlgorithm.KeyMode.ECB ? 0x02 : 0x01;
        // With the low nibble from the line above, DUKPT in a non-ECB mode gives 0x50 | 0x01 =
        // 0x51, and STANDARD with ECB gives 0x02.
        int algMode;
        switch (algorithm.getAlgorithmType()) {
            case STANDARD:
                algMode = 0x00 | cipMode;
                break;
            case HANYIN:
                algMode = 0x10 | cipMode;
                break;
            case DOUBLE_DISPERSE:
                algMode = 0x20 | cipMode;
                break;
            case UMS:
                algMode = 0x30 | cipMode;
                break;
            case SM4:
                algMode = 0x40 | cipMode;
                break;
            case DUKPT:
                algMode = 0x50 | cipMode;
                break;
            default:
                throw new IllegalArgumentException("not support this encryption algorithm!");
        }
        // Every value from the switch lies between 0x01 and 0x52, so narrowing the int to a byte
        // loses nothing.
        byte decryptFlag = (byte) algMode;
        EncryptCommand.EncryptResponse encryptResponse = (EncryptCommand.EncryptResponse) execute(new EncryptCommand(keyHandle, decryptFlag,
                key, data));
        String answerCode = encryptResponse.getAnswerCode();
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
        }
        return encryptResponse.getData();
    }

    @Override
    public byte[] encryptLegacy(KeyHandle keyHandle, EncryptType encryptType, byte[] mkIdx, byte[] encryptData) {
        // No mode byte is built here. The EncryptType is passed to the command as given, together
        // with the key index bytes.
        EncryptCommand.EncryptResponse encryptResponse = (EncryptCommand.EncryptResponse) execute(new EncryptCommand(keyHandle, encryptType,
                mkIdx, encryptData));
        String answerCode = encryptResponse.getAnswerCode();
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "decrypt failed: AnswerCode = " + answerCode);
        }
        return encryptResponse.getData();
    }

    @Override
    public byte[] decryptLegacy(KeyHandle keyHandle, EncryptType encryptType, byte[] mkIdx, byte[] encryptData) {
        // This builds the same command from the same arguments as encryptLegacy, so the
        // encryptType passed in decides whether the device encrypts or decrypts.
        EncryptCommand.EncryptResponse encryptResponse = (EncryptCommand.EncryptResponse) execute(new EncryptCommand(keyHandle, encryptType,
                mkIdx, encryptData));
        String answerCode = encryptResponse.getAnswerCode();
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "encrypt failed: AnswerCode = " + answerCode);
        }
        return encryptResponse.getData();
    }

    @Override
    public byte[] encryptWithKek(KekUsingType kekUsingType, int masterKeyIdx, byte[] checkData, byte[] plainText, int masterKeyAlgorithmOptions) {
        // The same 255 upper limit as for working keys is checked locally before the command is
        // built.
        if (masterKeyIdx > 0xFF) {
            throw new DeviceRTException(-103, "load main key failed: Index greater than 255");
        }
        // Unlike the other key commands, which use execute, this one waits a fixed 5 seconds for
        // the device. The status is then cast to MainKeyLoadResponse.
        MainKeyLoadCommand.MainKeyLoadResponse mainKeyLoadResponse = (MainKeyLoadCommand.MainKeyLoadResponse) executeWithTimeout(new MainKeyLoadCommand(kekUsingType, masterKeyIdx, checkData, plainText, masterKeyAlgorithmOptions),
                5L, TimeUnit.SECONDS);
        String answerCode = mainKeyLoadResponse.getAnswerCode();
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "load main key failed: AnswerCode = " + answerCode);
        }
        // The check value is logged as hex at debug level and returned to the caller.
        byte[] checkValue = mainKeyLoadResponse.getCheckValue();
        logger.debug("load mk check:" + HexUtil2.bytesToHex(checkValue));
        return checkValue;
    }

    @Override
    public void startPinInput(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String pinLimitLen, int effectLen, byte[] isoPan,
                              boolean isExpressMode, String cardInfo, long timeout, TimeUnit timeUnit, DeviceEventListener<PinInputEvent> listener) {
        // The timeout is converted the same way as in readPinInput: truncated to whole seconds,
        // sent to the device, and given 3 extra seconds locally.
        int timeOut = (int) timeUnit.toSeconds(timeout);
        PinInputCommand command = new PinInputCommand(keyHandle, keyManageType, accountInputType, pinLimitLen, effectLen, isoPan, isExpressMode, cardInfo, timeOut);
        // The listener receives whatever the converter below builds from each status, so every
        // case becomes a PinInputEvent instead of a thrown error.
        executeAsync(command, timeOut + 3, TimeUnit.SECONDS, listener, new DeviceOperation.ResultConverter() {
            @Override
            public DeviceEvent convert(Status2 result) {
                return toEvent(result);
            }

            // The status first goes through executeRequest and is then classified. Any exception
            // thrown along the way, including a failed cast, is caught below and delivered as an
            // error event.
            public PinInputEvent toEvent(Status2 result) {
                try {
                    result = executeRequest(result);
                    // No status becomes an empty event, which is the same event a user cancel
                    // produces.
                    if (result == null) {
                        return new PinInputEvent();
                    } else if (result instanceof PinInputCommand.PinNotification) {
                        // notification codes: 0x0d enter, 0x0a backspace
                        PinInputCommand.PinNotification notification = (PinInputCommand.PinNotification) result;
                        // Only 0x0d and 0x0a are recognised. Any other code, for example 0x05,
                        // becomes an error event whose message ends in that code as hex, "05".
                        if (notification.getCode() == 0x0d) {
                            return new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                        } else if (notification.getCode() == 0x0a) {
                            return new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                        } else {
                            return new PinInputEvent(new DeviceInvokeException("unknown notification type!"
                                    + HexUtil2.bytesToHex(new byte[]{(byte) notification.getCode()})));
                        }
                    } else {
                        PinInputCommand.PinInputResult pResult = (PinInputCommand.PinInputResult) result;
                        // A return code of 6 counts as a cancel and gives an empty event, logged
                        // at debug level. Any other code is reported as a completed entry.
                        if (USER_CANCEL_CODE == pResult.getReturnCode()) {
                            logger.debug("user cancel input:return code:" + pResult.getReturnCode());
                            return new PinInputEvent();
                        }
                        return new PinInputEvent(pResult.getPinBlock(), pResult.getKsn());
                    }
                } catch (Exception e) {
                    // Wrapping the exception keeps the failure inside the event stream the
                    // listener already handles.
                    return new PinInputEvent(e);
                }
            }

        });
        // pendingTask is set only after executeAsync returns, so a close() that runs before this
        // point will not find or cancel this command.
        pendingTask = command;
    }
}
