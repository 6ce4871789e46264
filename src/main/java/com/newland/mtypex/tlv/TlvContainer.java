package com.newland.mtypex.tlv;

import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.TlvElement;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Vector;

import tlv.Tlv;
import tlv.TlvCollection;
import util.HexUtil2;

/**
 * Tlv容器，扩展了TlvCollection的功能:
 * <ul>
 *     <li>可序列化</li>
 *     <li>可获取原始tlv list</li>
 * </ul>
 */
public class TlvContainer implements TlvCollection, Serializable {

	private static final long serialVersionUID = 3476094152729102968L;
	private Vector<Tlv> entries = new Vector<>();
	private int searchTag = 0;
	private int currentIndex = -1;

	/**
	 * Reads a BER-style length: below 0x80 the byte is the length itself; otherwise its low 7 bits
	 * give how many big-endian bytes follow, e.g. 0x82 0x01 0x00 yields 256.
	 */
	protected int readLength(ByteBuffer nextByte) {
		int length = nextByte.get() & 0xff;
		if ((length & 0x80) == 0x80) {
			length -= 0x80; // 将最高位 0x80 去掉
			int tlvPayloadLength = 0;
			int payloadFieldLength = length;
			for (int i = 0; i < payloadFieldLength; i++) {
				tlvPayloadLength = tlvPayloadLength << 8;
				tlvPayloadLength = tlvPayloadLength | (nextByte.get() & 0xff);
			}
			length = tlvPayloadLength;
		}
		return length;
	}


	@Override
	public void append(int tag, String value) {
		Tlv entry = new TlvElement(tag, HexUtil2.hexToBytes(value));
		append(entry);
	}

	@Override
	public void unpack(byte[] in) {
		int offset = 0;
		int length = in.length;
		ByteBuffer buffer = ByteBuffer.wrap(in, offset, length);

		while (hasMore(buffer)) {
			Tlv entry;
			entry = readEntry(buffer);
			if(entry != null) {
				append(entry);
			}
		}
	}

	public Tlv getEntry(int i) {
		return entries.get(i);
	}

	/**
	 * Add a new subfield
	 *
	 * @param tag
	 *            - the tag of the subfield
	 * @param value
	 *            - the value of the subfield
	 */
	@Override
	public void append(int tag, byte[] value) {
		Tlv entry = new TlvElement(tag, value);
		append(entry);
	}

	/**
	 * Parse input to get a list of subfield
	 */
	@Override
	public void unpack(byte[] in, int offset, int length) {
		ByteBuffer buffer = ByteBuffer.wrap(in, offset, length);
		while (hasMore(buffer)) {
			Tlv entry = readEntry(buffer);
			if(entry != null) {
				append(entry);
			}
		}
	}


	protected Tlv createEntry(int tag, byte[] value) {
		Tlv entry = new TlvElement(tag, value);

		return entry;
	}

	@Override
	public void append(Tlv entry) {
		entries.add(entry);
	}


	/**
	 * Returns null when only padding remained (tag 0), so callers skip it; a zero length gives an
	 * entry with a null value.
	 */
	private Tlv readEntry(ByteBuffer buffer) {
		int tag = readTag(buffer);
		Tlv entry = null;
		byte[] value = null;
		if (tag != 0) {
			if (!buffer.hasRemaining()) {
				throw new DeviceRTException(-105,"BAD TLV FORMAT - tag ("
						+ Integer.toHexString(tag)
						+ ") without length or value");
			}

			int length = readLength(buffer);

			// Checked before allocating so a declared length past the buffer end fails with -105
			// rather than an underflow.
			if (length > buffer.remaining()) {
				throw new DeviceRTException(-105,
						"BAD TLV FORMAT - tag (" + Integer.toHexString(tag)
								+ ") length (" + length
								+ ") exceeds available data.");
			}

			if (length > 0) {
				value = new byte[length];
				buffer.get(value);
			}
			entry = createEntry(tag, value);
		}
		return entry;
	}

	private boolean hasMore(ByteBuffer buffer) {
		return buffer.hasRemaining();
	}

