/*
 * Drives a device buzzer. buzz packs count, frequency, work time and idle time into a SwipeLimits
 * command and runs it through the base class, with a timeout in seconds derived from those same
 * times.
 */
package device;

import com.newland.me.swipe.settings.SwipeLimits;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

import java.util.concurrent.TimeUnit;

public class BuzzerModule extends AbstractDeviceOperation implements ModuleDevice {
    public BuzzerModule(DeviceBase device) {
        super(device);
    }

    @Override
    public boolean isSupported() {
        // Reports support without querying the device.
        return true;
    }

    @Override
    public String getModuleName() {
        // The module name is null, so callers must not assume a non-null name.
        return null;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public void buzz(int count, int frequency, int workTime , int idleTime) {
        SwipeLimits command=new SwipeLimits(count,frequency,workTime,idleTime);
        // Seconds for every cycle plus 3 spare. For example, work time 1, idle time 1, count 3
        // gives (1+1)*3+3 = 9.
        int timeout=(workTime+idleTime)*count+3;
        executeWithTimeout(command,timeout, TimeUnit.SECONDS);
    }

}
