package com.newland.me.a.display;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandEntry(commandCode = {-95, (byte) 1}, responseClass = StatusParam.StatusResult.class)
public class StatusParam extends AbstractParam {

    @ResponseEntity
    public static class StatusResult extends AbstractSuccessStatus {

    }
}
