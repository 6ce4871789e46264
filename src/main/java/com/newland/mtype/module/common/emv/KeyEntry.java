/*
 * Mutable holder for one key's settings: name, index, management type, raw key bytes, version,
 * handle and enabled flag. Every field has a plain getter and setter, and none of them validates
 * or copies.
 */
package com.newland.mtype.module.common.emv;

import app.pin.KeyHandle;
import com.newland.mtype.module.common.pin.KeyManageType;

public class KeyEntry {
    private String keyName;
    private int keyIndex;
    private KeyManageType keyManageType;
    private byte[] keyData;
    /**
     * Starts at -1 rather than 0, so a version that was never set reads as -1. enabled starts
     * false, so a new entry stays disabled until setEnabled(true).
     */
    private int keyVersion = -1;
    private KeyHandle keyHandle;
    private boolean enabled;

    public KeyEntry() {
    }

    public String getKeyName() {
        return this.keyName;
    }

    public int getKeyIndex() {
        return this.keyIndex;
    }

    public KeyManageType getKeyManageType() {
        return this.keyManageType;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this entry's key bytes.
     */
    public byte[] getKeyData() {
        return this.keyData;
    }

    public int getKeyVersion() {
        return this.keyVersion;
    }

    public KeyHandle getKeyHandle() {
        return this.keyHandle;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setKeyName(final String keyName) {
        this.keyName = keyName;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setKeyIndex(final int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setKeyManageType(final KeyManageType keyManageType) {
        this.keyManageType = keyManageType;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void setKeyData(final byte[] keyData) {
        this.keyData = keyData;
    }

    public void setKeyVersion(final int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setKeyHandle(KeyHandle keyHandle) {
        this.keyHandle = keyHandle;
    }
}
