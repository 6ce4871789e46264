/*
 * Handle to one connected POS terminal, used for connection state, information queries, data and
 * firmware transfer, clock access, life-cycle control and module lookup. Modules come back as
 * BaseDevice, either from getModule by ModuleType or from getModuleByName by name, and
 * getModuleTypes lists the types. Both file-upgrade methods report through an UpdateCallback, and
 * upgradeFromFile also takes a timeout in seconds.
 */
package terminal;

import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

import tlv.TlvCollection;

/**
 * 设备句柄代表一台实际连接的POS
 *
 */
public interface DeviceHandle {

    TerminalSettings getSettings();

    boolean isConnected();

    Object getExtra();

    TlvCollection queryInfo(int... ids);

    boolean verifySignature(byte[] data);

    void sendData(InputStream data);

    void cancelOperation();

    void updateFirmware(InputStream firmware);

    void updateFromFile(File file, UpdateCallback updateCallback);

    void upgradeFromFile(File file, UpdateCallback updateCallback, int timeoutSeconds);

    void shutdown();

    void reset();

    void destroy();

    DeviceState getState();

    ModuleType[] getModuleTypes();

    void startSession();

    void setListener(TlvCollection listener);

    Date getSystemTime();

    void setTime(Date time);

    BaseDevice getModule(ModuleType type);

    BaseDevice getModuleByName(String moduleName);

    /**
     * 终端是否正式登录和就绪
     */
    boolean isReady();

    void setDeviceName(String moduleName);

    /**
     * 返回POS支持的功能特性
     */
    String[] getSupportedFeatures();

    DeviceStatus getDeviceStatus();

    void setTag(Object tag);

    TransactionSession getTransactionSession();

    device.DeviceDetails getDeviceInfo();
}
