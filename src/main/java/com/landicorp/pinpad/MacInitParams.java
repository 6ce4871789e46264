/*
 * Bundles the four MAC session settings, each a byte except the auto-padding flag, all set
 * together by the only constructor.
 */
package com.landicorp.pinpad;

/**
 * MAC session parameters: algorithm (a KeyAttributes.KEY_TYPE_ISO9797_MAC* / ISO16609 code),
 * padding method (1 zeros, 2 0x80 then zeros), MAC length in bytes and whether the data is padded
 * by the pinpad.
 */
public class MacInitParams {
    public byte algorithm;
    public byte padding;
    public byte macLength;
    public boolean autoPadding;

    public MacInitParams(byte algorithm, byte padding, byte macLength, boolean autoPadding) {
        this.algorithm = algorithm;
        this.padding = padding;
        this.macLength = macLength;
        this.autoPadding = autoPadding;
    }
}
