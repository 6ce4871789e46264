/*
 * Describes the device query command coded 0x1d,12, which sends no request fields and gets back
 * battery level, charge status and USB plug status. The @Command annotation ties the request class
 * to its nested response type. On the response, each @CommandField gives the field's decode order
 * (index), its fixed byte width and the serializer that turns those bytes into the field value.
 */
package com.newland.me.command;

import codec.BatteryChargeStatusEnumSerializer;
import codec.ByteArraySerializer;
import codec.DeviceUsbStatusEnumSerializer;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceUsbStatus;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>
 *      查询设备电池电量、充电状态及USB插入状态的指令
 * </p>
 *
 */
@Command(code = {(byte) 0x1d,12},
        response = BatteryStatusQuery.BatteryStatusResponse.class)
public class BatteryStatusQuery extends AbstractCommand {

    @ResponseEntity
    public static class BatteryStatusResponse extends AbstractSuccessStatus {

        /**
         * Battery level kept as its raw bytes, at index 0 and exactly 2 bytes wide; callers
         * interpret the two bytes themselves.
         */
        @CommandField(name = "电池电量",index=0,maxLen=2,minLen=2,type= ByteArraySerializer.class)
        private byte[] electricBattery;
        /**
         * One byte at index 1, decoded into the BatteryChargeStatus enum by its own serializer.
         */
        @CommandField(name = "充电状态",index=1,maxLen=1,minLen=1,type= BatteryChargeStatusEnumSerializer.class)
        private BatteryChargeStatus chargeStatus;
        @CommandField(name = "USB插入状态",index=2,maxLen=1,minLen=1,type= DeviceUsbStatusEnumSerializer.class)
        private DeviceUsbStatus usbStatus;

        /**
         * getter
         *
         * @return the electricBattery
         */
        public byte[] getElectricBattery() {
            return electricBattery;
        }

        /**
         * getter
         *
         * @return the chargeStatus
         */
        public BatteryChargeStatus getChargeStatus() {
            return chargeStatus;
        }

        /**
         * getter
         *
         * @return the usbStatus
         */
        public DeviceUsbStatus getUsbStatus() {
            return usbStatus;
        }

    }

}
