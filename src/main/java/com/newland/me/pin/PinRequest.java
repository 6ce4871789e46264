package com.newland.me.pin;

import fieldtype.AccountInputCodec;
import fieldtype.ByteArrayType;
import fieldtype.IntType;
import fieldtype.KeyManageTypeCodec;

import app.pin.KeyHandle;
import util.HexUtil2;
import com.newland.me.swipe.SwipeCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCustomParserCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * PIN input request; the response carries the read card status, the PIN block and the KSN.
 */
@CommandPair(request = {26, 25}, response = PinRequest.PinResponse.class)
public class PinRequest extends AbstractCustomParserCommand {

    /**
     * 密钥索引
     */
    @SDKField(desc = "", order = 0, len = 1, min = 1, type = IntType.class)
    private int keyIndex;
    /**
     * 扩展数据
     */
    @SDKField(desc = "", order = 4, len = 24, type = ByteArrayType.class)
    private byte[] extraData;
    /**
     * 密钥管理方式
     */
    @SDKField(desc = "", order = 1, len = 1, min = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;
    /**
     * 主账号指示位
     */
    @SDKField(desc = "主账号指示位", order = 2, len = 1, min = 1, type = AccountInputCodec.class)
    private AccountInputType accountInputType;

    /**
     * 主账号/主账号哈希值
     */
    @SDKField(desc = "主账号/主账号哈希值", order = 3, len = 20, type = ByteArrayType.class)
    private byte[] accountData;
    /**
     * 工作密钥密文
     */
    @SDKField(desc = "", order = 5, len = 14, type = ByteArrayType.class)
    private byte[] workKey;

    public PinRequest(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String accountNo, byte[] workKey) {

        if (keyHandle.hasData()) {
            this.keyIndex = keyHandle.getIndex();
            this.extraData = keyHandle.getData();
        } else {
            this.keyIndex = keyHandle.getIndex();
            this.extraData = new byte[0];
        }

        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;

        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            this.accountData = accountNo.getBytes();
        } else if (accountInputType == AccountInputType.USE_ACCT_HASH) {
            this.accountData = HexUtil2.hexToBytes(accountNo);
        } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
            this.accountData = accountNo.getBytes();
        } else if (accountInputType == AccountInputType.THREE_DIMENSIONS) {
            this.accountData = accountNo.getBytes();
        } else if (accountInputType == AccountInputType.PINBLOCK) {
            this.accountData = accountNo.getBytes();
        } else {
            throw new DeviceRTException(-100, "not support account input type!");
        }
        this.workKey = workKey;
    }

    @Override
    public CommandType createParser() {
        return new SwipeCommand();
    }

    @CommandResponse
    public static class PinResponse extends AbstractSuccessStatus {
        @SDKField(desc = "", order = 0, len = 1, min = 1, type = ByteArrayType.class)
        private byte[] readcardstatus;
        @SDKField(desc = "", order = 1, len = 8, min = 8, type = ByteArrayType.class)
        private byte[] pinblock;

        @SDKField(desc = "KSN", order = 2, len = 10, min = 10, type = ByteArrayType.class)
        private byte[] ksn;

        public byte[] getReadCardStatus() {
            return readcardstatus;
        }

        public byte[] getPinblock() {
            return pinblock;
        }

        public byte[] getKsn() {
            return ksn;
        }
    }
}
