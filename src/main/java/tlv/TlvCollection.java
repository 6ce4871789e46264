package tlv;

import java.util.Enumeration;

/**
 * An ordered list of TLV entries that packs to and unpacks from BER-TLV bytes.
 */
public interface TlvCollection {
    void append(int tag, String value);

    void append(int tag, byte[] value);

    void append(Tlv entry);

    void unpack(byte[] in);

    void unpack(byte[] in, int offset, int length);

    Tlv getEntry(int index);

    void deleteByIndex(int index);

    void deleteByTag(int tag);

    Enumeration elements();

    Tlv find(int tag);

    int findIndex(int tag);

    Tlv findNextTLV();

    String getString(int tag);

    byte[] getValue(int tag);

    boolean hasTag(int tag);

    byte[] pack();
}
