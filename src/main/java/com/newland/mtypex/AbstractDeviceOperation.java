/*
 * Binds one device to the command helpers inherited from DeviceOperation, so subclasses run
 * commands by type without passing the device each time. Synchronous calls return a Status2, while
 * the async variants report through a listener paired with a converter of the same event type. The
 * device given at construction is shared by every call and is also exposed as this object's
 * handle.
 */
package com.newland.mtypex;

import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.status.Status2;

import java.util.concurrent.TimeUnit;

import terminal.BaseDevice;
import terminal.DeviceHandle;

public abstract class AbstractDeviceOperation extends DeviceOperation implements BaseDevice {

    /**
     * Set only in the constructor, so every command in this object targets the same device.
     */
    private DeviceBase mDevice;
    /**
     * 当前EMV工作模式，默认GENERAL，通用模式
     */
    protected EmvWorkingMode workingMode = EmvWorkingMode.GENERAL;

    public AbstractDeviceOperation(DeviceBase device) {
        this.mDevice = device;
    }

    protected Status2 execute(CommandType command) {
        return super.runSync(mDevice, command);
    }

    protected Status2 executeWithTimeout(CommandType command, long timeout,
            TimeUnit timeunit) {
        return super.runWithTimeout(mDevice, command, timeout, timeunit);
    }

    /**
     * Takes an already obtained status rather than a command, and hands it to checkResult.
     */
    protected Status2 executeRequest(Status2 data) {
        return super.checkResult(mDevice, data);
    }

    protected <T extends AbstractProcessDeviceEvent> void executeAsync(
            CommandType command, long timeout, TimeUnit timeunit,
            DeviceEventListener<T> listener, ResultConverter<T> transfer) {
        super.runWithTimeoutEvent(mDevice, command, timeout, timeunit,
                listener, transfer);
    }

    protected <T extends AbstractProcessDeviceEvent> void executeAsyncWithoutTimeout(
            CommandType command, DeviceEventListener<T> listener, ResultConverter<T> transfer) {
        super.runWithEvent(mDevice, command, listener, transfer);
    }

    @Override
    public DeviceHandle getDevice() {
        return mDevice;
    }

    /**
     * 有设备信息时返回其文本形式，否则返回名称
     */
    @Override
    public String describe() {
        // With no device info, the module name serves as the description.
        if (mDevice.getDeviceInfo() != null) {
            return mDevice.getDeviceInfo().toString();
        } else {
            return getModuleName();
        }
    }

}
