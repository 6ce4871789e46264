/*
 * Builds the PIN-input command sent with code {26, 25} and declares the PinInputResult it expects
 * back. The constructor turns a KeyHandle, key management type, account indicator, account string
 * and random data into the annotated fields. The @CommandField index values, not the order of
 * declaration, number the fields 0 to 5, so keyData at 4 sits between accountData and randomData.
 * createParser supplies a SwipeConfig for the command. The reply carries a one-byte card-reading
 * status, an eight-byte PIN block and a ten-byte KSN, each exposed as the raw array.
 */
package com.newland.pin;

import com.newland.c.swipe.SwipeConfig;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import app.pin.KeyHandle;
import com.newland.me.pin.PinRequestExtended.AccountInputTypeCodec;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import util.HexUtil2;

@Command(code = { 26, 25 }, response = PinInputRequest.PinInputResult.class)
public class PinInputRequest extends AbstractCommand {

    // One byte through IntegerSerializer, taken from the key handle's index in both constructor
    // branches.
    @CommandField(name = "", index = 0, maxLen = 1,minLen= 1, type = IntegerSerializer.class)
    private int keyIndex;

    // Up to 24 bytes; the constructor stores an empty array when the handle holds only an index.
    @CommandField(name = "", index = 4, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyData;

    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;

    // Encoded by the AccountInputTypeCodec imported from PinRequestExtended, not by the class of
    // the same name nested in PinInputWithLengthRequest.
    @CommandField(name = "主账号指示位", index = 2, maxLen = 1, minLen = 1,type = AccountInputTypeCodec.class)
    private AccountInputType accountInputType;

    // Up to 20 bytes: the account characters as bytes or, for USE_ACCT_HASH, whatever HexUtil2
    // decodes from the hex text.
    @CommandField(name = "主账号/主账号哈希值", index = 3, maxLen = 20, type = ByteArraySerializer.class)
    private byte[] accountData;

    @CommandField(name = "", index = 5, maxLen = 14, type = ByteArraySerializer.class)
    private byte[] randomData;

    /**
     * 构造PinInputRequest
     *
     * @param keyHandle
     *            密钥句柄(密钥索引／密钥数据)
     * @param keyManageType
     *            密钥管理类型
     * @param accountInputType
     *            卡号指示类型
     * @param account
     *            卡号/卡号哈希值
     * @param randomData
     *            随机数
     */
    public PinInputRequest(KeyHandle keyHandle, KeyManageType keyManageType,
            AccountInputType accountInputType, String account, byte[] randomData) {
        // Both branches take the index; only a handle that reports data supplies keyData, and
        // otherwise an empty array is stored so the field is not left null.
        if (keyHandle.hasData()) {
            this.keyIndex = keyHandle.getIndex();
            this.keyData = keyHandle.getData();
        } else {
            this.keyIndex = keyHandle.getIndex();
            this.keyData = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        // Every accepted type except USE_ACCT_HASH sends account.getBytes() in the platform
        // default charset, so a null account throws NullPointerException for those types.
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            this.accountData = account.getBytes();
        } else if(accountInputType == AccountInputType.USE_ACCT_HASH) {
            this.accountData = HexUtil2.hexToBytes(account);
        } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
            this.accountData = account.getBytes();
        } else if(accountInputType == AccountInputType.THREE_DIMENSIONS){
            this.accountData = account.getBytes();
        } else if(accountInputType == AccountInputType.PINBLOCK){
            this.accountData = account.getBytes();
        } else {
            // Reached for any other AccountInputType and also for a null one, since every == test
            // fails; the error code is -100.
            throw new DeviceRTException(-100, "not support account input type!");
        }
        // Stored by reference without a length check here; the annotation caps the field at 14
        // bytes.
        this.randomData = randomData;
    }

    /**
     * input pin接口的返回对象
     *
     */
    @ResponseEntity
    public static class PinInputResult extends AbstractSuccessStatus {
        @CommandField(name = "", index = 0, maxLen = 1,minLen = 1,type = ByteArraySerializer.class)
        private byte[] readcardstatus;

        /**
         * minLen equals maxLen, so the PIN block is exactly 8 bytes; likewise the status is one
         * byte and the KSN ten.
         */
        @CommandField(name = "", index = 1, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
        private byte[] pinblock;

        @CommandField(name = "KSN", index = 2, maxLen = 10, minLen = 10, type = ByteArraySerializer.class)
        private byte[] ksn;

        /**
         *
         * @return 返回读卡信息
         */
        public byte[] getReadCardStatus(){
            return readcardstatus;
        }

        /**
         *
         * @return pinblock
         */
        public byte[] getPinblock() {
            return pinblock;
        }

        /**
         *
         * @return ksn
         */
        public byte[] getKsn() {
            return ksn;
        }

    }

    // Each call returns a new SwipeConfig.
    @Override
    public CommandType createParser() {
        return new SwipeConfig();
    }
}
