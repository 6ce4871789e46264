/*
 * NUMERIC is right-aligned BCD and COMPRESSED_NUMERIC is left-aligned and padded with F, so 123 in
 * two bytes is 01 23 and 12 3F.
 */
package com.newland.mtype.module.common.emv;

/**
 * EMV data element formats: binary (b), numeric (n, BCD), compressed numeric (cn) and alphanumeric text (an/ans).
 */
public enum EmvTagValueType {
    BINARY, NUMERIC, COMPRESSED_NUMERIC, ALPHA_NUMERIC
}
