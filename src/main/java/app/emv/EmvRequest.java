package app.emv;

import com.newland.me.emv2.a;
import com.newland.me.emv2.d_2;
import com.newland.mtype.module.common.emv.j_2;

import java.util.List;

import terminal.DeviceHandle;

/**
 * Thin subclass that only forwards each constructor to a.k.
 */
public class EmvRequest extends a.k {

    /**
     * 构造方法
     *
     * @param deviceHandle DeviceHandle
     * @param listener     侦听器
     * @param pro 流程
     */
    public EmvRequest(DeviceHandle deviceHandle, j_2 listener, List<d_2> pro){
        // pro is passed through as the list of d_2 steps.
        super(deviceHandle,listener,pro);
    }

    /**
     * 构造方法
     *
     * @param deviceHandle DeviceHandle
     * @param listener     侦听器
     */
    public EmvRequest(DeviceHandle deviceHandle, j_2 listener){
        super(deviceHandle,listener);
    }


    /**
     * 构造方法
     *
     * @param deviceHandle DeviceHandle
     * @param timeout     超时时间
     * @param listener     侦听器
     */
    public EmvRequest(DeviceHandle deviceHandle, int timeout,j_2 listener){
        // timeout is passed unchanged, and its unit is set by a.k.
        super(deviceHandle,timeout,listener);
    }
    

}
