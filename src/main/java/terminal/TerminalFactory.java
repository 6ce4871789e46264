/*
 * Per-vendor factory that builds DeviceHandle objects from a DeviceConnector and reports its
 * supported connection types, retry count and default timeout. createTerminal takes both a
 * process-event and an error listener, while createDefaultTerminal takes only the process-event
 * listener; both may throw any Exception.
 */
package terminal;

import android.content.Context;

import com.newland.mtype.conn.DeviceConnType;

import device.connection.DeviceConnector;

/**
 * 定义各厂家实现的方法, 主要用于终端的管理.
 *
 */
public interface TerminalFactory {

    boolean supportsConnType(DeviceConnType connType);

    DeviceConnType[] getSupportedConnTypes();

    int getMaxRetries();

    int getDefaultTimeout();

    DeviceHandle createTerminal(Context context, DeviceConnector connector,
                                com.newland.mtype.event.DeviceEventListener<ProcessDeviceEvent> processDeviceEventListener, com.newland.mtype.event.DeviceEventListener<TerminalErrorEvent> errorListener)
            throws Exception;

    DeviceHandle createDefaultTerminal(Context context, DeviceConnector connector, com.newland.mtype.event.DeviceEventListener<ProcessDeviceEvent> processDeviceEventListener)
            throws Exception;
}
