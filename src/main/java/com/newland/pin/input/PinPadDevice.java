/*
 * Drives a PIN pad through commands sent over the channel inherited from PinInputDevice. Each key
 * or MAC operation builds one command, runs it with execute and turns any answer code other than
 * "00" into a DeviceRTException. The status probes return true when their command completes and
 * false when it throws. PIN entry uses FixedPinInputCommand for KeyManageType.FIXED and
 * OnlinePinInputCommand otherwise. It either blocks in readPinInput or runs through executeAsync,
 * where a ResultConverter turns each device status into an event and the command is then stored in
 * pendingRequest.
 */
package com.newland.pin.input;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.newland.me.cardreader.ExtendedCardReaderModule;
import com.newland.me.command.security.pin.ExchangeKeyCommand;
import com.newland.me.command.security.pin.FixedPinInputCommand;
import com.newland.me.command.security.pin.KeyCommandFactory;
import com.newland.me.command.security.pin.OnlinePinInputCommand;
import com.newland.me.command.security.pin.WorkingKeyCommand;
import com.newland.me.pin.CalcMacCommand;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.K21PininutEvent;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinInputConfig;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation.ResultConverter;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.Status2;
import app.pin.KeyHandle;
import app.pin.PinDataPair;
import app.pin.PinDevice;
import app.pin.TypedKeyData;
import app.security.VersionInfo;
import terminal.DeviceHandle;
import util.HexUtil2;

import java.util.concurrent.TimeUnit;

/**
 * Combines the PinInputDevice command plumbing (execute, executeAsync, executeWithTimeout,
 * executeRequest, pendingRequest) with the PinDevice contract. Every method here is a thin adapter
 * from PinDevice arguments to one device command.
 */
public class PinPadDevice extends PinInputDevice implements PinDevice {

    private Logger logger = LoggerFactory.getLogger(PinPadDevice.class);
    /**
     * Filled once in the constructor from the default display. It supplies the width and height
     * denominators that packKeyData uses to rescale touch coordinates, so later display changes
     * are not seen.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Return code that every result branch treats as a user cancel: the async converters emit an
     * argument-less event and readPinInput returns null.
     */
    private static final int CANCEL_CODE2 = 0x06;
    /**
     * Only the converters in startOnlinePinInput and startPinEntryWithAccount check this code and
     * IC_CARD_CODE; startPinInput and readPinInput treat such results as ordinary PIN results.
     */
    private static final int SWIPE_CARD_CODE=0x0b;
    private static final int IC_CARD_CODE=0x0c;
    /**
     * The same object passed to the superclass, kept with its DeviceHandle type so packKeyData can
     * read the device type from getDeviceInfo.
     */
    private DeviceHandle deviceHandle ;

