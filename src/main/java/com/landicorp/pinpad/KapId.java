/*
 * A plain pair of ints, type and index, both 0 after the no-argument constructor.
 */
package com.landicorp.pinpad;

/**
 * Identifies a KAP (key access partition) by type and index.
 */
public class KapId {
    public int kapType;
    public int kapIndex;

    public KapId() {
    }

    public KapId(int kapType, int kapIndex) {
        this.kapType = kapType;
        this.kapIndex = kapIndex;
    }
}
