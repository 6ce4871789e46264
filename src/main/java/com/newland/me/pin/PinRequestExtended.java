/*
 * Builds the longer PIN entry request, which adds a maximum PIN length, a fixed 10-byte field and
 * trailing session data to the fields PinRequest sends. The account bytes are declared as exactly
 * 20 bytes with padding value 70 and right alignment, while PinRequest allows up to 20. The
 * command code also differs: both start with 0x1A, but the second byte here is 0x16 and
 * PinRequest's is 25. The nested AccountInputTypeCodec is shared with PinRequest. Replies are
 * parsed into PinResponseExtended, which has the same three fields as PinResponse.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;

import serializer.EnumCodec;
import app.pin.KeyHandle;
import util.HexUtil2;
import com.newland.me.swipe.SwipeCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.status.Direction;

/**
 * PIN input request with a maximum PIN length; the response carries the read card status,
 * the PIN block and the KSN.
 */
@Command(code = {0x1A, 0x16}, response = PinRequestExtended.PinResponseExtended.class)
public class PinRequestExtended extends AbstractCommand {

	/**
	 * 密钥索引
	 */
	@CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
	private int keyIndex;
	/**
	 * 扩展数据
	 */
	@CommandField(name = "", index = 4, maxLen = 24, type = ByteArraySerializer.class)
	private byte[] extraData;
	/**
	 * 密钥管理方式
	 */
	@CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = KeyManageTypeCodec.class)
	private KeyManageType keyManageType;
	/**
	 * 主账号指示位
	 */
	@CommandField(name = "主账号指示位", index = 2, maxLen = 1, minLen = 1, type = AccountInputTypeCodec.class)
	private AccountInputType accountInputType;
	/**
	 * 主账号/主账号哈希值
	 */
	@CommandField(name = "主账号/主账号哈希值", maxLen = 20, minLen = 20, padding = 70, align = Direction.RIGHT, type = ByteArraySerializer.class,index = 3)
	private byte[] accountData;

	/**
	 * 输入密码最大长度
	 */
	@CommandField(name = "输入密码的最大长度", index = 5, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
	private int maxPinLength;

	// Fixed at exactly 10 bytes and right-aligned, like accountData. It is filled straight from
	// the pinBlockKey constructor argument.
	@CommandField(name = "", index = 6, maxLen = 10, minLen = 10, align = Direction.RIGHT, type = ByteArraySerializer.class)
	private byte[] pinBlockKey;

	// sessionData is the last field at index 7, with at most 14 bytes and no minimum.
	@CommandField(name = "", index = 7, maxLen = 14, type = ByteArraySerializer.class)
	private byte[] sessionData;

	// The account string is converted exactly as in PinRequest, and accountNo must not be null for
	// an accepted indicator. maxLimit, pinBlockKey and userData are stored as given, without range
	// or length checks.
	public PinRequestExtended(KeyHandle keyHandle, KeyManageType keyManageType,
                              AccountInputType accountInputType, String accountNo,
                              byte[] pinLimit, int maxLimit, byte[] pinBlockKey,
                              byte[] userData) {
		// extraData falls back to an empty array when the handle has no data. The key index is
		// read the same way in both branches.
		if (keyHandle.hasData()) {
			this.keyIndex = keyHandle.getIndex();
			this.extraData = keyHandle.getData();
		} else {
			this.keyIndex = keyHandle.getIndex();
			this.extraData = new byte[0];
		}
		this.keyManageType = keyManageType;
		this.accountInputType = accountInputType;
		// Only USE_ACCT_HASH reads the string as hex. The other accepted indicators use getBytes()
		// with the default charset, so "6222" gives four bytes that must still fit the 20-byte
		// field.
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
			// Any other indicator, including null, fails with code -100, and the later fields are
			// never set.
			throw new DeviceRTException(-100, "not support account input type!");
		}

		// maxLimit is encoded as a single-byte integer at index 5.
		this.maxPinLength = maxLimit;
		this.pinBlockKey = pinBlockKey;
		this.sessionData = userData;
	}
	
	@Override
	public CommandType createParser() {
		// Replies are parsed with a SwipeCommand, the same parser PinRequest uses.
		return new SwipeCommand();
	}

	@ResponseEntity
	public static class PinResponseExtended extends AbstractSuccessStatus {
		@CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteArraySerializer.class)
		private byte[] readcardstatus;
		@CommandField(name = "", index = 1, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
		private byte[] pinblock;

		@CommandField(name = "KSN", index = 2, maxLen = 10, minLen = 10, type = ByteArraySerializer.class)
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

	// Gives EnumCodec the AccountInputType class and six one-byte codes, 0x0 through 0x5 in
	// ascending order. The accountInputType field in both PIN commands names this codec.
	public static class AccountInputTypeCodec extends EnumCodec {
		public AccountInputTypeCodec() {
			super(AccountInputType.class, new byte[][]{{0x0}, {0x1}, {0x2}, {0x3}, {0x4}, {0x5}});
		}
	}
}
