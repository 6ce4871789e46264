/*
 * Drives a device's common buzzer module. buzz wraps its four arguments into one command and runs
 * it through the base class's executeWithTimeout; the other methods report fixed module facts.
 */
package buzzer;

import com.newland.mtype.ModuleType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

import java.util.concurrent.TimeUnit;

/**
 * 蜂鸣器模块实现
 *
 */
public class BuzzerModule  extends AbstractDeviceOperation implements device.ModuleDevice {

    public BuzzerModule(DeviceBase mpos) {
        super(mpos);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    /**
     * 控制蜂鸣器响动
     *
     * @param buzzerCount 响动次数
     * @param buzzerFreq  响动频率
     * @param workTime    响一次的时长
     * @param idleTime    响完一次后等待时间
     */
    @Override
    public void buzz(int buzzerCount, int buzzerFreq, int workTime, int idleTime) {
        com.newland.c.swipe.limit.SwipeLimit command = new com.newland.c.swipe.limit.SwipeLimit(buzzerCount, buzzerFreq, workTime, idleTime);
        // The timeout covers every beep plus three seconds of slack. For example, 2 beeps with
        // workTime 1 and idleTime 1 give (1 + 1) * 2 + 3 = 7 seconds.
        executeWithTimeout(command, (workTime + idleTime) * buzzerCount + 3, TimeUnit.SECONDS);
    }

}
