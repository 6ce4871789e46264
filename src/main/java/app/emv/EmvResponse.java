package app.emv;

import com.newland.me.emv2.EmvModule2;
import com.newland.mtypex.DeviceBase;

/**
 * Only forwards the device base to EmvModule2.
 */
public class EmvResponse extends EmvModule2 {

    /**
     * 构造方法
     */
    public EmvResponse(DeviceBase deviceBase){
        super(deviceBase);
    }


}
