package terminal;

import com.newland.mtype.ModuleType;

/**
 * 设备模块操作基接口
 *
 */
public abstract interface BaseDevice {
    /**
     * 返回模块所属设备
     */
    public abstract DeviceHandle getDevice();

    /**
     * 返回模块类型
     */
    public abstract ModuleType getModuleType();

    /**
     * 返回模块名称
     */
    public abstract String getModuleName();

    /**
     * 描述
     */
    public abstract String describe();

    /**
     * 模块类型是否有效.
     */
    public abstract boolean isSupported();

}
