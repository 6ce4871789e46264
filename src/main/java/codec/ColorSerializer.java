/*
 * Maps a Color2 to its two-byte form and rebuilds one from exactly two bytes.
 */
package codec;

import lcd2.Color2;
import serializer.ValueType;

/**
 * 颜色型编解码器
 * 
 */
public class ColorSerializer implements ValueType {

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		if (len != 2) {
			throw new IllegalArgumentException("len should be 2");
		}
		// A fresh two-byte copy goes to Color2, so the caller's buffer is not handed to the new
		// object.
		byte[] rgb = new byte[2];
		System.arraycopy(data, off, rgb, 0, 2);
		return new Color2(rgb);
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof Color2)) {
			throw new IllegalArgumentException("ColorSerializer not support type:" + obj.getClass());
		}
		return ((Color2) obj).getBytes();
	}
}
