/*
 * Read-only view of what a terminal reports: key load flags, identifiers and versions as strings,
 * supported interfaces and features as booleans, and the device type. CSN and KSN come both as
 * strings and as raw bytes, while PID comes only as bytes.
 */
package device;

import com.newland.mtype.DeviceType;

/**
 * What a terminal reports about itself (device info command 11 01).
 */
public interface DeviceDetails {
    boolean isDUKPTkeyLoaded();
    boolean isMainkeyLoaded();
    boolean isWorkingkeyLoaded();
    boolean isFactoryModel();
    String getKSN();
    String getFirmwareVer();
    String getAdditionalInfo();
    String getAppVer();
    String getVID();
    String getUdid();
    byte[] getPIDBytes();
    String getCSN();
    boolean isSupportAudio();
    boolean isSupportBlueTooth();
    boolean isSupportUSB();
    boolean isSupportICCard();
    boolean isSupportMagCard();
    boolean isSupportQuickPass();
    boolean isSupportPrint();
    boolean isSupportLCD();
    boolean isDeviceStateBit3Set();
    byte[] getCSNBytes();
    byte[] getKSNBytes();
    DeviceType getDeviceType();
    String getSN();
    String getCustomSN();
}
