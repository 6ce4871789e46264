/*
 * Callback interface that receives an OfflinePinVerifyResult and returns an int.
 */
package com.landicorp.pinpad;

public interface OfflinePinVerifyListener {
    public abstract int handleOfflineVerifyResult(OfflinePinVerifyResult offlinePinVerifyResult);
}
