/*
 * Ties the DispType enum to EnumCodec through a table of two one-byte codes.
 */
package codec;

import com.newland.mtype.module.common.lcd.DispType;

import serializer.EnumCodec;

public class DispTypeEnumSerializer extends EnumCodec {

    public DispTypeEnumSerializer() {
        super(DispType.class, new byte[][] { { 0 }, { 1 } });
    }

}
