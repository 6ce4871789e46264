/*
 * Holds the outcome of a pinpad exchange as a TransResultCode and a byte array; only the code can
 * be replaced after construction, since the data field has no setter.
 */
package device.pinpad;

import com.newland.mtype.module.common.externalPin.TransResultCode;

public class PinResult {
    private TransResultCode resultCode;
    private byte[] data;


    public PinResult(TransResultCode resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public TransResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(TransResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
