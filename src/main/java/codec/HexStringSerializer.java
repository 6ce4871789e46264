package codec;

import serializer.ValueType;
import util.HexUtil2;

public class HexStringSerializer implements ValueType {
    @Override
    public Object deserialize(byte[] data, int off, int len) throws Exception {
        // Converts the whole data array, ignoring off and len.
        return HexUtil2.bytesToHex(data);
    }

    @Override
    public byte[] serialize(Object obj) throws Exception {
        if (!(obj instanceof String)) {
            throw new IllegalArgumentException("StringHexSerializer not support type:" + obj.getClass());
        }
        return HexUtil2.hexToBytes(obj.toString());
    }
}
