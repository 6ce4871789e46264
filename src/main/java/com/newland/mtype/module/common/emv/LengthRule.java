/*
 * Checks a measured field length against either a fixed length or a min–max range, and remembers
 * the last length that passed.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.DeviceRTException;

public class LengthRule{

    private String name;
    private int fixedLength;
    private int minLength;
    private int maxLength;
    private int validatedLength;

    public LengthRule(int fixLength, int minLength, int maxLength, String name) {
        this.name = name;
        this.fixedLength = fixLength;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public int getFixedLength() {
        return fixedLength;
    }

    public int getValidatedLength() {
        return validatedLength;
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

    public void checkLength(int len) {
        // Either test is enough. With fixedLength 0, min 1 and max 16, a length of 16 passes and
        // 17 throws DeviceRTException code -100. validatedLength keeps its previous value when a
        // check fails.
        final boolean valid = (fixedLength > 0 && fixedLength == len) || (minLength <= len && len <= maxLength);
        if(valid){
            validatedLength = len;
        }else{
            throw new DeviceRTException(-100, name + " len not match:" + len);
        }
    }

}
