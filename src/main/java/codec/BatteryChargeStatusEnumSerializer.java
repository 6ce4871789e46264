/*
 * Ties the BatteryChargeStatus enum to EnumCodec through a table of four one-byte codes.
 */
package codec;

import com.newland.mtype.BatteryChargeStatus;

import serializer.EnumCodec;

public class BatteryChargeStatusEnumSerializer extends EnumCodec {
    public BatteryChargeStatusEnumSerializer() {
        super(BatteryChargeStatus.class, new byte[][]{{0}, {1}, {2}, {3}});
    }
}
