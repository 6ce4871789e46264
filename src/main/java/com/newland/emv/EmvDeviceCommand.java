package com.newland.emv;

import com.newland.me.module.emv.EmvDeviceModule;
import com.newland.mtypex.DeviceBase;

/**
 * Adds no behaviour; exposes the EMV device module under this package with the same device
 * binding.
 */
public class EmvDeviceCommand extends EmvDeviceModule {
    public EmvDeviceCommand(DeviceBase deviceBase) {
        super(deviceBase);
    }
}
