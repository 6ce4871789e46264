/*
 * Defines the battery status query. The request carries no fields. Its response is decoded into
 * BatteryStatusResponse, which holds three fields in index order: a 2-byte raw battery level, a
 * 1-byte charge status and a 1-byte USB status, each built by the serializer named in its
 * annotation.
 */
package com.newland.device.command;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceUsbStatus;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.BatteryChargeStatusEnumSerializer;
import codec.ByteArraySerializer;
import codec.DeviceUsbStatusEnumSerializer;

/**
 * 电池状态查询
 * {@link BatteryStatusCommand.BatteryStatusResponse}
 */
@Command(code = {0x1D, 0x0C}, response = BatteryStatusCommand.BatteryStatusResponse.class)
public class BatteryStatusCommand extends AbstractCommand {
    /**
     * 电池状态查询响应
     */
    @ResponseEntity
    public static class BatteryStatusResponse extends AbstractSuccessStatus {
        /**
         * Kept as the raw two bytes with no numeric value derived from them, so callers must read
         * the byte pair themselves; the getter returns this same array, not a copy.
         */
        @CommandField(name = "电池电量", index = 0, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
        private byte[] electricBattery;
        @CommandField(name = "充电状态", index = 1, maxLen = 1, minLen = 1, type = BatteryChargeStatusEnumSerializer.class)
        private BatteryChargeStatus chargeStatus;
        @CommandField(name = "USB插入状态", index = 2, maxLen = 1, minLen = 1, type = DeviceUsbStatusEnumSerializer.class)
        private DeviceUsbStatus usbStatus;

        public BatteryStatusResponse() {
        }

        public byte[] getElectricBattery() {
            return electricBattery;
        }

        public BatteryChargeStatus getChargeStatus() {
            return chargeStatus;
        }

        public DeviceUsbStatus getUsbStatus() {
            return usbStatus;
        }
    }
}
