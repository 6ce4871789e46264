/*
 * Holds one tag and a byte value and encodes them as tag, length and value bytes. setTag
 * normalizes the tag through HexUtil2. The length uses a one-byte short form up to 127 bytes and a
 * long form above that, and pack joins the three parts into a new array.
 */
package com.newland.mtypex;

import tlv.Tlv;
import util.HexUtil2;

/**
 * tag, length, value三元组
 */
public class TlvElement implements Tlv{
	/**
	 * Only setTag writes this field, so the default constructor leaves it 0 until setTag is
	 * called.
	 */
	private int tag;
	protected byte[] value;

	public TlvElement(){}
	
	public TlvElement(int tag, byte[] value){
		setTag(tag);
		// The array is stored without a copy.
		this.value = value;
	}
	
	@Override
	public String getHexValue() {
		return HexUtil2.bytesToHex(value);
	}

	@Override
	public byte[] getLengthBytes() {
		if (value == null || value.length == 0) {
			// Null and empty values both encode as a single zero length byte.
			return new byte[1];
		}
		int numBytes = 0;
		int len = value.length;
		// Counts how many bytes the length needs. For example, 300 shifts to 1 and then to 0,
		// giving 2.
		while (len != 0) {
			len = len >> 8;
			numBytes++;
		}
		// Long form: a first byte of 0x80 plus the byte count, then the length big-endian. For
		// example, 200 gives 0x81 0xC8 and 300 gives 0x82 0x01 0x2C.
		if (numBytes > 1 || value.length > 127) {
			byte[] lenBytes = new byte[numBytes + 1];
			lenBytes[0] = (byte) (0x80 | numBytes);
			len = value.length;
			for (int i = numBytes; i > 0; i--) {
				lenBytes[i] = (byte) (len & 0xff);
				len = len >> 8;
			}
			return lenBytes;
		}
		// Short form for 1 to 127 bytes is one byte holding the length, so 5 gives 0x05.
		byte[] lenBytes = new byte[numBytes];
		lenBytes[0] = (byte) value.length;
		return lenBytes;
	}

	public void setTag(int tag) {
		this.tag = HexUtil2.normalizeTag(tag);
	}

	@Override
	public int getTag() {
		return this.tag;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	@Override
	public byte[] getValue() {
		return this.value;
	}

	@Override
	public byte[] pack() {
		// Tag bytes come from the tag's hex text, which has no leading zeros. For example, tag
		// 0x5A becomes "5a" and packs as one byte.
		byte[] tagBytes = HexUtil2.hexToBytes(Integer.toHexString(this.tag));
		byte[] lengthBytes = this.getLengthBytes();
		// A null value packs as the tag plus a single zero length byte, the same bytes an empty
		// value gives.
		if (this.value != null) {
			byte[] tlvBytes = new byte[tagBytes.length + lengthBytes.length + value.length];
			System.arraycopy(tagBytes, 0, tlvBytes, 0, tagBytes.length);
			System.arraycopy(lengthBytes, 0, tlvBytes, tagBytes.length, lengthBytes.length);
			System.arraycopy(value, 0, tlvBytes, tagBytes.length + lengthBytes.length, value.length);
			return tlvBytes;
		}
		else {
			byte[] tlvBytes = new byte[tagBytes.length + lengthBytes.length];
			System.arraycopy(tagBytes, 0, tlvBytes, 0, tagBytes.length);
			System.arraycopy(lengthBytes, 0, tlvBytes, tagBytes.length, lengthBytes.length);
			return tlvBytes;
		}

	}
}
