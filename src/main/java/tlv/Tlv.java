package tlv;

/**
 * One tag-length-value entry.
 */
public interface Tlv {
    int getTag();

    void setTag(int tag);

    byte[] getValue();

    void setValue(byte[] value);

    String getHexValue();

    byte[] getLengthBytes();

    byte[] pack();
}
