package com.newland.device;

import com.newland.mtype.ModuleType;

import java.util.Map;

import terminal.BaseDevice;

/**
 * The modules of the built-in terminal, each bound to its handle.
 */
class K21Modules {

	static void register(K21Device device, Map<ModuleType, BaseDevice> modules) {
	}
}
