/*
 * Mutable holder whose public fields callers read and write directly, with no method guarding
 * them.
 */
package app.model3;

public class ScanState {
    public int level = 1;
    public boolean enabled = true;
    public long[] buffer = new long[32];
}
