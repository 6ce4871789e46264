/*
 * Three one-byte codes, 0x00 to 0x02, handed to EnumCodec for KeyManageType values. Reordering
 * this table changes which constant each byte means.
 */
package codec;

import com.newland.mtype.module.common.pin.KeyManageType;

import serializer.EnumCodec;

/**
 * One-byte code of a key management scheme, 0x00 upwards in declaration order of KeyManageType
 * (FIXED, MKSK, DUKPT). The codes are this build's; the code does not give them.
 */
public class KeyManageTypeCodec extends EnumCodec {

    public KeyManageTypeCodec() {
        super(KeyManageType.class, new byte[][]{{0x00}, {0x01}, {0x02}});
    }
}
