/*
 * Converts a byte slice to a hex string for reading and a String of hex digits back to bytes for
 * writing, both via HexUtil2, so the two directions mirror each other.
 */
package codec;

import java.util.Arrays;

import serializer.ValueType;
import util.HexUtil2;

public class HexStringSerializer implements ValueType {
    @Override
    public Object deserialize(byte[] data, int off, int len) throws Exception {
        // Converts only the len bytes of data starting at off.
        return HexUtil2.bytesToHex(Arrays.copyOfRange(data, off, off + len));
    }

    @Override
    public byte[] serialize(Object obj) throws Exception {
        if (!(obj instanceof String)) {
            throw new IllegalArgumentException("StringHexSerializer not support type:" + obj.getClass());
        }
        return HexUtil2.hexToBytes(obj.toString());
    }
}
