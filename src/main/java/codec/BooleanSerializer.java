/*
 * Encodes a Boolean as a single byte, 0x01 for true and 0x00 for false.
 */
package codec;

import serializer.ValueType;

/**
 * 布尔类型编解码器
 * 
 */
public class BooleanSerializer implements ValueType {

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		// Only a byte equal to 1 reads as true; 0x02 or 0xFF read as false, and len is not
		// checked.
		return data[off] == 1;
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof Boolean)) {
			throw new IllegalArgumentException("BooleanSerializer not support type:" + obj.getClass());
		}
		Boolean in = (Boolean) obj;
		byte[] result = new byte[1];
		if (in) {
			result[0] = 0x01;
		}
		return result;
	}
}
