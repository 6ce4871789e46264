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
 *      查询设备时间指令，如需设置设备时间可使用 {@link DeviceDateSetRequest} 对象
 * </p>
 *
 */
@Command(code = {(byte) 0x1d,5},
        response = DeviceDateQuery.DeviceDateResponse.class)
public class DeviceDateQuery extends AbstractCommand {

    // The reply holds only the device time.
    @ResponseEntity
    public static class DeviceDateResponse extends AbstractSuccessStatus {

        /**
         * Exactly 14 characters on the wire, the same width the set command writes, so both use
         * DateSerializer.
         */
        @CommandField(name = "时间", index = 0, maxLen = 14, minLen = 14, type = DateSerializer.class)
        private Date deviceDate;

        /**
         * getter
         *
         * @return the deviceDate
         */
        public Date getDeviceDate() {
            return deviceDate;
        }

    }

}
