/*
 * Read-only pair of byte arrays returned by deriveMacKeys and calculateMac; it has no setters,
 * though the arrays themselves stay shared with the caller.
 */
package app.pin;

public class PinDataPair
{
    private byte[] first;
    private byte[] second;

    public PinDataPair(byte[] pFirst, byte[] pSecond)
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
}
