/*
 * Ties the RFCardType enum to EnumCodec through a table of three one-byte codes.
 */
package codec;

import com.newland.mtype.module.common.rfcard.RFCardType;

import serializer.EnumCodec;

public class RFCardTypeEnumSerializer extends EnumCodec {

	public RFCardTypeEnumSerializer() {
		super(RFCardType.class, new byte[][] { { 10 }, { 11 }, { 12 } });
	}

}
