/*
 * Key bytes tagged with how the extra bytes were supplied; the constructor chosen fixes the type
 * byte, and PinDevice.packKeyData receives the whole object.
 */
package app.pin;

public class TypedKeyData
{
    private static final byte TYPE_PLAIN = 0;
    private static final byte TYPE_TEXT = 1;
    private static final byte TYPE_PAIRED = 2;

    private byte[] key;
    private byte type;
    private byte[] extra;

    public TypedKeyData(byte[] key)
    {
        this.key = key;
        // A plain key leaves extra null.
        type = TYPE_PLAIN;
    }

    public TypedKeyData(byte[] key, String text)
    {
        this.key = key;
        type = TYPE_TEXT;
        // Text is encoded with the platform default charset; a null text throws
        // NullPointerException.
        extra = text.getBytes();
    }

    public TypedKeyData(byte[] key, byte[] value)
    {
        this.key = key;
        type = TYPE_PAIRED;
        extra = value;
    }

    public byte[] getKey()
    {
        return key;
    }

    public byte[] getExtra()
    {
        return extra;
    }

    public byte getType()
    {
        return type;
    }

    /**
     * Replaces only the key; type and extra keep the values the constructor set.
     */
    public void setKey(byte[] key)
    {
        this.key = key;
    }
}
