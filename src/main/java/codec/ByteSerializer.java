/*
 * Maps one Byte to a one-byte array and back.
 */
package codec;

import serializer.ValueType;

/**
 * byte编解码器
 * 
 */
public class ByteSerializer implements ValueType {

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		// Any slice other than exactly one byte is rejected, e.g. len 2 throws rather than taking
		// the first byte.
		if (len != 1) {
			throw new IllegalArgumentException("len should be 1");
		}
		return data[off];
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof Byte)) {
			throw new IllegalArgumentException("ByteSerializer not support type:" + obj.getClass());
		}
		return new byte[] { (Byte) obj };
	}

}
