/*
 * Turns a set of tag numbers into one byte array to send to the device. QpbocModule uses
 * encodeTags to build TRANS_CONTEXT. Each tag is encoded by HexUtil2.toTagBytes and appended in
 * the set's iteration order; an empty set gives an empty array.
 */
package com.newland.emv;

import com.newland.me.emv2.BaseEmvModule;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.DeviceBase;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

/**
 * 将需要的多个TAG封装成一个字节数组，用于下发给设备
 */
public class TagListBuilder extends BaseEmvModule {

    public TagListBuilder(DeviceBase deviceBase) {
        super(deviceBase);
    }

    protected static byte[] encodeTags(Set<Integer> tagSet) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (Integer tag : tagSet) {
            final byte[] tagBytes = HexUtil2.toTagBytes(tag, true);
            try {
                baos.write(tagBytes);
            } catch (IOException e) {
                throw new DeviceRTException(-100, "init trans context required tag failed!");
            }
        }
        return baos.toByteArray();
    }
}
