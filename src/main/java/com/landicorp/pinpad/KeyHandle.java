/*
 * Names a key by KAP, key system and key id; both constructors create a KapId, so kapId starts
 * non-null with type and index 0.
 */
package com.landicorp.pinpad;

/**
 * Names one key: the KAP holding it, the key system within the KAP and the key id.
 */
public class KeyHandle {
    public KapId kapId;
    public int keySystem;
    public int keyId;

    public KeyHandle() {
        this.kapId = new KapId();
    }

    public KeyHandle(int keySystem, int keyId) {
        this.kapId = new KapId();
        this.keySystem = keySystem;
        this.keyId = keyId;
    }
}
