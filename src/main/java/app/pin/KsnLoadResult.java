/*
 * Result of PinOperations.loadKsn: the SDK's KSN result code paired with a byte array, both stored
 * as given and both replaceable through setters.
 */
package app.pin;

import com.newland.mtype.module.common.pin.KSNLoadResultCode;

public class KsnLoadResult
{
    private KSNLoadResultCode result;
    private byte[] data;

    public KsnLoadResult(KSNLoadResultCode result, byte[] data)
    {
        this.result = result;
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }

    public KSNLoadResultCode getResult()
    {
        return result;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public void setResult(KSNLoadResultCode result)
    {
        this.result = result;
    }
}
