/*
 * Describes one named field's allowed length, as a fixed size or a minimum-maximum range. It
 * stores the actual length only after setLength accepts it, and otherwise throws DeviceRTException
 * with code -100.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.DeviceRTException;

public class FieldLengthSpec {
    private String name;
    private int fixedLength;
    private int minLength;
    private int maxLength;
    /**
     * Stays 0 until setLength succeeds. getLength therefore reports 0 for a spec whose length was
     * never set.
     */
    private int length;


    public FieldLengthSpec(final int fixedLength,
                           final int minLength,
                           final int maxLength,
                           final String name) {
        this.name = name;
        this.fixedLength = fixedLength;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public int getFixedLength() {
        return fixedLength;
    }

    public int getLength() {
        return length;
    }


    public int getMaxLength() {
        return maxLength;
    }

    public String getName() {
        return name;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setLength(int length) {
        // A length passes if fixedLength is positive and equal to it, or if it lies within
        // minLength..maxLength inclusive. The range still applies when fixedLength is set. For
        // example, fixed 0 with range 2..4 accepts 3 and rejects 5, while fixed 8 with range 2..4
        // accepts 8 and 3.
        if (!(fixedLength > 0 && fixedLength == length || minLength <= length && length <= maxLength))
            throw new DeviceRTException(-100, name + " len not match:" + length);
        this.length = length;
    }
}
