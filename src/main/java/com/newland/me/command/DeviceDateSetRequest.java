package com.newland.me.command;

import codec.DateSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.Date;

/**
 * <p>
 *      设置设备时间指令，如需查询设备时间可使用 {@link DeviceDateQuery} 对象
 * </p>
 *
 */
@Command(code = {(byte) 0x1d,4},
        response = DeviceDateSetRequest.DeviceDateSetResponse.class)
public class DeviceDateSetRequest extends AbstractCommand {

    // The reply carries no fields; success is shown by the status base class.
    @ResponseEntity
    public static class DeviceDateSetResponse extends AbstractSuccessStatus {
    }
    // Uses the same 14-character DateSerializer format as DeviceDateQuery, so a time read from the
    // device can be written back.
    @CommandField(name = "时间", index = 0, maxLen = 14, minLen = 14, type = DateSerializer.class)
    private Date date;

    // The date is stored as given; no check for null is made here.
    public DeviceDateSetRequest(Date date) {
        this.date=date;
    }


}
