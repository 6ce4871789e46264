/*
 * Writes a Date as the 14 characters of yyyyMMddHHmmss and parses such characters back into a
 * Date.
 */
package codec;

import java.text.SimpleDateFormat;
import java.util.Date;

import serializer.ValueType;

/**
 * 日期型编解码器
 * 
 */
public class DateSerializer implements ValueType {
	private static final String DATE_FORMAT = "yyyyMMddHHmmss";

	@Override
	public Object deserialize(byte[] data, int off, int len) throws Exception {
		// 14 is the pattern length: four year digits plus five two-digit fields.
		if (len != 14) {
			throw new IllegalArgumentException("len should be 14");
		}
		byte[] dateTmp = new byte[len];
		System.arraycopy(data, off, dateTmp, 0, len);
		// A new SimpleDateFormat per call shares no parser state between threads; it is lenient by
		// default, so an out-of-range field such as month 13 rolls over instead of failing.
		return new SimpleDateFormat(DATE_FORMAT).parse(new String(dateTmp));
	}

	@Override
	public byte[] serialize(Object obj) throws Exception {
		if (!(obj instanceof Date)) {
			throw new IllegalArgumentException("DateSerializer not support type:" + obj.getClass());
		}
		return new SimpleDateFormat(DATE_FORMAT).format((Date) obj).getBytes();
	}
}
