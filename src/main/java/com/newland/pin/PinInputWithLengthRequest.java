/*
 * Builds the length-limited PIN-input command with code {26, 22} and declares the
 * PinInputWithLengthResult it expects back. The constructor fills the key, account and random
 * fields the same way PinInputRequest does and adds a one-byte maximum PIN length and an
 * encrypted-data field; its data argument is never read. Index values number the fields 0 to 7,
 * with keyData at 4 between accountData and maxPinLength. The nested AccountInputTypeCodec
 * supplies the byte codes for the account indicator, and the reply is parsed into a read-card
 * status, an eight-byte PIN block and a ten-byte KSN.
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
import com.newland.mtypex.status.Direction;

import app.pin.KeyHandle;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import serializer.EnumCodec;
import util.HexUtil2;

@Command(code = { 26, 22 }, response = PinInputWithLengthRequest.PinInputWithLengthResult.class)
public class PinInputWithLengthRequest extends AbstractCommand {
    // One byte taken from the key handle's index.
    @CommandField(name = "", index = 0, maxLen = 1,minLen= 1, type = IntegerSerializer.class)
    private int keyIndex;

    // Up to 24 bytes; empty when the handle carries no data.
    @CommandField(name = "", index = 4, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyData;

    @CommandField(name = "", index = 1, maxLen = 1,minLen = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;

    /**
     * 主账号指示位
     */
    @CommandField(name = "主账号指示位", index = 2, maxLen = 1,minLen = 1, type = AccountInputTypeCodec.class)
    private AccountInputType accountInputType;

    /**
     * 主账号或主账号HASH
     */
    @CommandField(name = "主账号/主账号哈希值", index = 3, maxLen = 20,minLen=20,padding=70,align= Direction.RIGHT, type = ByteArraySerializer.class)
    private byte[] accountData;

    /**
     * 密码最大长度
     */
    @CommandField(name = "输入密码的最大长度", index = 5, maxLen = 1,minLen= 1, type = IntegerSerializer.class)
    private int maxPinLength;

    // minLen equals maxLen, so the field is fixed at ten bytes, with right alignment handed to the
    // serializer; how a shorter array is filled is left to ByteArraySerializer.
    @CommandField(name = "", index = 6, maxLen = 10,minLen = 10,align= Direction.RIGHT, type = ByteArraySerializer.class)
    private byte[] randomNumber;

    // Up to 14 bytes, stored from the last constructor argument as given.
    @CommandField(name = "", index = 7, maxLen = 14, type = ByteArraySerializer.class)
    private byte[] encryptedData;

    /**
     * 构造PinInputWithLengthRequest
     *
     * @param keyHandle
     *            密钥句柄(密钥索引／密钥数据)
     * @param keyManageType
     *            密钥管理类型
     * @param accountInputType
     *            卡号指示类型
     * @param account
     *            卡号/卡号哈希值
     * @param data
     *            未使用
     * @param maxPinLength
     *            密码最大长度
     * @param randomNumber
     *            随机数
     */
    public PinInputWithLengthRequest(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String account,
                                     byte[] data, int maxPinLength, byte[] randomNumber, byte[] encryptedData) {
        // Both branches take the index; only a handle that reports data supplies keyData,
        // otherwise an empty array is stored.
        if (keyHandle.hasData()) {
            this.keyIndex = keyHandle.getIndex();
            this.keyData = keyHandle.getData();
        } else {
            this.keyIndex = keyHandle.getIndex();
            this.keyData = new byte[0];
        }
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        // All accepted types but USE_ACCT_HASH use account.getBytes() in the platform default
        // charset; a null account throws NullPointerException for them.
        if (accountInputType == AccountInputType.USE_ACCOUNT) {
            this.accountData = account.getBytes();
        } else if(accountInputType == AccountInputType.USE_ACCT_HASH) {
            // USE_ACCT_HASH is the only type whose text is read as hex; the accountData field is
            // declared fixed at 20 bytes, with padding value 70 and right alignment passed to the
            // serializer.
            this.accountData = HexUtil2.hexToBytes(account);
        } else if (accountInputType == AccountInputType.UNUSE_ACCOUNT) {
            this.accountData = account.getBytes();
        } else if(accountInputType == AccountInputType.THREE_DIMENSIONS){
            this.accountData = account.getBytes();
        } else if(accountInputType == AccountInputType.PINBLOCK){
            this.accountData = account.getBytes();
        }  else {
            // Reached for any unlisted type and for null, since every == comparison fails.
            throw new DeviceRTException(-100, "not support account input type!");
        }
        // maxPinLength is not range-checked here; its field is declared one byte wide.
        this.maxPinLength = maxPinLength;
        this.randomNumber = randomNumber;
        this.encryptedData = encryptedData;

    }

    // Each call returns a new SwipeConfig.
    @Override
    public CommandType createParser() {
        return new SwipeConfig();
    }

    @ResponseEntity
    public static class PinInputWithLengthResult extends AbstractSuccessStatus {

        /**
         * The reply fields are fixed-size: 1-byte status, 8-byte PIN block, 10-byte KSN, read in
         * index order.
         */
        @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteArraySerializer.class)
        private byte[] readcardstatus;

        /**
         *  8字节pin加密块
         */
        @CommandField(name = "", index = 1, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
        private byte[] pinblock;

        @CommandField(name = "KSN", index = 2, maxLen = 10, minLen = 10, type = ByteArraySerializer.class)
        private byte[] ksn;

        public byte[] getReadCardStatus(){
            return readcardstatus;
        }

        public byte[] getPinblock() {
            return pinblock;
        }

        public byte[] getKsn() {
            return ksn;
        }
    }


    // This is the codec the accountInputType field resolves to, since this file does not import
    // the PinRequestExtended one; it hands EnumCodec six single-byte codes for AccountInputType.
    public static class AccountInputTypeCodec extends EnumCodec {

        public AccountInputTypeCodec() {
            super(AccountInputType.class, new byte[][] { { (byte) 0x00 },
                    { (byte) 0x01 }, {(byte) 0x02}, {(byte) 0x03}, {(byte) 0x04}, {(byte) 0x05} });
        }
    }

}
