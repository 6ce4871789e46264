/*
 * Holds a KAP's simplest encrypted-key format and three key-system configurations, each created
 * with the object so none starts null.
 */
package com.landicorp.pinpad;

/**
 * Configuration of a KAP: the simplest encrypted-key format it accepts and the configuration of its
 * three key systems.
 */
public class KapCfg {
    public int simplestEncKeyFmt;
    public KeySystemCfg keySystemFirst = new KeySystemCfg();
    public KeySystemCfg keySystemSecond = new KeySystemCfg();
    public KeySystemCfg keySystemThird = new KeySystemCfg();

    /**
     * Leaves simplestEncKeyFmt at 0.
     */
    public KapCfg() {
    }

    public KapCfg(int simplestEncKeyFmt) {
        this.simplestEncKeyFmt = simplestEncKeyFmt;
    }

    /** Configuration of one key system. */
    public static class KeySystemCfg {
        public DummyHolder holder = new DummyHolder();
    }
}
