/*
 * Builds every module of the built-in terminal once, when K21Device is constructed. Each module
 * goes into the device's map under its module type.
 */
package com.newland.device;

import android.content.Context;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.executor.DeviceExecutor;

import java.util.Map;

import terminal.BaseDevice;

/**
 * The modules of the built-in terminal, each bound to its handle.
 */
class K21Modules {

	/**
	 * Insertion order here is the order getModuleTypes reports. Every module gets the device
	 * handle. The COMMON_STORAGE entry also gets the executor, and the two PIN input modules also
	 * get the context. Putting a type twice would replace the earlier module.
	 */
	static void register(K21Device device, DeviceExecutor executor, Map<ModuleType, BaseDevice> modules, Context context) {
		modules.put(ModuleType.COMMON_BUZZER, new buzzer.BuzzerModule(device));
		modules.put(ModuleType.COMMON_STORAGE, new device.buzzer.BuzzerModule(device, executor));
		modules.put(ModuleType.COMMON_PRINTER, new com.newland.printer.bitmap.BitmapPrinter2(device));
		modules.put(ModuleType.COMMON_LCD, new lcd.LcdModuleImpl(device));
		modules.put(ModuleType.COMMON_CARDREADER, new com.newland.me.cardreader.ExtendedCardReaderModule(device));
		modules.put(ModuleType.COMMON_BARCODESCANNER, new com.newland.me.scan.BarcodeScannerModule(device));
		modules.put(ModuleType.COMMON_KEYBOARD, new com.newland.terminal.module.keyboard.KeyboardModule(device));
		modules.put(ModuleType.COMMON_PININPUT, new com.newland.me.pin2.K21PinInputModule(device, context));
		modules.put(ModuleType.COMMON_EMV, new com.newland.me.emv2.EmvModule2(device));
		modules.put(ModuleType.COMMON_QPBOC, new com.newland.me.emv2.QpbocModule(device));
		modules.put(ModuleType.COMMON_RFCARDREADER, new app.rfcard2.RfCardReaderExt(device));
		modules.put(ModuleType.COMMON_SWIPER, new swiper.SwiperSwipeImpl(device));
		modules.put(ModuleType.COMMON_SECURITY, new device.security.CommonSecurityModule(device));
		modules.put(ModuleType.EXTERNAL_PININPUT, new com.newland.me.pinpad.external.ExternalPinpadImpl(device, context));
	}
}
