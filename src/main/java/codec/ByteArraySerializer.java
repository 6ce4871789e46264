/*
 * Passes raw bytes through: decoding copies the requested slice, encoding hands back the caller's
 * own array.
 */
package codec;

import serializer.ValueType;

public class ByteArraySerializer implements ValueType {
    @Override
    public Object deserialize(byte[] data, int off, int len) throws Exception {
        byte[] tmp = new byte[len];
        System.arraycopy(data, off, tmp, 0, len);
        return tmp;
    }

    @Override
    public byte[] serialize(Object obj) throws Exception {
        if (!(obj instanceof byte[])) {
            throw new IllegalArgumentException("ByteArrSerializer not support type:" + obj.getClass());
        }
        // The same array instance is returned, so later changes by the caller alter the encoded
        // bytes.
        return (byte[]) obj;
    }
}
