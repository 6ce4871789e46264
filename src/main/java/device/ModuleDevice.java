package device;

import terminal.BaseDevice;

/**
 * The buzzer module.
 */
public interface ModuleDevice extends BaseDevice {

    /**
     * Beeps count times at the given frequency, each beep lasting workTime followed by idleTime.
     */
    void buzz(int count, int frequency, int workTime, int idleTime);
}
