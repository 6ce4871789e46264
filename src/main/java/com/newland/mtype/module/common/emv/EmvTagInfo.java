/*
 * Describes how one tag is configured: its number, name, class, type, value type and length
 * limits, plus constructed and mandatory flags.
 */
package com.newland.mtype.module.common.emv;

/**
 * tag值配置信息
 */
public interface EmvTagInfo {
    int getTagNumber();

    int getTagLength();

    EmvTagValueType getValueType();

    int getMaxLength();

    int getMinLength();

    EmvTagType getTagType();

    EmvLenType getLenType();

    String getName();

    boolean isConstructed();

    EmvTagClass getTagClass();

    boolean isMandatory();
}
