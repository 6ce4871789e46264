/*
 * Puts EmvProcessorImpl in this package with two constructors that forward their arguments. One
 * takes a device handle and listener; the other also takes a list of processing modes.
 */
package com.newland.emv;

import com.newland.me.emv2.EmvProcessorImpl;
import com.newland.me.emv2.ProcessingMode;
import com.newland.mtype.module.common.emv.EmvListener;
import terminal.DeviceHandle;

import java.util.List;

public class EmvRequestBase extends EmvProcessorImpl {
    public EmvRequestBase(DeviceHandle deviceHandle, EmvListener listener) {
        super(deviceHandle, listener);
    }

    public EmvRequestBase(DeviceHandle deviceHandle, EmvListener listener, List<ProcessingMode> modes) {
        super(deviceHandle, listener, modes);
    }
}
