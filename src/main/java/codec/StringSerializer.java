/*
 * Converts between Strings and their GBK bytes, copying the requested slice before decoding it.
 */
package codec;

import serializer.ValueType;

/**
 * 字符串编解码器
 * 
 */
public class StringSerializer implements ValueType {

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		byte[] b = new byte[len];
		System.arraycopy(data, off, b, 0, len);
		// Decodes as GBK, matching the charset serialize encodes with.
		return new String(b, "GBK");
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof String)) {
			throw new IllegalArgumentException("StringSerializer not support type:" + obj.getClass());
		}
		// Throws UnsupportedEncodingException if the runtime lacks the GBK charset.
		return obj.toString().getBytes("GBK");
	}

}
