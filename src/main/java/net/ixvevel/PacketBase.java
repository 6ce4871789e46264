/*
 * Holds the field descriptor list for packet subclasses, kept as passed with no copy or null
 * check.
 */
package net.ixvevel;

import java.util.List;

/**
 * 数据包基类
 */
public abstract class PacketBase {

    // 各字段的描述信息
    private final List<FieldDescriptor> fields;

    public PacketBase(List<FieldDescriptor> fields) {
        this.fields = fields;
    }

    public List<FieldDescriptor> getFields() {
        return fields;
    }
}
