/*
 * Declares the operations of a pinpad device, extending BaseDevice: PIN entry, data and PIN
 * encryption, MAC calculation, working-key loading, and setup of the pinpad type and serial line.
 * Most cryptographic calls take the key as a KeyHandle, while encryptWithKey takes a plain master
 * key index. waitPinResult is the one method returning a PinResult, which pairs a TransResultCode
 * with response bytes.
 */
package device.pinpad;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.ExternalPinpadType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKeyType;

import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;
import app.pin.KeyHandle;

public interface ExternalPinpad extends BaseDevice {
    /**
     * Returns the PinInputEvent directly; inputPinAsync takes the same arguments and hands its
     * event to the listener instead.
     */
    PinInputEvent inputPinSync(KeyHandle key, KeyManageType keyManageType, AccountInputType accountInputType, String cardNo, int supportedPinLen, byte[] numKeys, boolean needsSysEnterKey, long time, TimeUnit unit, int controlMask);

    void inputPinAsync(KeyHandle key, KeyManageType keyManageType, AccountInputType accountInputType, String cardNo, int supportedPinLen, byte[] numKeys, boolean needsSysEnterKey, long time, TimeUnit unit, int controlMask, DeviceEventListener<PinInputEvent> pinInputEventListener);

    void startPinInput(int type,int baIndex,int length,DeviceEventListener<PinInputEvent> pinInputEventListener);


    /**
     * encryptData and encryptPin share one parameter list: a key handle, a cipher type, an IV that
     * may be null, the input bytes and an int of key options.
     */
    byte[] encryptData(KeyHandle key, EncryptType encryptType, byte[] ivOrNull, byte[] dataIn, int keyOptions);

    byte[] calculateMac(MacAlgorithm algorithm, KeyHandle key, byte[] dataIn, int keyOptions);

    byte[] encryptWithKey(int masterKeyIndex, byte[] dataIn);

    byte[] encryptPin(KeyHandle key, EncryptType encryptType, byte[] ivOrNull, byte[] dataIn, int keyOptions);

    byte[] loadWorkingKey(WorkingKeyType workingKeyType, int usage, int algorithm, byte[] key);


    void setPinpadType(ExternalPinpadType type);

    /**
     * The serial settings are four enums: baud rate, data bits, parity and stop bits, with
     * StopBitType coming from the pin package rather than the external pinpad package.
     */
    void setSerialParams(BaudrateType baudrateType, DataBitType dataBitType, OddEvenCheckType oddEvenCheckType, StopBitType stopBitType);

    void reset();

    PinResult waitPinResult(int i, int sdkCommand, TimeUnit unit, byte[] attach);
}
