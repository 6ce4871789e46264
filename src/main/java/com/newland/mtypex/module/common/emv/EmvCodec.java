/*
 * Converts between annotated entities and packed TLV bytes through reflection. encode and decode
 * both walk the @EmvTag fields found by taggedFields. Both look up each tag's format and length in
 * the shared EmvTagInfoTable through formatOf and lengthOf, with toBytes and fromBytes as mirrored
 * value conversions. decodeList splits length-prefixed records and hands each one to decode. Any
 * reflection failure or unsupported field type surfaces as a DeviceRTException with code -105.
 */
package com.newland.mtypex.module.common.emv;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.emv.EmvTag;
import com.newland.mtype.module.common.emv.EmvTagInfo;
import com.newland.mtype.module.common.emv.EmvTagValueType;
import com.newland.mtype.module.common.emv.TlvEntity;
import com.newland.mtypex.tlv.TlvContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tlv.Tlv;
import tlv.TlvCollection;
import util.HexUtil2;

/**
 * EMV数据编解码: 把带 {@link EmvTag} 注解的实体与 BER-TLV 字节互转。
 * <p>
 * Each annotated field goes out as one TLV under its tag, followed by the entries of the entity's
 * own TLV store that no field wrote. The Java type and the tag's EMV format (from the
 * {@link EmvTagInfoTable}) decide the value bytes: byte[] as is; String as BCD for numeric (n),
 * BCD padded with F for compressed numeric (cn), hex digits for binary (b) and GBK text for the
 * others; int/Integer as BCD for numeric tags, else big-endian in the tag's length (one byte when
 * the table has none); byte as one byte. Null fields are left out. A list of entities travels as
 * records, each behind a big-endian length of the given number of bytes.
 */
public class EmvCodec {

    private static final String CHARSET = "GBK";

    private final EmvTagInfoTable tagInfoTable;

    public EmvCodec(EmvTagInfoTable tagInfoTable) {
        this.tagInfoTable = tagInfoTable;
    }

    /**
     * Fields go out first, in taggedFields order (subclass before superclass), then the stored
     * TLVs. written holds normalized tags, so a stored TLV is skipped once a field has produced
     * its tag. A null field adds nothing to written, so a stored value under that tag still goes
     * out from the store.
     */
    public byte[] encode(Object entity) {
        TlvCollection out = new TlvContainer();
        Set<Integer> written = new HashSet<Integer>();
        try {
            for (Field f : taggedFields(entity.getClass())) {
                Object value = f.get(entity);
                if (value == null) {
                    continue;
                }
                int tag = f.getAnnotation(EmvTag.class).tag();
                out.append(tag, toBytes(tag, value));
                written.add(HexUtil2.normalizeTag(tag));
            }
        } catch (IllegalAccessException e) {
            throw new DeviceRTException(-105, "failed to encode " + entity.getClass().getSimpleName(), e);
        }
        if (entity instanceof TlvEntity) {
            Enumeration<?> stored = ((TlvEntity) entity).getTlvStore().elements();
            while (stored.hasMoreElements()) {
                Tlv tlv = (Tlv) stored.nextElement();
                if (!written.contains(tlv.getTag())) {
                    out.append(tlv);
                }
            }
        }
        return out.pack();
    }

