package net.ixvevel;

import com.newland.mtypex.status.k_2;

import java.lang.reflect.Field;

import serializer.ValueType;

/**
 * Fields cannot be reassigned, but the data array is shared by reference. Writes to it are seen by
 * every holder of this descriptor.
 */
public class FieldDescriptor {

    // 字段名
    private final String name;
    // 字段反射对象
    private final Field reflectField;
    // 字段长度
    private final int length;
    // 字节缓冲数组
    private final byte[] data;
    // 字段类型信息
    private final ValueType typeInfo;
    // 字段转换工具
    private final k_2 converter;
    // 占用字节数
    private final int size;
    // 标志位
    private final byte flags;
    // 偏移位置
    private final int offset;

    /**
     * 构造函数
     *
     * @param name         字段名称
     * @param length       长度
     * @param data         字节缓冲数组
     * @param reflectField 字段反射对象
     * @param typeInfo     字段类型信息
     * @param offset       偏移位置
     * @param size         字段占用的字节数
     * @param converter    字段转换工具
     * @param flags        标志位
     */
    public FieldDescriptor(String name, int length, byte[] data, Field reflectField,
                           ValueType typeInfo, int offset, int size, k_2 converter,
                           byte flags) {
        // The constructor order differs from the field order. Offset comes before size, and the
        // converter before flags. Swapping the two int arguments still compiles, so check call
        // sites when editing.
        this.name = name;
        this.length = length;
        this.data = data;
        this.reflectField = reflectField;
        this.typeInfo = typeInfo;
        this.offset = offset;
        this.size = size;
        this.flags = flags;
        this.converter = converter;
    }

    public String getName() {
        return name;
    }

    public Field getReflectField() {
        return reflectField;
    }

    public int getLength() {
        return length;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getData() {
        return data;
    }

    public ValueType getTypeInfo() {
        return typeInfo;
    }

    public int getSize() {
        return size;
    }

    public k_2 getConverter() {
        return converter;
    }

    public byte getFlags() {
        return flags;
    }

    public int getOffset() {
        return offset;
    }
}
