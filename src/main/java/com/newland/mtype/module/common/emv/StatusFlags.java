/*
 * Declares a BitField subclass built with the argument 4, plus ten BitMask constants, each named
 * after the number it is built from.
 */
package com.newland.mtype.module.common.emv;

public class StatusFlags extends BitField {
    public StatusFlags() {
        super(4);
    }

    /**
     * Being static and final, these mask objects are shared by every StatusFlags instance and
     * cannot be reassigned.
     */
    public static final BitMask OPTION_128 = new BitMask(128);
    public static final BitMask OPTION_64 = new BitMask(64);
    public static final BitMask OPTION_32 = new BitMask(32);
    public static final BitMask OPTION_16 = new BitMask(16);
    public static final BitMask OPTION_8 = new BitMask(8);
    public static final BitMask OPTION_4 = new BitMask(4);
    public static final BitMask OPTION_2 = new BitMask(2);
    public static final BitMask OPTION_384 = new BitMask(384);
    public static final BitMask OPTION_320 = new BitMask(320);
    public static final BitMask OPTION_896 = new BitMask(896);
}
