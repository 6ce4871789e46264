/*
 * Device status snapshot: raw status bytes plus battery charge and USB states, all set once in the
 * constructor.
 */
package terminal;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceUsbStatus;

/**
 * 设备状态
 *
 */
public class DeviceStatus {
    private byte[] data;
    private BatteryChargeStatus batteryStatus;
    private DeviceUsbStatus usbStatus;

    public DeviceStatus(byte[] data, BatteryChargeStatus batteryStatus, DeviceUsbStatus usbStatus) {
        this.data = data;
        this.batteryStatus = batteryStatus;
        this.usbStatus = usbStatus;
    }

    public BatteryChargeStatus getBatteryStatus() {
        return batteryStatus;
    }

    /**
     * Decodes the raw bytes with the platform default charset on each call, and returns null when
     * no bytes were given.
     */
    public String getDataAsString() {
        return this.data != null ? new String(this.data) : null;
    }

    public DeviceUsbStatus getUsbStatus() {
        return this.usbStatus;
    }
}
