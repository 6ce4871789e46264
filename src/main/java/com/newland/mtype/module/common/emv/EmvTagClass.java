/*
 * The ordinal equals the two class bits, so a first byte of 0x9F (bits 10) gives CONTEXT_SPECIFIC.
 */
package com.newland.mtype.module.common.emv;

/**
 * The class of a BER tag (bits 8-7 of its first byte).
 */
public enum EmvTagClass {
    UNIVERSAL, APPLICATION, CONTEXT_SPECIFIC, PRIVATE
}
