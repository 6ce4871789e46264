/*
 * Packs an Integer into a fixed number of bytes and reads it back, with the width kept in
 * byteLength and set by subclasses.
 */
package codec;

import serializer.ValueType;
import util.HexUtil2;

/**
 * 整型编解码器，默认1字节。
 * 
 * 
 */
public class IntegerSerializer implements ValueType {

	/**
	 * Width in bytes for both directions; 1 unless changed, e.g. TwoByteIntegerSerializer sets 2.
	 */
	private int byteLength = 1;

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		// The slice must match the width exactly, so a two-byte codec given len 4 throws.
		if (len != this.byteLength) {
			throw new IllegalArgumentException("len should be " + this.byteLength);
		}
		byte[] tmp = new byte[this.byteLength];
		System.arraycopy(data, off, tmp, 0, tmp.length);
		return HexUtil2.bytesToInt(tmp, 0, len, true);
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof Integer)) {
			throw new IllegalArgumentException("IntegerSerializer not support type:" + obj.getClass());
		}
		return HexUtil2.intToBytes((Integer) obj, byteLength, true);
	}

	public int getByteLength() {
		return byteLength;
	}

	/**
	 * No range check is made, and the new width applies to every later call on this instance.
	 */
	public void setByteLength(int byteLength) {
		this.byteLength = byteLength;
	}
}
