/*
 * Six single-byte codes handed to EnumCodec for ICCardSlot values, with one code per row.
 */
package codec;

import com.newland.mtype.module.common.iccard.ICCardSlot;

import serializer.EnumCodec;

/**
 * One-byte code of a contact card slot: IC1-IC3 then SAM1-SAM3 as 0x00-0x05, the slot numbering
 * the slot status reply (IccSlotStatusQuery) uses.
 */
public class SlotType extends EnumCodec {

    public SlotType() {
        super(ICCardSlot.class, new byte[][]{{0x00}, {0x01}, {0x02}, {0x03}, {0x04}, {0x05}});
    }
}
