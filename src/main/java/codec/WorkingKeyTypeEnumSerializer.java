/*
 * Ties the WorkingKeyType enum to EnumCodec through a table of six one-byte codes.
 */
package codec;

import com.newland.mtype.module.common.pin.WorkingKeyType;

import serializer.EnumCodec;

public class WorkingKeyTypeEnumSerializer extends EnumCodec {

    public WorkingKeyTypeEnumSerializer() {
        super(WorkingKeyType.class, new byte[][] { { 1 }, { 2 }, { 3 }, { 17 }, { 18 }, { 19 } });
    }

}