    /**
     * Reads the TLVs into target, or into a new instance of cls when target is null: each tag
     * lands in the TLV store, and in the field annotated with it. Null or empty data gives the
     * entity unchanged.
     */
    public <T> T decode(byte[] data, Class<T> cls, T target) {
        T entity = target != null ? target : newInstance(cls);
        // The instance, new or given, is created before this check, so a null target whose class
        // lacks a no-arg constructor fails even on empty input.
        if (data == null || data.length == 0) {
            return entity;
        }
        TlvCollection in = new TlvContainer();
        in.unpack(data);
        try {
            // Fields are taken from cls, not from the target's runtime class, so tagged fields
            // declared only in a subclass of cls stay untouched.
            List<Field> fields = taggedFields(cls);
            Enumeration<?> elements = in.elements();
            while (elements.hasMoreElements()) {
                Tlv tlv = (Tlv) elements.nextElement();
                // A TLV without a value becomes zero-length bytes, so fromBytes never sees null:
                // an empty byte field decodes as 0, and so does an empty numeric int.
                byte[] value = tlv.getValue() == null ? new byte[0] : tlv.getValue();
                if (entity instanceof TlvEntity) {
                    ((TlvEntity) entity).setTagValue(tlv.getTag(), value);
                }
                // Every field whose normalized tag matches is set; if the data repeats a tag, the
                // last occurrence wins.
                for (Field f : fields) {
                    if (HexUtil2.normalizeTag(f.getAnnotation(EmvTag.class).tag()) == tlv.getTag()) {
                        f.set(entity, fromBytes(tlv.getTag(), f.getType(), value));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new DeviceRTException(-105, "failed to decode " + cls.getSimpleName(), e);
        }
        return entity;
    }

    /**
     * Each record is a big-endian length of lengthBytes bytes followed by that many bytes: with
     * lengthBytes 2, the data 00 03 A B C yields one record of three bytes. Null data gives an
     * empty list, and a tail shorter than lengthBytes is left unread.
     */
    public <T> List<T> decodeList(byte[] data, Class<T> cls, int lengthBytes) {
        List<T> list = new ArrayList<T>();
        int off = 0;
        while (data != null && off + lengthBytes <= data.length) {
            int len = HexUtil2.bytesToInt(data, off, lengthBytes, true);
            off += lengthBytes;
            // A length pointing past the end aborts the whole list; the records already decoded
            // are not returned.
            if (off + len > data.length) {
                throw new DeviceRTException(-105, "record length " + len + " exceeds available data");
            }
            byte[] record = new byte[len];
            System.arraycopy(data, off, record, 0, len);
            off += len;
            list.add(decode(record, cls, null));
        }
        return list;
    }

    /**
     * Tags absent from the table count as binary, so their strings are read as hex digits.
     */
    private EmvTagValueType formatOf(int tag) {
        EmvTagInfo info = tagInfoTable.getTagInfos().get(HexUtil2.normalizeTag(tag));
        return info == null ? EmvTagValueType.BINARY : info.getValueType();
    }

    /**
     * Zero means unknown: callers then fall back to one byte for ints and to no padding for
     * numeric strings.
     */
    private int lengthOf(int tag) {
        EmvTagInfo info = tagInfoTable.getTagInfos().get(HexUtil2.normalizeTag(tag));
        return info == null ? 0 : info.getMaxLength();
    }

    private byte[] toBytes(int tag, Object value) {
        // Raw bytes and single bytes bypass the table entirely, whatever the tag's format.
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof Byte) {
            return new byte[]{(Byte) value};
        }
        EmvTagValueType format = formatOf(tag);
        int len = lengthOf(tag);
        if (value instanceof Integer) {
            int v = (Integer) value;
            if (format == EmvTagValueType.NUMERIC) {
                // The width is twice the byte length, since each BCD byte holds two digits: 12 for
                // 9F02's six bytes.
                return HexUtil2.intToBcd(v, 2 * Math.max(len, 1), true);
            }
            return HexUtil2.intToBytes(v, Math.max(len, 1), true);
        }
        String s = value.toString();
        switch (format) {
            case NUMERIC:
                // The string is zero-padded to the full length first: Transaction Type 9C (one
                // byte) turns "9" into "09" before packing.
                return HexUtil2.stringToBcd(len > 0 ? HexUtil2.padLeft(s, 2 * len, '0') : s, true);
            case COMPRESSED_NUMERIC:
                // An odd digit count gets one trailing F, so "12345" becomes 12 34 5F; even counts
                // go through as they are.
                return HexUtil2.hexToBytes(s.length() % 2 == 0 ? s : s + "F");
            case BINARY:
                return HexUtil2.hexToBytes(s);
            default:
                try {
                    return s.getBytes(CHARSET);
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    /**
     * Mirror of toBytes used by decode: it chooses first by the field's declared type, then by the
     * tag's format.
     */
    private Object fromBytes(int tag, Class<?> type, byte[] value) {
        if (type == byte[].class) {
            return value;
        }
        if (type == byte.class || type == Byte.class) {
            return value.length == 0 ? (byte) 0 : value[0];
        }
        EmvTagValueType format = formatOf(tag);
        if (type == int.class || type == Integer.class) {
            if (format == EmvTagValueType.NUMERIC) {
                // The BCD bytes are read as hex digits and parsed in decimal, so 00 12 34 gives
                // 1234; more digits than an int holds throw NumberFormatException.
                return value.length == 0 ? 0 : Integer.parseInt(HexUtil2.bytesToHex(value));
            }
            // At most the first four bytes are used, big-endian: 01 2C gives 300.
            return HexUtil2.bytesToInt(value, 0, Math.min(value.length, 4), true);
        }
        if (type == String.class) {
            switch (format) {
                case NUMERIC:
                case BINARY:
                    return HexUtil2.bytesToHex(value);
                case COMPRESSED_NUMERIC:
                    String digits = HexUtil2.bytesToHex(value);
                    int end = digits.length();
                    while (end > 0 && digits.charAt(end - 1) == 'F') {
                        end--;
                    }
                    return digits.substring(0, end);
                default:
                    try {
                        return new String(value, CHARSET);
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
            }
        }
        throw new DeviceRTException(-105, "unsupported field type " + type.getName() + " for tag " + Integer.toHexString(tag));
    }

    /**
     * Walks from cls up to, but not including, Object, so subclass fields precede superclass
     * fields; setAccessible lets private fields be read and set. The list is rebuilt on every
     * call.
     */
    private static List<Field> taggedFields(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(EmvTag.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * Needs a no-argument constructor of any visibility; any failure, including an exception
     * thrown by the constructor, becomes DeviceRTException -105.
     */
    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new DeviceRTException(-105, "failed to create new instance of : " + cls.getSimpleName(), e);
        }
    }
}
