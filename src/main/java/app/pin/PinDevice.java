/*
 * Full PIN-pad contract. It inherits key loading, encryption and PIN input from PinOperations, and
 * adds key-slot queries, working-key encryption, MAC calculation, listener-based PIN entry and
 * status checks. The two start methods return nothing and deliver K21PininutEvent results to the
 * supplied DeviceEventListener, so callers act on the result inside the listener rather than on
 * return.
 */
package app.pin;

import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.K21PininutEvent;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.WorkingKeyType;

import java.util.concurrent.TimeUnit;

public interface PinDevice extends PinOperations
{
    /**
     * Receives a TypedKeyData, whose type byte records whether its extra bytes are absent, encoded
     * text or a raw array.
     */
    byte[] packKeyData(TypedKeyData keyData);
    boolean isWorkingKeyLoaded(WorkingKeyType keyType, int keyIndex);
    byte[] encryptWorkingKey(KeyWorkingMode keyMode, WorkingKeyType keyType, int keyIndex, int encryptType, byte[] key, byte[] SNassertNo);
    boolean hasKeySlot(int keyIndex);
    @Deprecated byte[] convertLegacyPinBlock(byte[] data);
    /**
     * Takes the same inputs as startOnlinePinInput, plus key-management, account-type and
     * account-number arguments.
     */
    void startPinEntryWithAccount(String tag, KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String accountNo, int expectedPinLength, byte[] pan, byte[] expectedCiphertext, PinConfirmType pinConfirmType, long timeout, TimeUnit timeunit, com.newland.mtype.module.common.pin.PinInputConfig allowInputter, PeripheralMonitor[] peripheralMonitor, com.newland.mtype.event.DeviceEventListener<K21PininutEvent> ret);
    PinDataPair calculateMac(MacAlgorithm macAlgorithm, KeyManageType keyManageType, KeyHandle keyHandle, byte[] macData, byte[] expectedMac);
    void startOnlinePinInput(String tag, KeyHandle keyHandle, int expectedPinLength, byte[] pan, byte[] expectedCiphertext, PinConfirmType pinConfirmType, long timeout, TimeUnit timeunit, com.newland.mtype.module.common.pin.PinInputConfig allowInputter, PeripheralMonitor[] peripheralMonitor, com.newland.mtype.event.DeviceEventListener<K21PininutEvent> ret);
    boolean isReady();
    boolean isBusy();
}
