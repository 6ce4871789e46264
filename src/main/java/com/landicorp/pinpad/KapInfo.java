/*
 * Mutable snapshot of one KAP: label, mode, key counts, two key-system views and a KapCfg, every
 * nested object created with the instance so callers can fill fields without null checks.
 */
package com.landicorp.pinpad;

/**
 * State of a KAP: label, mode (0 key loading, 1 working), key counts, its key systems and its
 * configuration.
 */
public class KapInfo {
    public static final int MODE_LOADING = 0;
    public static final int MODE_WORKING = 1;

    public String label;
    /**
     * Holds MODE_LOADING or MODE_WORKING.
     */
    public int kapMode;
    public int keysNum;
    public int savedSymmetricKeysNum;
    public int savedAsymmetricKeysNum;
    public KapKeySystem keySystem = new KapKeySystem();
    public KapKeySystemFirst keySystemFirst = new KapKeySystemFirst();
    public KapKeySystemSecond keySystemSecond = new KapKeySystemSecond();
    public KapCfg kapCfg = new KapCfg();

    /** Key count of one key system. */
    public static class KeySystemInfo {
        public int keysNum;
    }

    /** One key system of the KAP: its key count and configuration. */
    public static class KapKeySystem {
        public KeySystemInfo keySystemInfo = new KeySystemInfo();
        public KapCfg.KeySystemCfg keySystemCfg = new KapCfg.KeySystemCfg();
    }

    /**
     * Adds no members; it differs from KapKeySystemSecond only by its type, which tells the first
     * and second key system apart.
     */
    public static class KapKeySystemFirst extends KapKeySystem {
    }

    public static class KapKeySystemSecond extends KapKeySystem {
    }
}
