/*
 * Base PIN-pad operations layered on BaseDevice: loading KSNs and public keys, encrypting and
 * decrypting with a KeyHandle, deriving account and MAC keys, exporting keys, and running PIN
 * input. Results come back either in small holder types (KsnLoadResult, KeyDataPair, PinDataPair,
 * FlaggedData) or as raw byte arrays. PIN input comes in two forms with identical arguments: one
 * hands its result to a listener, the other returns it.
 */
package app.pin;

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

import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;

public interface PinOperations extends BaseDevice
{
    KsnLoadResult loadKsn(KSNKeyType ksnType, int expectedPinLength, byte[] data, byte[] pan, int idx, byte[] expectedCiphertext);
    /**
     * Unlike loadKsn, which wraps its code together with returned bytes, this reports only the
     * library's LoadPKResultCode.
     */
    LoadPKResultCode loadPublicKey(LoadPKType pkType, int expectedPinLength, String inputterId, byte[] checkValue, byte[] data, byte[] expectedCiphertext, byte[] keyMaterial);
    byte[] encryptData(EncryptAlgorithm encryptAlgorithm, KeyHandle keyHandle, byte[] data, byte[] expectedCiphertext);
    KeyDataPair deriveAccountKeys(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String accountData, byte[] expectedCiphertext);
    PinDataPair deriveMacKeys(MacAlgorithm macAlgorithm, KeyManageType keyManageType, KeyHandle keyHandle, byte[] macData);
    byte[] calculateWorkingKeyCheck(WorkingKeyType workingKeyType, int expectedPinLength, int expectedInputType, byte[] maxRetries, byte[] checkLimit);
    FlaggedData exportKey(KeyType keyType, int expectedPinLength, byte[] data);
    void close();
    /**
     * This deprecated pair with encryptLegacy takes an EncryptType, alongside the
     * EncryptAlgorithm-based encryptData and decryptData.
     */
    @Deprecated byte[] decryptLegacy(KeyHandle keyHandle, EncryptType encryptType, byte[] data, byte[] expectedCiphertext);
    byte[] encryptWithKek(KekUsingType kekUsingType, int expectedPinLength, byte[] data, byte[] pan, int idx);
    @Deprecated byte[] encryptLegacy(KeyHandle keyHandle, EncryptType encryptType, byte[] data, byte[] expectedCiphertext);
    /**
     * Returns nothing and hands the PinInputEvent to the listener; readPinInput takes the same
     * arguments without the listener and returns the event directly instead.
     */
    void startPinInput(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String accountData, int expectedPinLength, byte[] pan, boolean randomKeypad, String keypadLayout, long timeout, TimeUnit timeunit, com.newland.mtype.event.DeviceEventListener<PinInputEvent> ret);
    PinInputEvent readPinInput(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String accountData, int expectedPinLength, byte[] pan, boolean randomKeypad, String keypadLayout, long timeout, TimeUnit timeunit);
    byte[] decryptData(EncryptAlgorithm encryptAlgorithm, KeyHandle keyHandle, byte[] data, byte[] expectedCiphertext);
}
