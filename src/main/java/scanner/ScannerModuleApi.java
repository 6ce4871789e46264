/*
 * Gives either the default scanner or one chosen by its string id.
 */
package scanner;

import terminal.BaseDevice;

/**
 * The barcode scanner module: hands out its scanners.
 */
public interface ScannerModuleApi extends BaseDevice {
    ScannerApi getDefaultScanner();

    ScannerApi getScanner(String id);
}
