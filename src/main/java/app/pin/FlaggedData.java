/*
 * Holder pairing a boolean flag with a byte array, returned by PinOperations.exportKey; the array
 * is stored by reference, not copied.
 */
package app.pin;

public class FlaggedData
{
    public boolean enabled;
    private byte[] data;

    public FlaggedData(boolean enabled, byte[] data)
    {
        this.enabled = enabled;
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
