package com.newland.device;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.executor.DeviceExecutor;

import java.util.Map;

import terminal.BaseDevice;

/**
 * The modules of the built-in terminal, each bound to its handle.
 */
class K21Modules {

	static void register(K21Device device, DeviceExecutor executor, Map<ModuleType, BaseDevice> modules) {
		modules.put(ModuleType.COMMON_BUZZER, new buzzer.BuzzerModule(device));
		modules.put(ModuleType.COMMON_STORAGE, new device.buzzer.BuzzerModule(device, executor));
		modules.put(ModuleType.COMMON_PRINTER, new com.newland.printer.bitmap.BitmapPrinter2(device));
		modules.put(ModuleType.COMMON_LCD, new lcd.LcdModuleImpl(device));
		modules.put(ModuleType.COMMON_CARDREADER, new com.newland.me.cardreader.CardReaderModule(device));
		modules.put(ModuleType.COMMON_BARCODESCANNER, new com.newland.me.scan.BarcodeScannerModule(device));
		modules.put(ModuleType.COMMON_KEYBOARD, new com.newland.terminal.module.keyboard.KeyboardModule(device));
	}
}
