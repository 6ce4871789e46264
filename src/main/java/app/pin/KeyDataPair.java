/*
 * Mutable pair of byte arrays returned by PinOperations.deriveAccountKeys; both arrays are kept by
 * reference, and either can be replaced later through its setter.
 */
package app.pin;

public class KeyDataPair
{
    private byte[] first;
    private byte[] second;

    public KeyDataPair(byte[] pFirst, byte[] pSecond)
    {
        first = pFirst;
        second = pSecond;
    }

    public byte[] getSecond()
    {
        return second;
    }

    public byte[] getFirst()
    {
        return first;
    }

    public void setSecond(byte[] value)
    {
        second = value;
    }

    public void setFirst(byte[] value)
    {
        first = value;
    }
}
