/*
 * Builds the device-information query (command 11 01), which carries one reserved byte, and parses
 * its reply. The reply gives a personalization byte, an application version, a device-state
 * bitmask, CSN, KSN, a two-byte product id and extra information. DeviceInfoResponse.getDeviceInfo
 * wraps these raw fields in a DeviceDetails view. That view reads key-loading flags from
 * personalization bits and hardware capabilities from deviceState through isStateSet. It also
 * resolves the product id to a DeviceType with DeviceTypeSerializer.
 */
package com.newland.device.security;

import com.newland.mtype.DeviceType;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.Arrays;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import serializer.ValueType;
import device.DeviceDetails;
import app.protocol.DeviceConstants;
import util.HexUtil2;

/**
 * Pairs command code 11 01 with DeviceInfoResponse as the reply type.
 */
@Command(code = {(byte) 0x11, (byte) 0x01}, response = DeviceInfo.DeviceInfoResponse.class)
public class DeviceInfo extends AbstractCommand {

    private static Logger log = LoggerFactory.getLogger(DeviceInfo.class);
    /**
     * @See ProtocolNumTitle:预留
     */
    @CommandField(name = "预留",
			index = 0, maxLen = 1, minLen = 1, type = ByteArraySerializer.class)
    byte[] reserved;

    // The reserved field is declared exactly one byte long, so the array passed here should hold
    // one byte.
    public DeviceInfo(byte[] reserved) {
        this.reserved = reserved;
    }