	/**
	 * Skips leading 0x00/0xFF padding, then, when the low five bits are all set, keeps appending
	 * bytes while each added byte has bit 0x80 set, e.g. 9F 02 gives 0x9F02.
	 */
	private int readTag(ByteBuffer buffer) {
		int tag = buffer.get() & 0xff;

		// 跳过填充字节 0x00 / 0xFF
		if (tag == 0xff || tag == 0x00) {
			// If the buffer ends on padding, 0 is returned so the caller skips it.
			while ((tag == 0x00 || tag == 0xff) && hasMore(buffer)) {
				tag = buffer.get() & 0xff;
			}
			if (tag == 0x00 || tag == 0xff) {
				return 0;
			}
		}
		// 多字节标签
		if ((tag & 0x1F) == 0x1F) {
			do {
				tag = tag << 8;
				tag = tag | (buffer.get() & 0xff);
			} while ((tag & 0x80) == 0x80);
		}

		return tag;
	}

	/**
	 * 删除Tlv结构中的指定索引对应的Tlv。
	 */
	@Override
	public void deleteByIndex(int index) {
		entries.remove(index);
	}

	/**
	 * 删除Tlv结构中的指定标签的Tlv。
	 */
	@Override
	public void deleteByTag(int tag) {
		// The index only advances when nothing is removed, because removal shifts the next element
		// into slot i.
		for (int i = 0; i < entries.size();) {
			Tlv entry = (Tlv) entries.elementAt(i);
			if (entry.getTag() == tag) {
				entries.removeElement(entry);
			} else {
				i++;
			}
		}
	}

	/**
	 * Get all elements of the tlv structure
	 *
	 * @return an enumeration of all elements
	 */
	@Override
	public Enumeration elements() {
		return entries.elements();
	}

	/**
	 * Stores the normalized tag and hit position so findNextTLV can continue the same search; a
	 * miss resets the position to -1.
	 */
	@Override
	public Tlv find(int tag) {
		tag = HexUtil2.normalizeTag(tag) ;
		searchTag = tag;
		for (int i = 0; i < entries.size(); i++) {
			Tlv entry = (Tlv) entries.elementAt(i);
			if (entry.getTag() == tag) {
				currentIndex = i;
				return entry;
			}
		}
		currentIndex = -1;
		return null;
	}

	/**
	 * Get the 1st index of an element with given tag
	 *
	 * @param tag
	 *            - the tag of the subfield
	 * @return the 1st index of an element with given tag. If not found, -1 will
	 *         be returned.
	 */
	@Override
	public int findIndex(int tag) {
		searchTag = HexUtil2.normalizeTag(tag) ;
		for (int i = 0; i < entries.size(); i++) {
			Tlv entry = (Tlv) entries.elementAt(i);
			if (entry.getTag() == searchTag) {
				currentIndex = i;
				return i;
			}
		}
		currentIndex = -1;
		return -1;
	}

	/**
	 * Find the next TLV with the same tag as the previous find or findIndex call.
	 */
	@Override
	public Tlv findNextTLV() {
		int i,j;
		j = currentIndex;
		for(i=j+1; i<entries.size(); i++) {
			Tlv entry = (Tlv)entries.elementAt(i);
			if(entry.getTag() == searchTag) {
				currentIndex = i;
				return entry;
			}
		}
		return null;
	}

	/**
	 * Get subfield in the String Format
	 *
	 * @param tag
	 *            - the tag of the subfield
	 */
	@Override
	public String getString(int tag) {
		// Goes through find, so it also resets the findNextTLV cursor.
		Tlv entry = find(tag);
		if (entry != null) {
			return entry.getHexValue();
		}
		return null;
	}

	@Override
	public byte[] getValue(int tag) {
		Tlv entry = find(tag);
		if (entry != null) {
            return entry.getValue();
		}
		return null;
	}

	@Override
    public boolean hasTag(int tag) {
		return findIndex(tag) > -1;
	}

    @Override
    public byte[] pack() {
        // The buffer is sized to the total packed length of all entries.
        int size = 0;
        for(int i=0;i<entries.size();i++)
        {
            size += ((Tlv)entries.elementAt(i)).pack().length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        for(int i=0;i<entries.size();i++)
        {
            Tlv entry = (Tlv)entries.elementAt(i);
            buffer.put(entry.pack());
        }
        byte[] out = new byte[buffer.position()];
        ((Buffer) buffer).flip();
        buffer.get(out);
        return out;
    }
}
