/*
 * Builds, once per instance, a map from raw tag number to EmvTagInfo and serves it read-only to
 * EmvCodec, which reads each tag's value type and maximum length. The constructor fills the map
 * through add, and because each add is a put, a later entry for a tag replaces an earlier one.
 * TagInfo stores the given attributes and derives the remaining EmvTagInfo answers from the first
 * byte of the tag number.
 */
package com.newland.mtypex.module.common.emv;

import com.newland.mtype.module.common.emv.EmvLenType;
import com.newland.mtype.module.common.emv.EmvTagClass;
import com.newland.mtype.module.common.emv.EmvTagInfo;
import com.newland.mtype.module.common.emv.EmvTagType;
import com.newland.mtype.module.common.emv.EmvTagValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.newland.mtype.module.common.emv.EmvTagType.ICC;
import static com.newland.mtype.module.common.emv.EmvTagType.ISSUER;
import static com.newland.mtype.module.common.emv.EmvTagType.TERMINAL;
import static com.newland.mtype.module.common.emv.EmvTagValueType.ALPHA_NUMERIC;
import static com.newland.mtype.module.common.emv.EmvTagValueType.BINARY;
import static com.newland.mtype.module.common.emv.EmvTagValueType.COMPRESSED_NUMERIC;
import static com.newland.mtype.module.common.emv.EmvTagValueType.NUMERIC;

/**
 * EMV标签信息表: the format, source and length (in bytes) of the data elements the SDK's entities
 * carry as text or numbers. Tags not listed are binary.
 */
public class EmvTagInfoTable {

    /**
     * Keyed by the tag number as written, for example 0x9F02; lookups must use the same form.
     */
    private final Map<Integer, EmvTagInfo> tagInfos = new HashMap<Integer, EmvTagInfo>();

    /**
     * Lengths are in bytes, and EmvCodec pads numeric values to the maximum, so a 9F02 amount of
     * "100" is padded to twelve digits.
     */
    public EmvTagInfoTable() {
        add(0x4F, "Application Identifier (AID) - card", ICC, BINARY, 5, 16);
        add(0x50, "Application Label", ICC, ALPHA_NUMERIC, 1, 16);
        add(0x57, "Track 2 Equivalent Data", ICC, BINARY, 1, 19);
        add(0x5A, "Application PAN", ICC, COMPRESSED_NUMERIC, 1, 10);
        add(0x5F24, "Application Expiration Date", ICC, NUMERIC, 3, 3);
        add(0x5F2A, "Transaction Currency Code", TERMINAL, NUMERIC, 2, 2);
        add(0x5F34, "Application PAN Sequence Number", ICC, NUMERIC, 1, 1);
        add(0x5F36, "Transaction Currency Exponent", TERMINAL, NUMERIC, 1, 1);
        add(0x89, "Authorisation Code", ISSUER, ALPHA_NUMERIC, 6, 6);
        add(0x8A, "Authorisation Response Code", ISSUER, ALPHA_NUMERIC, 2, 2);
        add(0x9A, "Transaction Date", TERMINAL, NUMERIC, 3, 3);
        add(0x9C, "Transaction Type", TERMINAL, NUMERIC, 1, 1);
        add(0x9F01, "Acquirer Identifier", TERMINAL, NUMERIC, 6, 6);
        add(0x9F02, "Amount, Authorised", TERMINAL, NUMERIC, 6, 6);
        add(0x9F03, "Amount, Other", TERMINAL, NUMERIC, 6, 6);
        add(0x9F09, "Application Version Number - terminal", TERMINAL, BINARY, 2, 2);
        add(0x9F12, "Application Preferred Name", ICC, ALPHA_NUMERIC, 1, 16);
        add(0x9F15, "Merchant Category Code", TERMINAL, NUMERIC, 2, 2);
        add(0x9F16, "Merchant Identifier", TERMINAL, ALPHA_NUMERIC, 15, 15);
        add(0x9F1A, "Terminal Country Code", TERMINAL, NUMERIC, 2, 2);
        add(0x9F1C, "Terminal Identification", TERMINAL, ALPHA_NUMERIC, 8, 8);
        add(0x9F1E, "Interface Device Serial Number", TERMINAL, ALPHA_NUMERIC, 8, 8);
        add(0x9F21, "Transaction Time", TERMINAL, NUMERIC, 3, 3);
        add(0x9F35, "Terminal Type", TERMINAL, NUMERIC, 1, 1);
        add(0x9F36, "Application Transaction Counter", ICC, BINARY, 2, 2);
        add(0x9F39, "Point-of-Service Entry Mode", TERMINAL, NUMERIC, 1, 1);
        add(0x9F3C, "Transaction Reference Currency Code", TERMINAL, NUMERIC, 2, 2);
        add(0x9F3D, "Transaction Reference Currency Exponent", TERMINAL, NUMERIC, 1, 1);
        add(0x9F4E, "Merchant Name and Location", TERMINAL, ALPHA_NUMERIC, 1, 40);
        add(0x9F51, "Application Currency Code", ICC, NUMERIC, 2, 2);
        add(0x9F5D, "Available Offline Spending Amount", ICC, NUMERIC, 6, 6);
        add(0x9F79, "Electronic Cash Balance", ICC, NUMERIC, 6, 6);
        // Proprietary tags carrying numbers: one-byte transaction settings and results, four-byte
        // amounts and counters.
        for (int tag = 0xDF70; tag <= 0xDF7C; tag++) {
            // Each name is built from its hex number, for example "transaction setting df70".
            add(tag, "transaction setting " + Integer.toHexString(tag), TERMINAL, BINARY, 1, 1);
        }
        // This is added after the loop so that it replaces the one-byte DF74 entry the loop put
        // in; swapping the order would leave DF74 fixed at one byte.
        add(0xDF74, "PIN configuration", TERMINAL, BINARY, 0, 255);
        // EmvCodec writes an int field under these four-byte binary tags as four big-endian bytes.
        for (int tag : new int[]{0xDF16, 0xDF17, 0xDF18, 0xDF24, 0xDF25, 0xDF27, 0xDF28, 0xDF29}) {
            add(tag, "application limit " + Integer.toHexString(tag), TERMINAL, BINARY, 4, 4);
        }
    }

