/*
 * Names a connection type, lists devices and resolves an address from a hint.
 */
package device.connection;

import com.newland.mtype.conn.DeviceConnType;

import java.util.Set;

public interface DeviceConnector {
    DeviceConnType getConnType();

    Set<String> listDevices();

    String resolveAddress(String hint);
}
