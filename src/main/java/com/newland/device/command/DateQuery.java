package com.newland.device.command;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.Date;

import codec.DateSerializer;

/**
 * Carries no request fields, so only the command code is sent.
 */
@CommandEntity(commandCode = {0x1D, 0x05},responseClass = DateQuery.DateResponse.class)
public class DateQuery extends AbstractCommand {
	
	// The device time arrives as a 14-character field parsed by DateSerializer.
	@ResponseEntity
    public static class DateResponse extends AbstractSuccessStatus{
        /**
         * 设备时间
         */
        @CommandField(description = "时间", index = 0, maxLength = 14, fixedLength = 14, serializer = DateSerializer.class)
        private Date deviceDate;

        public Date getDeviceDate() {
    		return deviceDate;
    	}
	}
    
    // No request parameters are needed.
    public DateQuery() {

    }
 
}
