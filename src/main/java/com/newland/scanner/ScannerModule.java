/*
 * Exposes the barcode scanner module to the device framework: it reports the COMMON_BARCODESCANNER
 * type, always reports itself supported and hands out a new ScannerImpl for each request.
 */
package com.newland.scanner;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import scanner.ScannerApi;
import scanner.ScannerModuleApi;

public class ScannerModule extends AbstractDeviceOperation implements ScannerModuleApi {

    public ScannerModule(DeviceBase deviceBase) {
        super(deviceBase);
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BARCODESCANNER;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public ScannerApi getDefaultScanner() {
        return getScanner("DEFAULT_SCANNER");
    }

    @Override
    public ScannerApi getScanner(String scannerType) {
        ScannerApi scanner = null;
        if ("DEFAULT_SCANNER".equals(scannerType)) {
            scanner = new ScannerImpl();
        }
        return scanner;
    }
}
