/*
 * Barcodes arrive as an array, so one read can report several codes.
 */
package scanner;

/**
 * Receives decoded barcodes, then the end of the scan.
 */
public interface ScanListener {
    void onScanResult(String[] barcodes);

    void onFinish();
}
