/*
 * Declares a device channel over BaseDevice with a deadline, counters, state, registers, mode,
 * value writes and a timestamp.
 */
package app.device2;

import terminal.BaseDevice;

public interface DeviceChannel extends BaseDevice{
    void setDeadline(long deadlineTimestamp);
    int getCount();
    int getState();
    int getRegister(int registerNo);
    void setMode(int mode);
    int writeValue(int in, long out);
    long getTimestamp();
}
