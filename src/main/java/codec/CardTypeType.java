/*
 * Six one-byte codes, 0x00 to 0x05, each in a single-element array, handed to EnumCodec for
 * ICCardType values.
 */
package codec;

import com.newland.mtype.module.common.iccard.ICCardType;

import serializer.EnumCodec;

/**
 * One-byte code of a contact card kind, 0x00 upwards in declaration order of ICCardType. The
 * codes are this build's; the code does not give them.
 */
public class CardTypeType extends EnumCodec {

    public CardTypeType() {
        super(ICCardType.class, new byte[][]{{0x00}, {0x01}, {0x02}, {0x03}, {0x04}, {0x05}});
    }
}
