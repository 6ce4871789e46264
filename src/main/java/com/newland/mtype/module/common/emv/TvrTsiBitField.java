/*
 * Provides a five-byte bit field plus named masks for its bits, where each constant's name spells
 * the byte index and bit it tests. Every mask's byte index is between 0 and 4, so all of them fit
 * the array sized in the constructor. The masks are static and have no setters, so all instances
 * share them.
 */
package com.newland.mtype.module.common.emv;

public class TvrTsiBitField extends BitField {

    /**
     * Uses the length-only constructor, so every bit starts cleared.
     */
    public TvrTsiBitField() {
        super(5);
    }

    // byte 0
    public static final BitMask  BYTE0_80 = new BitMask(0x80);
    public static final BitMask  BYTE0_40 = new BitMask(0x40);
    public static final BitMask  BYTE0_20 = new BitMask(0x20);
    public static final BitMask  BYTE0_10 = new BitMask(0x10);
    public static final BitMask  BYTE0_08 = new BitMask(0x08);
    public static final BitMask  BYTE0_04 = new BitMask(0x04);
    public static final BitMask  BYTE0_02 = new BitMask(0x02);
    public static final BitMask  BYTE0_01 = new BitMask(0x01);
    //byte 1
    public static final BitMask BYTE1_80 = new BitMask(0x180);
    //byte 2
    public static final BitMask BYTE2_80 = new BitMask(0x280);
    /**
     * Byte 2 has constants only for its top four bits, and byte 1 above has only 0x80.
     */
    public static final BitMask BYTE2_40 = new BitMask(0x240);
    public static final BitMask BYTE2_20 = new BitMask(0x220);
    public static final BitMask BYTE2_10 = new BitMask(0x210);
    //byte 3
    public static final BitMask BYTE3_80 = new BitMask(0x380);
    /**
     * 0x340 gives byte index 3 and mask 0x40. Byte 3 has no constant for 0x08 or 0x04.
     */
    public static final BitMask BYTE3_40 = new BitMask(0x340);
    public static final BitMask BYTE3_20 = new BitMask(0x320);
    public static final BitMask BYTE3_10 = new BitMask(0x310);
    public static final BitMask BYTE3_02 = new BitMask(0x302);
    public static final BitMask BYTE3_01 = new BitMask(0x301);
    //byte 4
    public static final BitMask BYTE4_80 = new BitMask(0x480);
    /**
     * Byte 4, like byte 0, has a constant for each of its eight bits.
     */
    public static final BitMask BYTE4_40 = new BitMask(0x440);
    public static final BitMask BYTE4_20 = new BitMask(0x420);
    public static final BitMask BYTE4_10 = new BitMask(0x410);
    public static final BitMask BYTE4_08 = new BitMask(0x408);
    public static final BitMask BYTE4_04 = new BitMask(0x404);
    public static final BitMask BYTE4_02 = new BitMask(0x402);
    public static final BitMask BYTE4_01 = new BitMask(0x401);
}
