package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 显示设备复位<br>
 * 指令代码：0xa1,0x0a
 */
@Command(code = { (byte)0xa1,0x0a},result = DisplayResetRequest.DisplayResetResult.class)
public class DisplayResetRequest extends BaseRequest {

    @Response
    public static class DisplayResetResult extends AbstractSuccessStatus {
    }

}
