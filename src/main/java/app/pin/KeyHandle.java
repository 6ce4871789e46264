/*
 * Identifies a key by index with optional data, and is passed to the encrypt, decrypt, MAC and
 * PIN-input operations; it has no setters.
 */
package app.pin;

public class KeyHandle
{
    private int index;
    private boolean hasData;
    private byte[] data;

    public KeyHandle(int index)
    {
        this(index, null);
        // Runs after the two-argument constructor has set hasData to true, so the flag reflects
        // which constructor was used: new KeyHandle(3) reports false, while new KeyHandle(3, null)
        // reports true.
        hasData = false;
    }

    public KeyHandle(int index, byte[] data)
    {
        this.index = index;
        this.data = data;
        hasData = true;
    }

    public int getIndex()
    {
        return index;
    }

    public byte[] getData()
    {
        return data;
    }

    public boolean hasData()
    {
        return hasData;
    }
}
