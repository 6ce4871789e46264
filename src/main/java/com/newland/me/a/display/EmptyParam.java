package com.newland.me.a.display;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandEntry(commandCode = {-95, 10}, responseClass = EmptyParam.EmptyResult.class)
public class EmptyParam extends AbstractParam {

    @ResponseEntity
    public static class EmptyResult extends AbstractSuccessStatus {
    }
}
