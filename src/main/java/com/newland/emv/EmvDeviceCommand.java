/*
 * Subclass of BaseEmvModule whose constructor only passes the given device on to its parent.
 */
package com.newland.emv;

import com.newland.me.emv2.BaseEmvModule;
import com.newland.mtypex.DeviceBase;

public class EmvDeviceCommand extends BaseEmvModule {
    public EmvDeviceCommand(DeviceBase deviceBase) {
        super(deviceBase);
    }
}
