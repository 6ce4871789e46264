package app.emv;

import com.newland.me.emv2.EmvProcessorImpl;
import com.newland.me.emv2.ProcessingMode;
import com.newland.mtype.module.common.emv.EmvListener;

import java.util.List;

import terminal.DeviceHandle;

/**
 * Thin subclass that only forwards each constructor to EmvProcessorImpl.
 */
public class EmvRequest extends EmvProcessorImpl {

    /**
     * 构造方法
     *
     * @param deviceHandle DeviceHandle
     * @param listener     侦听器
     * @param pro 流程
     */
    public EmvRequest(DeviceHandle deviceHandle, EmvListener listener, List<ProcessingMode> pro){
        // pro is passed through as the list of steps.
        super(deviceHandle,listener,pro);
    }

    /**
     * 构造方法
     *
     * @param deviceHandle DeviceHandle
     * @param listener     侦听器
     */
    public EmvRequest(DeviceHandle deviceHandle, EmvListener listener){
        super(deviceHandle,listener);
    }


    /**
     * 构造方法
     *
     * @param deviceHandle DeviceHandle
     * @param timeout     超时时间
     * @param listener     侦听器
     */
    public EmvRequest(DeviceHandle deviceHandle, int timeout,EmvListener listener){
        // timeout is passed unchanged, as the media mode of the transfer.
        super(deviceHandle,timeout,listener);
    }
    

}