    /**
     * Unmodifiable view of the live map, not a copy; callers cannot add or change entries.
     */
    public Map<Integer, EmvTagInfo> getTagInfos() {
        return Collections.unmodifiableMap(tagInfos);
    }

    private void add(int tag, String name, EmvTagType source, EmvTagValueType format, int minLength, int maxLength) {
        tagInfos.put(tag, new TagInfo(tag, name, source, format, minLength, maxLength));
    }

    private static final class TagInfo implements EmvTagInfo {
        private final int tag;
        private final String name;
        private final EmvTagType source;
        private final EmvTagValueType format;
        private final int minLength;
        private final int maxLength;

        TagInfo(int tag, String name, EmvTagType source, EmvTagValueType format, int minLength, int maxLength) {
            this.tag = tag;
            this.name = name;
            this.source = source;
            this.format = format;
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        /**
         * Leading byte of a tag of up to three bytes: 0x9F02 gives 0x9F, and 0x4F stays 0x4F.
         */
        private int firstByte() {
            return tag > 0xFFFF ? tag >> 16 : tag > 0xFF ? tag >> 8 : tag;
        }

        @Override
        public int getTagNumber() {
            return tag;
        }

        @Override
        public int getTagLength() {
            // Byte count from the tag's magnitude: 0x9F02 needs 2, 0x5A needs 1.
            return tag > 0xFFFF ? 3 : tag > 0xFF ? 2 : 1;
        }

        @Override
        public EmvTagValueType getValueType() {
            return format;
        }

        @Override
        public int getMaxLength() {
            return maxLength;
        }

        @Override
        public int getMinLength() {
            return minLength;
        }

        @Override
        public EmvTagType getTagType() {
            return source;
        }

        @Override
        public EmvLenType getLenType() {
            // Fixed only when the bounds match: 9F02 (6..6) is fixed, 4F (5..16) is variable.
            return minLength == maxLength ? EmvLenType.FIXED : EmvLenType.VARIABLE;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isConstructed() {
            // Bit 0x20 of the first byte marks a constructed tag; 0x9F & 0x20 is 0, so 9F02 is
            // primitive.
            return (firstByte() & 0x20) != 0;
        }

        @Override
        public EmvTagClass getTagClass() {
            // The top two bits index EmvTagClass in declaration order: 0x9F >> 6 is 2, and 0xDF >>
            // 6 is 3.
            return EmvTagClass.values()[firstByte() >> 6];
        }

        @Override
        public boolean isMandatory() {
            // No entry in this table is marked mandatory.
            return false;
        }
    }
}
