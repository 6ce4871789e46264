/*
 * Converts between packed BCD bytes and digit strings through HexUtil2, copying the requested
 * slice before decoding it.
 */
package codec;

import serializer.ValueType;
import util.HexUtil2;

/**
 * bcd解码器
 * 
 */
public class BcdSerializer implements ValueType {

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		byte[] tmp = new byte[len];
		System.arraycopy(data, off, tmp, 0, len);
		// Each BCD byte holds two digits, so len bytes yield len * 2 digits, e.g. 3 bytes give 6
		// digits.
		return HexUtil2.bcdToString(tmp, 0, len * 2, true);
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof String)) {
			throw new IllegalArgumentException("BCDSerializer not support type:" + obj.getClass());
		}
		return HexUtil2.stringToBcd(obj.toString(), true);
	}
}
