/*
 * Reads a byte slice as hex text and parses it as a base-16 Integer; encoding takes a hex String,
 * not an Integer.
 */
package codec;

import serializer.ValueType;
import util.HexUtil2;

import java.util.Arrays;

public class HexIntegerSerializer implements ValueType {
    @Override
    public Object deserialize(byte[] data, int off, int len) throws Exception {
        // Converts only the len bytes of data starting at off.
        String s = HexUtil2.bytesToHex(Arrays.copyOfRange(data, off, off + len));
        // Base-16 parsing throws NumberFormatException once the text exceeds 7FFFFFFF, e.g. for
        // four bytes whose first byte is 0x80 or above.
        return Integer.valueOf(s, 16);
    }

    @Override
    public byte[] serialize(Object obj) throws Exception {
        if (!(obj instanceof String)) {
            throw new IllegalArgumentException("StringHexSerializer not support type:" + obj.getClass());
        }
        return HexUtil2.hexToBytes(obj.toString());
    }
}
