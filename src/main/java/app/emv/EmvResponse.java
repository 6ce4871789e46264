package app.emv;

import com.newland.me.emv2.a;
import com.newland.mtypex.b_2;

/**
 * Only forwards the device base to a.n.
 */
public class EmvResponse extends a.n {

    /**
     * 构造方法
     */
    public EmvResponse(b_2 deviceBase){
        super(deviceBase);
    }


}
