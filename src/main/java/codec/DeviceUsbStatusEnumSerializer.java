/*
 * Ties the DeviceUsbStatus enum to EnumCodec through a table of two one-byte codes.
 */
package codec;

import com.newland.mtype.DeviceUsbStatus;

import serializer.EnumCodec;

public class DeviceUsbStatusEnumSerializer extends EnumCodec {
    public DeviceUsbStatusEnumSerializer() {
        super(DeviceUsbStatus.class, new byte[][]{{0}, {1}});
    }
}
