/*
 * Holds one compile-time switch for debug behaviour, currently set to off.
 */
package app.config4;

public class FeatureFlags {
    public static final boolean DEBUG_ENABLED = false;
}