    @Override
    public boolean hasKeySlot(int keySlotIndex) {
        try {
            // Slot presence is inferred only from the command completing. Any exception, including
            // a transport or timeout failure, is reported as false, so false does not tell "no
            // slot" apart from "device unreachable".
            execute(KeyCommandFactory.keySlotCommand(keySlotIndex));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public PinPadDevice(DeviceBase device,Context context) {
        super(device);
        deviceHandle = device;
        // The context must be able to supply WINDOW_SERVICE. The metrics are read here once and
        // never refreshed.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }
    /**
     *  把n900中的字节数组转换成K21的坐标数组
     */
    private int[] bytesToInts(byte[] KeyB) {
        // Reads pairs of bytes as big-endian 16-bit values, high byte first; an odd trailing byte
        // is dropped. Example: {0x01, 0x2C} gives 0x01 << 8 | 0x2C = 300.
        int leng = KeyB.length/2;
        int[] KeyX = new  int[leng];
        for (int i=0; i<(leng); i++)
        {
            // The high byte is a signed Java byte, so it is sign-extended before the shift. For
            // instance {0xFF, 0x00} yields -256, not 65280. Only the low byte is masked with 0xff.
            KeyX[i]=KeyB[2*i];
            KeyX[i] = KeyX[i]<<8;
            KeyX[i] |= (KeyB[2*i+1]&0xff);
        }
        return KeyX;
    }

    @Override
    public byte[] packKeyData(TypedKeyData typedKeyData) {
        // Default target size. It is kept when the resolution string cannot be parsed, because the
        // catch block below leaves devicePoint unchanged.
        Point devicePoint = new Point(540,880);
        // For the first device type the target size is fixed. Every other type derives it from the
        // firmware resolution string.
        if (deviceHandle.getDeviceInfo().getDeviceType() == DeviceType.N900 ){
            devicePoint = new Point(540, 880);
        } else {
            try {
                // Expects the form "<a>x<b>". A missing part or non-numeric text throws and leaves
                // the default point in place.
                String screenResolution = VersionInfo.FirmwareVersion.resolution;
                int x = Integer.valueOf(screenResolution.split("x")[0]);
                int y = Integer.valueOf(screenResolution.split("x")[1]);
                // The two parsed numbers are stored swapped: the second becomes Point.x and the
                // first Point.y. For "880x540", devicePoint becomes (540, 880).
                devicePoint = new Point(y, x);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        //对灌装的密钥分量平行缩放为pos上的点击坐标
        int[] KeyX = bytesToInts(typedKeyData.getKey());
        // Output buffer with two bytes per coordinate, the same layout that bytesToInts consumed.
        byte[] KeyY = new byte[KeyX.length*2];
        for(int i=0;i<KeyX.length;i++)
        {
            // Coordinates alternate x, y, x, y. Even indexes scale by the target width over the
            // screen width, and odd indexes by the target height over the screen height.
            if(i%2 == 0)
            {
                // Integer math: the multiplication comes first and the division truncates.
                // Example: x = 270, devicePoint.x = 540, widthPixels = 1080 gives 270 * 540 / 1080
                // = 135. A zero display width would throw ArithmeticException here.
                KeyX[i] = (KeyX[i] * devicePoint.x) / displayMetrics.widthPixels;
            } else{
                KeyX[i] = (KeyX[i] * devicePoint.y) / displayMetrics.heightPixels;
            }
        }
        // Re-encodes each scaled value big-endian into two bytes. Only the low 16 bits survive, so
        // values outside 0..65535 wrap.
        for(int i=0,j=0;i<KeyX.length;i++)
        {
            KeyY[j++]   = (byte)((KeyX[i]>>8)&0xff);
            KeyY[j++]   = (byte)(KeyX[i]&0xff);
        }
        // Overwrites the key inside the caller's TypedKeyData, so the caller's object holds scaled
        // coordinates after this call, even if the command then fails.
        typedKeyData.setKey(KeyY);
        // The scaled key data goes to the device in an ExchangeKeyCommand, and the byte result of
        // its response is returned unchanged.
        ExchangeKeyCommand.Response execute = (ExchangeKeyCommand.Response) execute(new ExchangeKeyCommand(typedKeyData));
        return  execute.getResult();
    }


    @Override
    public LoadPKResultCode loadPublicKey(LoadPKType loadPKType, int keyIndex, String keyStr, byte[] modulus, byte[] modlen, byte[] exponent, byte[] signdata) {
        // Public key loading is not implemented; every call throws regardless of arguments.
        throw new UnsupportedOperationException("not support this method yet!");
    }

    @Override
    public boolean isReady() {
        try {
            // Readiness means only that the ready command completed without an exception; any
            // failure reads as not ready.
            execute(KeyCommandFactory.readyCommand());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isWorkingKeyLoaded(WorkingKeyType keyType, int groupIndex) {
        try {
            // A loaded key is inferred from the key check command succeeding for this type and
            // group. Any exception reads as not loaded.
            execute(KeyCommandFactory.keyCheckCommand(keyType, groupIndex));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public byte[] encryptWorkingKey(KeyWorkingMode encryMode, WorkingKeyType keyType, int groupIndex, int keyIndex, byte[] keyData, byte[] extendPara) {
        // Only the upper bound is checked, against the single-byte maximum of 255, before anything
        // is sent; negative indexes go through to the command.
        if (keyIndex > 0xff) {
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        }
        // The mode, key type, group, index, key data and extra parameter are passed straight into
        // one WorkingKeyCommand. The returned key value comes from the response.
        WorkingKeyCommand command = new WorkingKeyCommand(encryMode, keyType, groupIndex, keyIndex, keyData, extendPara);
        WorkingKeyCommand.Response response = (WorkingKeyCommand.Response) execute(command);
        String answer = response.getAnswerCode();
        // The device answer code must be exactly "00". Anything else is raised as
        // DeviceRTException -103 carrying the code.
        if (!answer.equals("00")) {
            throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answer);
        }
        return response.getKeyValue();
    }

    @Override
    public byte[] calculateWorkingKeyCheck(WorkingKeyType calcKeyType, int groupIdx, int keyIdx, byte[] seed, byte[] expect) {
        if (keyIdx > 0xff) {
            throw new DeviceRTException(-103, "load working key failed: Index greater than 255");
        }
        // Reuses WorkingKeyCommand with the mode fixed to ENCRYPT. The seed is sent as the key
        // data and expect as the extra parameter, so the check value is whatever the device
        // returns for that encryption.
        WorkingKeyCommand command = new WorkingKeyCommand(KeyWorkingMode.ENCRYPT, calcKeyType, groupIdx, keyIdx, seed, expect);
        WorkingKeyCommand.Response response = (WorkingKeyCommand.Response) execute(command);
        String answer = response.getAnswerCode();
        if (!answer.equals("00")) {
            throw new DeviceRTException(-103, "load working key failed: AnswerCode = " + answer);
        }
        return response.getKeyValue();
    }

    @Override
    public PinDataPair calculateMac(MacAlgorithm algorithm, KeyManageType keyMngType, KeyHandle keyPos, byte[] macSource, byte[] extendPara) {
        // MAC is computed in a single ONLY_BLOCK command, so macSource is sent whole rather than
        // in chained blocks.
        CalcMacCommand macCommand = new CalcMacCommand(CalcMacCommand.MacBlockType.ONLY_BLOCK, algorithm, keyMngType, keyPos, macSource, extendPara);
        CalcMacCommand.CalcMacResponse macResponse = (CalcMacCommand.CalcMacResponse) execute(macCommand);
        String answerCode = macResponse.getAnswerCode();
        // Compared as "00".equals(...), so a null answer code is also rejected as -103 rather than
        // throwing NullPointerException.
        if (!"00".equals(answerCode)) {
            throw new DeviceRTException(-103, "calcMac failed: AnswerCode = " + answerCode);
        }
        return macResponse.getMacPair();
    }

    @Override
    public void startOnlinePinInput(String expectdInputTitle, KeyHandle keypos, int groupIndex, byte[] randomKey, byte[] accountData, PinConfirmType pinConfirmType,
                                    long spinWait, TimeUnit timeUnit, PinInputConfig listener,
                                    PeripheralMonitor[] monitors, DeviceEventListener<K21PininutEvent> pinListener) {
        // TimeUnit.toSeconds truncates, so 1500 ms becomes 1 second and anything under one second
        // becomes 0. The long is then narrowed to int.
        int timeToSecond = (int) timeUnit.toSeconds(spinWait);
        // Key management is fixed to MKSK and the account input to UNUSE_ACCOUNT with a null
        // account number, whatever the caller intends. The account data bytes and random key
        // travel as separate arguments.
        OnlinePinInputCommand encryptRequest = new OnlinePinInputCommand(keypos, KeyManageType.MKSK, AccountInputType.UNUSE_ACCOUNT, null, groupIndex,
                accountData, pinConfirmType, expectdInputTitle, timeToSecond, listener, monitors, randomKey, 1);
        // The host waits three seconds longer than the timeout given to the device, so the
        // device's own timeout result can arrive before the async wait expires.
        executeAsync(encryptRequest, timeToSecond + 3, TimeUnit.SECONDS, pinListener, new ResultConverter() {

            @Override
            public DeviceEvent convert(Status2 status2) {
                return buildEvent(status2);
            }

            public K21PininutEvent buildEvent(Status2 status) {
                K21PininutEvent ret = null;
                try {
                    // Each status is first passed through the inherited executeRequest, and the
                    // converter works on what it returns, not on the raw status.
                    status = executeRequest(status);
                    if (status == null) {
                        // A null status becomes an argument-less event, the same event the cancel
                        // branch below emits.
                        ret = new K21PininutEvent();
                    } else if (status instanceof OnlinePinInputCommand.NotifyResponse) {
                        OnlinePinInputCommand.NotifyResponse notification = (OnlinePinInputCommand.NotifyResponse) status;
                        // Notification code 0x0d is reported as ENTER, 0x0a as BACKSPACE and 0x0f
                        // as CLEAR. Any other code becomes an error event.
                        if (notification.getCode() == 0x0d) {
                            ret = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                        } else if (notification.getCode() == 0x0a) {
                            ret = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                        } else if (notification.getCode() == 0x0f) {
                            ret = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                        } else {
                            // Unrecognised notification codes are delivered as an error event
                            // carrying the code as hex, not thrown.
                            DeviceInvokeException e = new DeviceInvokeException("unknown notification type!" + HexUtil2.bytesToHex(new byte[]{((byte) notification.getCode())}));
                            ret = new K21PininutEvent(e);
                        }
                    } else {
                        OnlinePinInputCommand.ResultResponse onlinePinResult = (OnlinePinInputCommand.ResultResponse) status;
                        // Anything that is not a notification is cast to ResultResponse. A
                        // different status type fails the cast, and the catch below turns that
                        // into an error event.
                        if (CANCEL_CODE2 == onlinePinResult.getReturnCode()) {
                            //按取消键
                            logger.info("user cancel input:return code:" + onlinePinResult.getReturnCode());
                            ret = new K21PininutEvent();
                        } else if (SWIPE_CARD_CODE == onlinePinResult.getReturnCode()) {
                            //刷卡
                            ret = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                        } else if (IC_CARD_CODE == onlinePinResult.getReturnCode()) {
                            //插卡
                            ret = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
                            // When a card is inserted during PIN entry, the common card reader
                            // module is switched to IC reading only. This assumes the module
                            // returned is an ExtendedCardReaderModule.
                            ExtendedCardReaderModule cardModule = (ExtendedCardReaderModule) getDevice().getModule(ModuleType.COMMON_CARDREADER);
                            cardModule.setModuleTypes(new ModuleType[]{ModuleType.COMMON_ICCARDREADER});
                        } else {
                            ret = new K21PininutEvent(onlinePinResult.getLength(), onlinePinResult.getPinBlock(), onlinePinResult.getKsn());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while converting, including the cast failures above, reaches
                    // the listener as an error event instead of escaping the converter.
                    ret = new K21PininutEvent(e);
                }

                return ret;
            }
        });

        // Stored only after executeAsync returns, so until then the inherited pendingRequest still
        // refers to any earlier command.
        pendingRequest = encryptRequest;

    }

    @Override
    public void startPinEntryWithAccount(String inputDesc, KeyHandle groupUseType, KeyManageType pinType,
                                         AccountInputType accountType, String accountNo,
                                         int keyIndex, byte[] expectedPinLens, byte[] randomKey,
                                         PinConfirmType pinConfirmType, long spinWait, TimeUnit timeUnit1,
                                         PinInputConfig listener,
                                         PeripheralMonitor[] monitors, DeviceEventListener<K21PininutEvent> pinListener) {
        final int timeToSecond = (int) timeUnit1.toSeconds(spinWait); //读取密码的超时时间
        int waitTimeToSecond = timeToSecond + 3; //等待结果的超时时间比读取密码超时时间多3秒
        AbstractCommand pinRequest = null;
        long waitTime = waitTimeToSecond;
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        ResultConverter converter = null;

        // Precondition: an account number is required unless the account type is UNUSE_ACCOUNT;
        // otherwise this throws -113 before any command is built.
        if (accountNo == null && accountType != AccountInputType.UNUSE_ACCOUNT) {
            throw new DeviceRTException(-113,"startstandardPininput failed:acctSymbol is null");
        }
        // FIXED key management uses FixedPinInputCommand with its own response types. Every other
        // type uses OnlinePinInputCommand, and the two converters differ only in the response
        // classes they test and cast.
        if (KeyManageType.FIXED.equals(pinType)) {
            pinRequest = new FixedPinInputCommand(groupUseType, pinType, accountType, accountNo, keyIndex, randomKey, pinConfirmType,
                    inputDesc, timeToSecond,
                    listener, monitors, expectedPinLens);
            // Same notification and result mapping as in startOnlinePinInput, including the swipe
            // and IC card events, applied to FixedPinInputCommand responses.
            converter = new ResultConverter() {
                @Override
                public DeviceEvent convert(Status2 status) {
                    return buildEvent(status);
                }

                public K21PininutEvent buildEvent(Status2 status) {
                    K21PininutEvent ret = null;
                    try {
                        status = executeRequest(status);
                        if (status == null) {
                            ret = new K21PininutEvent();
                        } else if (status instanceof FixedPinInputCommand.NotifyResponse) {
                            FixedPinInputCommand.NotifyResponse notification = (FixedPinInputCommand.NotifyResponse) status;
                            if (notification.getCode() == 0x0d) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (notification.getCode() == 0x0a) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else if (notification.getCode() == 0x0f) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                            } else {
                                DeviceInvokeException e = new DeviceInvokeException("unknown notification type!" + HexUtil2.bytesToHex(new byte[]{((byte) notification.getCode())}));
                                ret = new K21PininutEvent(e);
                            }
                        } else {
                            FixedPinInputCommand.ResultResponse onlinePinResult = (FixedPinInputCommand.ResultResponse) status;
                            // Logs length and KSN for every result before the return code is
                            // examined, so cancelled and card-event results are logged too.
                            logger.info("len=" +  onlinePinResult.getLength() + "ksn=" + onlinePinResult.getKsn());
                            if (CANCEL_CODE2 == onlinePinResult.getReturnCode()) {
                                //按取消键
                                logger.info("user cancel input:return code:" + onlinePinResult.getReturnCode());
                                ret = new K21PininutEvent();
                            } else  if (SWIPE_CARD_CODE == onlinePinResult.getReturnCode()) {
                                //刷卡
                                ret = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                            } else if (IC_CARD_CODE == onlinePinResult.getReturnCode()) {
                                //插卡
                                ret = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
                                ExtendedCardReaderModule cardModule = (ExtendedCardReaderModule) getDevice().getModule(ModuleType.COMMON_CARDREADER);
                                cardModule.setModuleTypes(new ModuleType[]{ModuleType.COMMON_ICCARDREADER});
                            } else {
                                ret = new K21PininutEvent(onlinePinResult.getLength(), onlinePinResult.getPinBlock(), onlinePinResult.getKsn());
                            }

                        }
                    } catch (Exception e) {
                        ret = new K21PininutEvent(e);
                    }
                    return ret;
                }
            };

        } else {
            // The caller's key management type, account type and account number are passed through
            // here, unlike in startOnlinePinInput, which fixes them.
            pinRequest = new OnlinePinInputCommand(groupUseType, pinType, accountType, accountNo, keyIndex, randomKey, pinConfirmType,
                    inputDesc, timeToSecond, listener, monitors, expectedPinLens, -1);
            converter = new ResultConverter() {
                @Override
                public DeviceEvent convert(Status2 status) {
                    return buildEvent(status);
                }

                public K21PininutEvent buildEvent(Status2 status) {
                    K21PininutEvent ret = null;
                    try {
                        status = executeRequest(status);
                        if (status == null) {
                            ret = new K21PininutEvent();
                        } else if (status instanceof OnlinePinInputCommand.NotifyResponse) {
                            OnlinePinInputCommand.NotifyResponse notification = (OnlinePinInputCommand.NotifyResponse) status;
                            if (notification.getCode() == 0x0d) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (notification.getCode() == 0x0a) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else if (notification.getCode() == 0x0f) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                            } else {
                                DeviceInvokeException e = new DeviceInvokeException("unknown notification type!" + HexUtil2.bytesToHex(new byte[]{((byte) notification.getCode())}));
                                ret = new K21PininutEvent(e);
                            }
                        } else {
                            OnlinePinInputCommand.ResultResponse onlinePinResult = (OnlinePinInputCommand.ResultResponse) status;
                            if (CANCEL_CODE2 == onlinePinResult.getReturnCode()) {
                                //按取消键
                                logger.info("user cancel input:return code:" + onlinePinResult.getReturnCode());
                                ret = new K21PininutEvent();
                            } else if (SWIPE_CARD_CODE == onlinePinResult.getReturnCode()) {
                                //刷卡
                                ret = new K21PininutEvent(K21PininutEvent.PinState.SWIPCARD, -1, null, null);
                            } else if (IC_CARD_CODE == onlinePinResult.getReturnCode()) {
                                //插卡
                                ret = new K21PininutEvent(K21PininutEvent.PinState.ICCARD, -1, null, null);
                                ExtendedCardReaderModule cardModule = (ExtendedCardReaderModule) getDevice().getModule(ModuleType.COMMON_CARDREADER);
                                cardModule.setModuleTypes(new ModuleType[]{ModuleType.COMMON_ICCARDREADER});
                            } else {
                                ret = new K21PininutEvent(onlinePinResult.getLength(), onlinePinResult.getPinBlock(), onlinePinResult.getKsn());
                            }
                        }
                    } catch (Exception e) {
                        ret = new K21PininutEvent(e);
                    }

                    return ret;
                }
            };
        }

        // The timeout computed above (spin wait plus three seconds) is used here; the listener
        // receives whatever the chosen converter builds.
        executeAsync(pinRequest, waitTime, timeUnit2, pinListener, converter);
        // The command is recorded as pending only after dispatch, as in the other async starters.
        pendingRequest = pinRequest;
    }

    @Override
    public PinInputEvent readPinInput(KeyHandle groupIndex, KeyManageType pindiversifyingType, AccountInputType accountType, String acctStandard, int keyIndex, byte[] expectPinLen, boolean confirmInput, String inputTitle, long spinWait, TimeUnit timeUnit) {
        // Seconds are truncated as in startOnlinePinInput, and the blocking wait again allows
        // three extra seconds beyond the device timeout.
        final int toSecond = (int) timeUnit.toSeconds(spinWait);
        int waitSec = toSecond + 3;
        AbstractCommand pinRequest = null;
        // Same FIXED versus non-FIXED split as the async methods. Here each branch waits inline
        // and returns a PinInputEvent or null.
        if (KeyManageType.FIXED.equals(pindiversifyingType)) {
            //针对不加密的那种锁定式输入进行处理
            pinRequest = new FixedPinInputCommand(groupIndex, pindiversifyingType, accountType, acctStandard, keyIndex, expectPinLen,
                    confirmInput ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
                    inputTitle, toSecond, null, null, null);
            // Set before the blocking call, so pendingRequest already refers to this command while
            // executeWithTimeout waits.
            pendingRequest = pinRequest;
            // A null result from the timed wait is returned to the caller as null.
            Status2 onlinePinResult = executeWithTimeout(pinRequest, waitSec, TimeUnit.SECONDS);
            if (onlinePinResult == null) {
                return null;
            } else if (onlinePinResult instanceof FixedPinInputCommand.NotifyResponse) {
                // A notification arriving in blocking mode ends the read with null, so keystroke
                // events cannot be observed through this method.
                logger.info("not support notification using blocking method!");
                return null;
            } else {
                FixedPinInputCommand.ResultResponse result = (FixedPinInputCommand.ResultResponse) onlinePinResult;
                // Cancel also returns null, so callers cannot tell cancel, timeout and an
                // unsupported notification apart by the return value.
                if (CANCEL_CODE2 == result.getReturnCode()) {
                    logger.info("user cancel input:return code:" + result.getReturnCode());
                    return null;
                }
                // Success carries the PIN length, PIN block and KSN from the device result.
                return new PinInputEvent(result.getLength(), result.getPinBlock(), result.getKsn());
            }
        } else {
            //针对非FIXED方式的输入进行处理
            pinRequest = new OnlinePinInputCommand(groupIndex, pindiversifyingType, accountType, acctStandard, keyIndex, expectPinLen,
                    confirmInput ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
                    inputTitle, toSecond, null, null, null, -1);
            pendingRequest = pinRequest;
            // Same timed wait as the FIXED branch, with results cast to OnlinePinInputCommand
            // types.
            final Status2 onlinePinResult = executeWithTimeout(pinRequest, waitSec, TimeUnit.SECONDS);
            if (onlinePinResult == null) {
                //异常返回值处理
                return null;
            } else if (onlinePinResult instanceof OnlinePinInputCommand.NotifyResponse) {
                logger.info("not support notification using blocking method!");
                return null;
            } else {
                OnlinePinInputCommand.ResultResponse result = (OnlinePinInputCommand.ResultResponse) onlinePinResult;

                if (CANCEL_CODE2 == result.getReturnCode()) {
                    logger.info("user cancel input:return code:" + result.getReturnCode());
                    return null;
                }
                return new PinInputEvent(result.getLength(), result.getPinBlock(), result.getKsn());
            }
        }
    }

    @Override
    public void startPinInput(KeyHandle groupIndex, KeyManageType pindiversifyingType, AccountInputType accountType, String accountNo, int keyIndex, byte[] expectPinLen, boolean confirmInput, String inputTitle, long spinWait, TimeUnit timeUnit, DeviceEventListener<PinInputEvent> pinInputEventListener) {
        // Same timeout derivation as readPinInput. Results are delivered to the PinInputEvent
        // listener instead of being returned.
        final int toSecond = (int) timeUnit.toSeconds(spinWait);
        int waitSec = toSecond + 3;
        AbstractCommand pinRequest = null;
        long waitTime = waitSec;
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        ResultConverter converter = null;

        // FIXED input goes through FixedPinInputCommand with confirmation derived from
        // confirmInput. The monitor and listener arguments are left null.
        if (KeyManageType.FIXED.equals(pindiversifyingType)) {
            //针对不加密的那种锁定式输入进行处理
            pinRequest = new FixedPinInputCommand(groupIndex, pindiversifyingType, accountType, accountNo, keyIndex, expectPinLen,
                    confirmInput ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
                    inputTitle, toSecond, null, null, null);
            // This converter and the one below map notifications to ENTER, BACKSPACE and CLEAR and
            // cancel to an empty event. Every other return code, including swipe and IC card
            // codes, becomes a PIN result event.
            converter = new ResultConverter() {
                @Override
                public DeviceEvent convert(Status2 status) {
                    return buildEvent(status);
                }

                public PinInputEvent buildEvent(Status2 status) {
                    PinInputEvent ret = null;
                    try {
                        // Statuses are passed through executeRequest first, as in the other
                        // converters, and a null outcome becomes an empty event.
                        status = executeRequest(status);
                        if (status == null) {
                            ret = new PinInputEvent();
                        } else if (status instanceof FixedPinInputCommand.NotifyResponse) {
                            FixedPinInputCommand.NotifyResponse notification = (FixedPinInputCommand.NotifyResponse) status;
                            if (notification.getCode() == 0x0d) {
                                ret = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (notification.getCode() == 0x0a) {
                                ret = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else if (notification.getCode() == 0x0f) {
                                ret = new K21PininutEvent(PinInputEvent.NotifyStep.CLEAR);
                            } else {
                                DeviceInvokeException e = new DeviceInvokeException("unknown notification type!" + HexUtil2.bytesToHex(new byte[]{((byte) notification.getCode())}));
                                ret = new PinInputEvent(e);
                            }
                        } else {
                            // Non-notification statuses are cast to the FIXED result type; a
                            // mismatch is caught below and delivered as an error event.
                            FixedPinInputCommand.ResultResponse result = ((FixedPinInputCommand.ResultResponse) status);
                            if (CANCEL_CODE2 == result.getReturnCode()) {
                                logger.info("user cancel input:return code:" + result.getReturnCode());
                                ret = new PinInputEvent();
                            } else {
                                ret = new PinInputEvent(result.getLength(), result.getPinBlock(), result.getKsn());
                            }
                        }
                    } catch (Exception e) {
                        ret = new PinInputEvent(e);
                    }
                    return ret;
                }
            };
        } else {
            // Non-FIXED input goes through OnlinePinInputCommand with the caller's account data
            // and no listener or monitors.
            pinRequest = new OnlinePinInputCommand(groupIndex, pindiversifyingType, accountType, accountNo, keyIndex, expectPinLen,
                    confirmInput ? PinConfirmType.ENABLE_ENTER : PinConfirmType.DISABLE_ENTER,
                    inputTitle, toSecond, null, null, null, -1);
            converter = new ResultConverter() {
                @Override
                public DeviceEvent convert(Status2 status) {
                    return buildEvent(status);
                }

                // Mirrors the FIXED converter, casting to OnlinePinInputCommand response classes
                // instead.
                public PinInputEvent buildEvent(Status2 status) {
                    PinInputEvent ret = null;
                    try {
                        status = executeRequest(status);
                        if (status == null) {
                            ret = new PinInputEvent();
                        } else if (status instanceof OnlinePinInputCommand.NotifyResponse) {
                            OnlinePinInputCommand.NotifyResponse notification = (OnlinePinInputCommand.NotifyResponse) status;
                            if (notification.getCode() == 0x0d) {
                                ret = new PinInputEvent(PinInputEvent.NotifyStep.ENTER);
                            } else if (notification.getCode() == 0x0a) {
                                ret = new PinInputEvent(PinInputEvent.NotifyStep.BACKSPACE);
                            } else if (notification.getCode() == 0x0f) {
                                ret = new PinInputEvent(PinInputEvent.NotifyStep.CLEAR);
                            } else {
                                DeviceInvokeException e = new DeviceInvokeException("unknown notification type!" + HexUtil2.bytesToHex(new byte[]{((byte) notification.getCode())}));
                                ret = new PinInputEvent(e);
                            }
                        } else {
                            OnlinePinInputCommand.ResultResponse result = ((OnlinePinInputCommand.ResultResponse) status);
                            if (CANCEL_CODE2 == result.getReturnCode()) {
                                logger.info("user cancel input:return code:" + result.getReturnCode());
                                ret = new PinInputEvent();
                            } else {
                                ret = new PinInputEvent(result.getLength(), result.getPinBlock(), result.getKsn());
                            }
                        }

                    } catch (Exception e) {
                        ret = new PinInputEvent(e);
                    }

                    return ret;
                }
            };
        }

        // Dispatches with the extended wait, then records the command as pending after the call
        // returns.
        executeAsync(pinRequest, waitTime, timeUnit2, pinInputEventListener, converter);
        pendingRequest = pinRequest;

    }

    @Override
    public byte[] convertLegacyPinBlock(byte[] legacyPinBlock) {
        // The legacy block is wrapped as key data and sent through the same ExchangeKeyCommand path that
        // packKeyData uses, but without coordinate scaling.
        ExchangeKeyCommand.Response response = (ExchangeKeyCommand.Response) execute(new ExchangeKeyCommand(new TypedKeyData(legacyPinBlock)));
        // Returns the device's converted bytes without checking any answer code; a failed command
        // surfaces only as an exception from execute.
        return response.getResult();
    }

    @Override
    public boolean isBusy() {
        try {
            // Returns true when the busy command completes and false when it throws, so the result
            // reflects whether the command succeeded, not a separately read busy flag.
            execute(KeyCommandFactory.busyCommand());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
