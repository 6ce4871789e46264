package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { (byte)0xa1,0x01},result = ClearScreenRequest.ClearScreenResult.class)
public class ClearScreenRequest extends BaseRequest {

    @Response
    public static class ClearScreenResult extends AbstractSuccessStatus {
    }

}
