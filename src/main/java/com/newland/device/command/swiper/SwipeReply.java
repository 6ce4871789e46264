/*
 * The annotated fields, numbered 0 to 10, describe the reply body, and their serializers fill this
 * status. Both swipe commands use it as the base of their Response classes.
 */
package com.newland.device.command.swiper;

import codec.ByteArraySerializer;
import codec.StringSerializer;

import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;

/**
 * What a swipe command answers: the result (00 read, 01 failed, 02 cancelled, 03 timed out), the
 * account, expiry date and service code, the three tracks, the KSN, extra information, the
 * encrypted data and its MAC. Absent items are empty.
 */
@ResponseEntity
public class SwipeReply extends AbstractSuccessStatus {

    /**
     * The result is one byte handled by ResultTypeCodec. Account, expiry and service code are text
     * of at most 19, 4 and 3 characters.
     */
    @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = ResultTypeCodec.class)
    private SwipResultType resultType;
    @CommandField(name = "主账号", index = 1, maxLen = 19, type = StringSerializer.class)
    private String account;
    @CommandField(name = "有效期", index = 2, maxLen = 4, type = StringSerializer.class)
    private String validDate;
    @CommandField(name = "服务代码", index = 3, maxLen = 3, type = StringSerializer.class)
    private String serviceCode;
    /**
     * The track, KSN, extra-information, encrypted-data and MAC fields are raw bytes up to the
     * given maximum lengths, 256 for each track.
     */
    @CommandField(name = "1磁道", index = 4, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] firstTrack;
    @CommandField(name = "2磁道", index = 5, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] secondTrack;
    @CommandField(name = "3磁道", index = 6, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] thirdTrack;
    @CommandField(name = "ksn", index = 7, maxLen = 10, type = ByteArraySerializer.class)
    private byte[] ksn;
    @CommandField(name = "附加信息", index = 8, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] extInfo;
    @CommandField(name = "密文数据", index = 9, maxLen = 512, type = ByteArraySerializer.class)
    private byte[] encryptedData;
    @CommandField(name = "MAC", index = 10, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] mac;

    public SwipResultType getResultType() {
        return resultType;
    }

    public String getAccount() {
        return account;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * The getters return the stored arrays themselves, so a caller that changes one changes the
     * reply.
     */
    public byte[] getFirstTrack() {
        return firstTrack;
    }

    public byte[] getSecondTrack() {
        return secondTrack;
    }

    public byte[] getThirdTrack() {
        return thirdTrack;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public byte[] getMac() {
        return mac;
    }

    /**
     * The codec the result field names as its type. It passes SwipResultType and a table of one
     * single-byte entry per result to EnumCodec.
     */
    public static class ResultTypeCodec extends EnumCodec {
        public ResultTypeCodec() {
            super(SwipResultType.class, new byte[][]{{0x00}, {0x01}, {0x02}, {0x03}});
        }
    }
}
