/*
 * Makes EmvModule2 available in this package; the constructor only passes the device on to the
 * parent.
 */
package com.newland.emv;

import com.newland.me.emv2.EmvModule2;
import com.newland.mtypex.DeviceBase;

public class EmvCommand extends EmvModule2 {
    public EmvCommand(DeviceBase deviceBase) {
        super(deviceBase);
    }
}
