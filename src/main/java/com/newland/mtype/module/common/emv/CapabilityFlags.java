/*
 * Declares a BitField subclass built with the argument 3, plus thirteen BitMask constants, each
 * named after the number it is built from.
 */
package com.newland.mtype.module.common.emv;

public class CapabilityFlags extends BitField {
    public CapabilityFlags() {
        super(3);
    }

    /**
     * These masks are static and final, so every CapabilityFlags instance and every caller shares
     * the same BitMask objects, and none can be reassigned.
     */
    public static final BitMask OPTION_128 = new BitMask(128);
    public static final BitMask OPTION_64 = new BitMask(64);
    public static final BitMask OPTION_32 = new BitMask(32);
    public static final BitMask OPTION_384 = new BitMask(384);
    public static final BitMask OPTION_320 = new BitMask(320);
    public static final BitMask OPTION_288 = new BitMask(288);
    public static final BitMask OPTION_272 = new BitMask(272);
    public static final BitMask OPTION_264 = new BitMask(264);
    public static final BitMask OPTION_257 = new BitMask(257);
    public static final BitMask OPTION_640 = new BitMask(640);
    public static final BitMask OPTION_576 = new BitMask(576);
    public static final BitMask OPTION_544 = new BitMask(544);
    public static final BitMask OPTION_520 = new BitMask(520);
}
