/*
 * Ties the RFKeyMode enum to EnumCodec through a table of four one-byte codes, not in ascending
 * order.
 */
package codec;

import com.newland.mtype.module.common.rfcard.RFKeyMode;

import serializer.EnumCodec;

public class RFKeyModeEnumSerializer extends EnumCodec {

	public RFKeyModeEnumSerializer() {
		super(RFKeyMode.class, new byte[][] { { 0x60 }, { 0x00 }, { 0x61 }, { 0x01 } });
	}

}
