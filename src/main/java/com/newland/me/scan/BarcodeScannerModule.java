/*
 * Scanner module that reports the common barcode scanner type, always claims to be supported, and
 * hands out scanner instances by id.
 */
package com.newland.me.scan;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import scanner.ScannerApi;
import scanner.ScannerModuleApi;

public class BarcodeScannerModule extends AbstractDeviceOperation implements
		ScannerModuleApi {

	public BarcodeScannerModule(DeviceBase deviceBase) {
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
	public ScannerApi getScanner(String id) {
		// Only "DEFAULT_SCANNER" is recognised. Each call returns a new BarcodeScannerImpl with
		// its own state, and any other id gives null.
		if("DEFAULT_SCANNER".equals(id)){
			return new BarcodeScannerImpl();
		}
		return null;
	}
}