    // deviceState is a boxed Integer so it can be null, and the capability queries below treat
    // null as "no data" rather than as zero.
    @ResponseEntity
    public static class DeviceInfoResponse extends AbstractSuccessStatus {
        /**
         * @See ProtocolNumTitle:设备个人化状态
         */
        @CommandField(name = "设备个人化状态",
			index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
        private byte personalizationState;
        /**
         * @See ProtocolNumTitle:应用版本
         */
        @CommandField(name = "应用版本",
			index = 1, maxLen = 1, minLen = 1, type = ByteSerializer.class)
        private byte appVersion;
        /**
         * @See ProtocolNumTitle:设备状态
         */
        @CommandField(name = "设备状态",
			index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private Integer deviceState;
        /**
         * @See ProtocolNumTitle:客户序列号（CSN）
         */
        @CommandField(name = "客户序列号（CSN）",
			index = 3, maxLen = 24, type = ByteArraySerializer.class)
        private byte[] csn;
        /**
         * @See ProtocolNumTitle:密钥序列号（KSN）
         */
        @CommandField(name = "密钥序列号（KSN）",
			index = 4, maxLen = 40, type = ByteArraySerializer.class)
        private byte[] ksn;
        /**
         * @See ProtocolNumTitle:产品ID
         */
        @CommandField(name = "产品ID",
			index = 5, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
        private byte[] pid;
        /**
         * @See ProtocolNumTitle:附加信息域
         */
        @CommandField(name = "附加信息域",
			index = 6, maxLen = 40, type = ByteArraySerializer.class)
        private byte[] extInfo;

        /**
         * A decode-only helper used by getDeviceType; each response keeps its own instance.
         */
        private final DeviceTypeSerializer deviceTypeSerializer = new DeviceTypeSerializer();

        /**
         * Returns a view that reads the response's fields on every call rather than copying them,
         * so it reflects whatever those fields hold when each method is invoked.
         */
        public DeviceDetails getDeviceInfo() {
            return new DeviceDetails() {

                @Override
                public boolean isDUKPTkeyLoaded() {
                    // Bit 0x04 marks a DUKPT key, 0x01 a main key and 0x02 a working key. For
                    // example, a value of 0x03 reports main and working keys loaded and no DUKPT
                    // key, while 0xFF reports none of them because factory mode overrides the
                    // bits.
                    return (personalizationState & 0x04) != 0 && !isFactoryModel();
                }

                @Override
                public boolean isMainkeyLoaded() {
                    return (personalizationState & 0x01) != 0 && !isFactoryModel();
                }

                @Override
                public boolean isWorkingkeyLoaded() {
                    return (personalizationState & 0x02) != 0 && !isFactoryModel();
                }

                @Override
                public boolean isFactoryModel() {
                    // 0xFF is treated as a factory-model marker, which is why the three key checks
                    // above also require that this is false.
                    return personalizationState == (byte) 0xFF;
                }

                @Override
                public String getKSN() {
                    // Returns null when no KSN was received; otherwise returns its bytes as a hex
                    // string.
                    return ksn == null ? null : HexUtil2.bytesToHex(ksn);
                }

                @Override
                public String getFirmwareVer() {
                    return "";
                }

                @Override
                public String getAdditionalInfo() {
                    return "";
                }

                @Override
                public String getAppVer() {
                    // Formats the byte as two hex digits, so 5 yields "05", and a negative byte
                    // such as 0x8A yields "8A" because Formatter treats a Byte as unsigned for %X.
                    return String.format("%02X", appVersion);
                }

                @Override
                public String getVID() {
                    return "";
                }

                @Override
                public String getUdid() {
                    return "";
                }

                @Override
                public byte[] getPIDBytes() {
                    return pid;
                }

                @Override
                public String getCSN() {
                    return csn == null ? null : HexUtil2.bytesToHex(csn);
                }

                @Override
                public boolean isSupportAudio() {
                    return isStateSet(1);
                }

                @Override
                public boolean isSupportBlueTooth() {
                    return isStateSet(2);
                }

                @Override
                public boolean isSupportUSB() {
                    // Reported as supported without consulting deviceState, so unlike the other
                    // capability queries it never throws.
                    return true;
                }

                @Override
                public boolean isSupportICCard() {
                    return isStateSet(5);
                }

                @Override
                public boolean isSupportMagCard() {
                    return isStateSet(4);
                }

                @Override
                public boolean isSupportQuickPass() {
                    return isStateSet(6);
                }

                @Override
                public boolean isSupportPrint() {
                    return isStateSet(7);
                }

                @Override
                public boolean isSupportLCD() {
                    return isStateSet(8);
                }

                @Override
                public boolean isDeviceStateBit3Set() {
                    return isStateSet(3);
                }

                @Override
                public byte[] getCSNBytes() {
                    return csn;
                }

                @Override
                public byte[] getKSNBytes() {
                    return ksn;
                }

                @Override
                public DeviceType getDeviceType() {
                    // A missing product id and any failure while decoding it both fall back to
                    // UNKNOWN, so this method never throws.
                    if (null == pid) {
                        return DeviceType.UNKNOWN;
                    }
                    try {
                        // Offset 0 and length 2 match the two-byte pid field, but the serializer
                        // compares the whole array, so pid must be exactly one of the known tags.
                        return (DeviceType) deviceTypeSerializer.deserialize(pid, 0, 2);
                    } catch (Exception e1) {
                        return DeviceType.UNKNOWN;
                    }
                }

                @Override
                public String getSN() {
                    return "";
                }

                @Override
                public String getCustomSN() {
                    return null;
                }

                @Override
                public String toString() {
                    // Builds the body first and then adds the "deviceInfo:[" prefix, producing
                    // "deviceInfo:[sn:...,...,firmwareVer:...]".
                    String deviceInfoStr = "";
                    deviceInfoStr += "sn:" + this.getSN() + ",";
                    deviceInfoStr += "isFactoryModel:" + this.isFactoryModel() + ",";
                    deviceInfoStr += "isMainkeyLoaded:" + this.isMainkeyLoaded() + ",";
                    deviceInfoStr += "isWorkingkeyLoaded:" + this.isWorkingkeyLoaded() + ",";
                    deviceInfoStr += "isDUKPTkeyLoaded" + this.isDUKPTkeyLoaded() + ",";
                    deviceInfoStr += "udid:" + this.getUdid() + ",";
                    deviceInfoStr += "appVer:" + this.getAppVer() + ",";
                    deviceInfoStr += "csn:" + this.getCSN() + ",";
                    deviceInfoStr += "ksn:" + this.getKSN() + ",";
                    deviceInfoStr += "pid:" + this.getDeviceType() + ",";
                    deviceInfoStr += "vid:" + this.getVID() + ",";
                    deviceInfoStr += "customSN:" + this.getCustomSN() + ",";
                    // Each capability is guarded by a deviceState null check and printed as
                    // "unknown" in that case, because isStateSet would otherwise throw and
                    // toString would fail.
                    deviceInfoStr += "isSupportAudio:" + (deviceState == null ? "unknown" : this.isSupportAudio()) + ",";
                    deviceInfoStr += "isSupportBlueTooth:" + (deviceState == null ? "unknown" : this.isSupportBlueTooth()) + ",";
                    deviceInfoStr += "isSupportUSB:" + this.isSupportUSB() + ",";
                    deviceInfoStr += "isSupportMagCard:" + (deviceState == null ? "unknown" : this.isSupportMagCard()) + ",";
                    deviceInfoStr += "isSupportICCard:" + (deviceState == null ? "unknown" : this.isSupportICCard()) + ",";
                    deviceInfoStr += "isSupportQuickPass:" + (deviceState == null ? "unknown" : this.isSupportQuickPass()) + ",";
                    deviceInfoStr += "isSupportPrint:" + (deviceState == null ? "unknown" : this.isSupportPrint()) + ",";
                    deviceInfoStr += "isSupportLCD:" + (deviceState == null ? "unknown" : this.isSupportLCD()) + "" + ",";
                    deviceInfoStr += "firmwareVer:" + this.getFirmwareVer() + "]";
                    deviceInfoStr = "deviceInfo:[" + deviceInfoStr;
                    return deviceInfoStr;
                }
            };
        }

        // state 1 is the most significant of the eight state bits
        private boolean isStateSet(int state) {
            // Without a device-state value there is nothing to test, so every capability query
            // except USB fails here instead of guessing.
            if (deviceState == null)
                throw new UnsupportedOperationException("hardware not support this method yet!");
            // Shifts right by 8 minus state and tests the low bit. For deviceState 0x90 (1001
            // 0000), state 1 shifts by 7 and gives true (audio), state 4 shifts by 4 to 0x9 and
            // gives true (magnetic card), and state 2 shifts by 6 to 0b10 and gives false.
            return ((deviceState >> (8 - state)) & 0x01) == 1;
        }
    }

    // maps the raw product id to a device type
    public static class DeviceTypeSerializer implements ValueType {

        @Override
        public byte[] serialize(Object deviceType) throws Exception {
            // Encoding is never needed, because the product id is only ever received from the
            // device.
            throw new UnsupportedOperationException("not support this method!");
        }

        @Override
        public Object deserialize(byte[] raw, int offset, int length) throws Exception {
            // Arrays.equals compares the whole raw array, including its length, against each
            // constant tag, and ignores offset and length. The first matching tag decides the
            // type.
            if (Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_A, raw)) {
                return DeviceType.ME30;
            } else if (Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_B, raw)) {
                return DeviceType.ME31;
            } else if (Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_C, raw)) {
                return DeviceType.ME11;
            } else if (Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_D, raw)) {
                return DeviceType.IM81;
            } else if (Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_F, raw)) {
                return DeviceType.ME30C;
            } else if(Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_E, raw)){
                return DeviceType.ME30S;
            } else if(Arrays.equals(DeviceConstants.ApduTags.APDU_TAG_G, raw)){
                return DeviceType.ME31_NEW;
            } else {
                return DeviceType.UNKNOWN;
            }
        }
    }
}
