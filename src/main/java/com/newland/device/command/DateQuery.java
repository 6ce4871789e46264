/*
 * Asks the device for its current time. The request has no fields, and the reply is decoded into
 * DateResponse, whose single 14-byte field DateSerializer turns into a Date.
 */
package com.newland.device.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.Date;

import codec.DateSerializer;

@Command(code = {0x1D, 0x05},response = DateQuery.DateResponse.class)
public class DateQuery extends AbstractCommand {
	
	@ResponseEntity
    public static class DateResponse extends AbstractSuccessStatus{
        /**
         * 设备时间
         */
        @CommandField(name = "时间", index = 0, maxLen = 14, minLen = 14, type = DateSerializer.class)
        private Date deviceDate;

        public Date getDeviceDate() {
    		return deviceDate;
    	}
	}
    
    // Nothing to set; the request is told apart by its command code alone.
    public DateQuery() {

    }
 
}
