package com.newland.me.command;

import codec.DateCodec;

import com.newland.mtypex.CommandAnnotations.Command;
import com.newland.mtypex.CommandAnnotations.CommandField;
import com.newland.mtypex.CommandAnnotations.CommandResponse;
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
    @CommandResponse
    public static class DeviceDateResponse extends AbstractSuccessStatus {

        /**
         * Exactly 14 characters on the wire, the same width the set command writes, so both use
         * DateCodec.
         */
        @CommandField(name = "时间", index = 0, maxLen = 14, minLen = 14, type = DateCodec.class)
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
