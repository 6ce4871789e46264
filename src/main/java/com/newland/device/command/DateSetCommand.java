/*
 * Sends a new date and time to the device as one fixed 14-byte field encoded by DateSerializer;
 * the reply carries only a success status.
 */
package com.newland.device.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.Date;

import codec.DateSerializer;

/**
 * 日期设置命令:
 */

@Command(code = {0x1D, 0x04},response = DateSetCommand.DateSetResponse.class)
public class DateSetCommand extends AbstractCommand {

    /**
     * 日期
     */
    @CommandField(name = "时间", index = 0, maxLen = 14, minLen = 14, type = DateSerializer.class)
    private Date date;
    
    
    /**
     * 设置日期
     *
     * @param date 日期
     */
    public DateSetCommand(Date date) {
        // Stored by reference, not copied, and a null date is not checked here.
        this.date = date;
    }
   
    @ResponseEntity
    public static class DateSetResponse extends AbstractSuccessStatus {
    
    }
}
