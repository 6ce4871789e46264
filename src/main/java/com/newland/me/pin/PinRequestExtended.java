package com.newland.me.pin;

import fieldtype.ByteArrayType;
import fieldtype.IntType;
import fieldtype.KeyManageTypeCodec;

import codec.EnumCodec;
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
import com.newland.mtypex.status.Direction;

/**
 * PIN input request with a maximum PIN length; the response carries the read card status,
 * the PIN block and the KSN.
 */
@CommandPair(request = {0x1A, 0x16}, response = PinRequestExtended.PinResponseExtended.class)
public class PinRequestExtended extends AbstractCustomParserCommand {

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
	@SDKField(desc = "主账号指示位", order = 2, len = 1, min = 1, type = AccountInputTypeCodec.class)
	private AccountInputType accountInputType;
	/**
	 * 主账号/主账号哈希值
	 */
	@SDKField(desc = "主账号/主账号哈希值", len = 20, min = 20, segLen = 70, segDirection = Direction.RIGHT, type = ByteArrayType.class,order = 3)
	private byte[] accountData;

	/**
	 * 输入密码最大长度
	 */
	@SDKField(desc = "输入密码的最大长度", order = 5, len = 1, min = 1, type = IntType.class)
	private int maxPinLength;

	@SDKField(desc = "", order = 6, len = 10, min = 10, segDirection = Direction.RIGHT, type = ByteArrayType.class)
	private byte[] pinBlockKey;

	@SDKField(desc = "", order = 7, len = 14, type = ByteArrayType.class)
	private byte[] sessionData;

	public PinRequestExtended(KeyHandle keyHandle, KeyManageType keyManageType,
                              AccountInputType accountInputType, String accountNo,
                              byte[] pinLimit, int maxLimit, byte[] pinBlockKey,
                              byte[] userData) {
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
		} else if (accountInputType == AccountInputType.THREE_DIMENSIONS){
			this.accountData = accountNo.getBytes();
		} else if (accountInputType == AccountInputType.PINBLOCK) {
			this.accountData = accountNo.getBytes();
		}else {
			throw new DeviceRTException(-100, "not support account input type!");
		}

		this.maxPinLength = maxLimit;
		this.pinBlockKey = pinBlockKey;
		this.sessionData = userData;
	}
	
	@Override
	public CommandType createParser() {
		return new SwipeCommand();
	}

	@CommandResponse
	public static class PinResponseExtended extends AbstractSuccessStatus {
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

	public static class AccountInputTypeCodec extends EnumCodec {
		public AccountInputTypeCodec() {
			super(AccountInputType.class, new byte[][]{{0x0}, {0x1}, {0x2}, {0x3}, {0x4}, {0x5}});
		}
	}
}
