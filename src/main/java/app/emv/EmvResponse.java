package app.emv;

import com.newland.me.emv2.a;
import com.newland.mtypex.DeviceBase;

/**
 * Only forwards the device base to a.n.
 */
public class EmvResponse extends a.n {

    /**
     * 构造方法
     */
    public EmvResponse(DeviceBase deviceBase){
        super(deviceBase);
    }


}
