/*
 * Seven-byte EMV bit field built on BitField, with public BitMask constants for single bits, as
 * the class comment says. Both constructors fix the length at seven; one starts from no data and
 * the other wraps caller-supplied bytes.
 */
package com.newland.mtype.module.common.emv;

/**
 * 7字节的EMV位域，常量为各位的掩码定义。
 */
public class EmvTags extends BitField {

    /**
     * Each constant's name is its mask value in hex, so TAG_402 wraps 0x402. Keep that pairing
     * when adding or editing a mask, since callers choose constants by name.
     */
    public final static BitMask TAG_80 = new BitMask(0x80);
    public final static BitMask TAG_40 = new BitMask(0x40);
    public final static BitMask TAG_20 = new BitMask(0x20);
    public final static BitMask TAG_10 = new BitMask(0x10);
    public final static BitMask TAG_08 = new BitMask(0x08);
    public final static BitMask TAG_04 = new BitMask(0x04);


    /**
     * Constants are grouped by their leading hex digit. Groups differ in size: the 0x1 group holds
     * only 0x180, 0x140, 0x120 and 0x110, while the 0x4 group runs from 0x480 down to 0x401.
     */
    public final static BitMask TAG_180 = new BitMask(0x180);
    public final static BitMask TAG_140 = new BitMask(0x140);
    public final static BitMask TAG_120 = new BitMask(0x120);
    public final static BitMask TAG_110 = new BitMask(0x110);


    public final static BitMask TAG_280 = new BitMask(0x280);
    public final static BitMask TAG_240 = new BitMask(0x240);
    public final static BitMask TAG_220 = new BitMask(0x220);
    public final static BitMask TAG_210 = new BitMask(0x210);
    public final static BitMask TAG_208 = new BitMask(0x208);


    public final static BitMask TAG_380 = new BitMask(0x380);
    public final static BitMask TAG_340 = new BitMask(0x340);
    public final static BitMask TAG_320 = new BitMask(0x320);
    public final static BitMask TAG_310 = new BitMask(0x310);
    public final static BitMask TAG_308 = new BitMask(0x308);
    public final static BitMask TAG_304 = new BitMask(0x304);
    public final static BitMask TAG_302 = new BitMask(0x302);


    public final static BitMask TAG_480 = new BitMask(0x480);
    public final static BitMask TAG_440 = new BitMask(0x440);
    public final static BitMask TAG_420 = new BitMask(0x420);
    public final static BitMask TAG_410 = new BitMask(0x410);
    public final static BitMask TAG_408 = new BitMask(0x408);
    public final static BitMask TAG_404 = new BitMask(0x404);
    public final static BitMask TAG_402 = new BitMask(0x402);
    public final static BitMask TAG_401 = new BitMask(0x401);


    public final static BitMask TAG_580 = new BitMask(0x580);
    public final static BitMask TAG_540 = new BitMask(0x540);
    public final static BitMask TAG_520 = new BitMask(0x520);
    public final static BitMask TAG_510 = new BitMask(0x510);
    public final static BitMask TAG_508 = new BitMask(0x508);
    public final static BitMask TAG_504 = new BitMask(0x504);
    public final static BitMask TAG_502 = new BitMask(0x502);

    /**
     * The 0x6 group has just three masks, 0x680, 0x640 and 0x620.
     */
    public final static BitMask TAG_680 = new BitMask(0x680);
    public final static BitMask TAG_640 = new BitMask(0x640);
    public final static BitMask TAG_620 = new BitMask(0x620);


    /**
     * 无参构造，定义长度为7.
     */
    public EmvTags() {
        // 0x07 is the length of seven passed to BitField, and no initial data is given.
        super(0x07);

    }

    /**
     * 有参构造，定义长度为7.
     */
    public EmvTags(byte[] data) {
        // Passes the same length of seven together with the caller's array.
        super(0x07, data);
    }
}
