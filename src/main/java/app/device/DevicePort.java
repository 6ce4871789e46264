/*
 * Declares a byte-level device link on top of BaseDevice. open and close bracket the write and
 * read calls, which take a length and a timeout, and every call returns an int.
 */
package app.device;

import terminal.BaseDevice;

public interface DevicePort extends BaseDevice {
    // Connection Lifecycle
    int open();
    int close();

    // Communication Methods
    int write(byte[] data, int length, int timeout);
    int read(byte[] buffer, int length, int timeout);

    // Device Information
    String getVersion();

    int controlTransfer(int requestType, int request, byte[] buffer);

    int sendControl(int inQuiry, byte[] buffer);

}
