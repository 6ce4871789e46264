/*
 * Builds the card-read request with command code 0x11 0x02 and declares SwipeResult as its reply.
 * The constructor turns the requested module types into a read-mode bit mask and checks the
 * timeout. It then looks the algorithm name up in the MODELS table to fill the algorithm id and
 * mode, and copies the key index and bytes from the KeyHandle. On the reply side, the annotated
 * fields, with the account read through TrackDecoder, feed getters that derive module types, swipe
 * success, expiry and service code. MODELS is filled once in the static block and only read after
 * that.
 */
package com.newland.c.swipe.setting;

import com.newland.c.swipe.SwipeConfig;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import app.pin.KeyHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import serializer.ValueType;
import util.HexUtil2;

@Command(code = { 0x11, 0x02 }, response = SwipeReaderConfig.SwipeResult.class)
public class SwipeReaderConfig extends AbstractCommand {

	// These are the bits of the read-mode byte, one per reader type. The constructor ORs them
	// together, and SwipeResult.getModuleTypes tests the reply's mask against them.
	private static final int SWIPER_FLAG = 0x01;
	private static final int ICC_FLAG = 0x02;
	private static final int RF_FLAG = 0x04;
	private static final int SWIPER_MODE = 0x01;
	private static final int NONE_MODE = 0x00;
	private static final int ICC_MODE = 0x01;
	private static final int DUAL_MODE = 0x02;
	private static final int RF_MODE = 0x04;
	private static final int DEFAULT_MODE_MASK = 0x12;
	// Maps each accepted algorithm name to the id and mode sent in the request, and a name missing
	// here makes the constructor throw. Every entry uses the two-argument ModelInfo constructor,
	// so algorithmMode is 0 for all of them.
	private static final Map<String,ModelInfo> MODELS = new HashMap<String,ModelInfo>();
	
	static{
		
		MODELS.put("BY_FULLTRACK_ENCRYPT_MODEL",new ModelInfo(0xff,0));
		MODELS.put("BY_FUIOU_MODEL", new ModelInfo(0xff, 0));
		MODELS.put("BY_UNIONPAY_MODEL", new ModelInfo(0xff, 1));
		MODELS.put("BY_MINIPAY_MODEL", new ModelInfo(0xff, 2));
		MODELS.put("BY_ICARDPAY_MODEL", new ModelInfo(0xff, 3));
		MODELS.put("BY_ALLINPAY_MODEL", new ModelInfo(0xff, 4));
		MODELS.put("BY_QDONE_MODEL", new ModelInfo(0xff, 5));
		MODELS.put("BY_99BILL_MODEL", new ModelInfo(0x1, 6));
		MODELS.put("BY_CHINAUMS_BOX_MODEL", new ModelInfo(0xff, 7));
		MODELS.put("BY_HEFU_MODEL", new ModelInfo(0xff, 8));
		MODELS.put("BY_HANDPAY_MODEL", new ModelInfo(ModelConstants.MODE_TWO, 9));
		MODELS.put("BY_LAKALA_KAIDIANBAO_MODEL", new ModelInfo(2, 10));
		MODELS.put("BY_GUOTONGFY_MODEL", new ModelInfo(0xff, 11));
		MODELS.put("BY_DIANYIN_MODEL", new ModelInfo(0xff, 12));
	    MODELS.put("BY_HANXIN_MODEL", new ModelInfo(0xff, 13));
	    MODELS.put("BY_YIFUBAO_MODEL", new ModelInfo(0xff, 14));
	    MODELS.put("BY_EPTOK_MODEL", new ModelInfo(2, 14));
	    MODELS.put("BY_SHENGJU_MODEL", new ModelInfo(0xff, 15));
	    MODELS.put("BY_ZHONGFUTONG_MODEL", new ModelInfo(0xff, 16));
	    MODELS.put("BY_EPTOK_MODEL2", new ModelInfo(ModelConstants.MODE_TWO, 17));
	}

	// Named mask values. MODE_TWO is the mask given to two MODELS entries.
	private static final class ModelConstants {
		public static final int MODE_ONE = 0x00000001 ;
	    public static final int MODE_TWO = 0x00000002 ;
		public static final int ALL_MODES = 0x000000ff;
	}

	// 刷卡结果
	@ResponseEntity
	public static final class SwipeResult extends AbstractSuccessStatus {

		private static final long serialVersionUID = 7980345612313197152L;
		/**
		 * getModuleTypes reads the low three bits of this byte, and getSwipResult treats the exact
		 * value 0x11 as a failed swipe.
		 */
		@CommandField(name = "开启的读卡模式", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
		private byte modelMask;

		/**
		 * This field is decoded by TrackDecoder rather than a generic serializer, so 'E' digits
		 * come back as '*' and the string is cut at an 'F'.
		 */
		@CommandField(name = "主账号", index = 1, maxLen = 10, type = TrackDecoder.class)
		private String account;

		@CommandField(name = "1磁道", index = 2, maxLen = 256, type = ByteArraySerializer.class)
		private byte[] firstTrackData;

		@CommandField(name = "2磁道", index = 3, maxLen = 256, type = ByteArraySerializer.class)
		private byte[] secondTrackData;

		@CommandField(name = "3磁道", index = 4, maxLen = 256, type = ByteArraySerializer.class)
		private byte[] thirdTrackData;

		/**
		 * Expected to hold seven characters. getValidPeriod returns the first four and
		 * getServiceCode returns the last three.
		 */
		@CommandField(name = "二磁的有效期+服务代码", index = 5, maxLen = 7, type = StringSerializer.class)
		private String validService;

		@CommandField(name = "ksn", index = 6, maxLen = 10, type = ByteArraySerializer.class)
		private byte[] ksn;

		@CommandField(name = "附加信息", index = 7, maxLen = 256, type = ByteArraySerializer.class)
		private byte[] extInfo;

		/**
		 * Because this is an else-if chain, at most one type is returned, and swiper wins over IC,
		 * which wins over RF. For a mask of 0x06 only COMMON_ICCARDREADER comes back. A mask with
		 * none of the three bits gives an empty array, not null.
		 */
		public ModuleType[] getModuleTypes() {
			List<ModuleType> result = new ArrayList<ModuleType>();
			ModuleType mt = null;
			if ((modelMask & SWIPER_FLAG) != 0x00) {
				mt = ModuleType.COMMON_SWIPER;
				result.add(mt);
			} else if ((modelMask & ICC_FLAG) != 0x00) {
				mt = ModuleType.COMMON_ICCARDREADER;
				result.add(mt);
			} else if ((modelMask & RF_FLAG) != 0x00) {
				mt = ModuleType.COMMON_RFCARDREADER;
				result.add(mt);
			}
			return result.toArray(new ModuleType[result.size()]);
		}
		public SwipResultType getSwipResult() {
			SwipResultType rt = SwipResultType.SWIP_FAILED;

			// Only the exact value 0x11 means failure. Any other mask, including 0x00, counts as
			// success.
			if (modelMask == 0x11) {
				// 刷卡错误
				rt = SwipResultType.SWIP_FAILED;
			} else {// 成功
				rt = SwipResultType.SUCCESS;
			}
			return rt;
		}

		public account.AccountInfo getAccountInfo() {
			// The decoded account is passed as it stands, with an empty string as the second
			// argument.
			return new account.AccountInfo(account, "");
		}

		public byte[] getFirstTrack() {
			return firstTrackData;
		}

		public byte[] getSecondTrack() {
			return secondTrackData;
		}

		public byte[] getThirdTrack() {
			return thirdTrackData;
		}

		public String getValidPeriod() {
			// Null, empty, or any length other than seven gives an empty string instead of an
			// exception. For "1234567" this returns "1234".
			if (validService == null || validService.equals("")) {
				return "";
			} else if ((validService.length() != 7)) {
				return "";
			} else {
				return validService.substring(0, 4);
			}
		}

		public String getServiceCode() {
			// Uses the same guards as getValidPeriod. For "1234567" this returns "567".
			if (validService == null || validService.equals("")) {
				return "";
			}else if ((validService.length() != 7)) {
				return "";
			} else {
				return validService.substring(4);
			}

		}

		public byte[] getKsn() {
			return ksn;
		}

		public byte[] getExtInfo() {
			return extInfo;
		}

	}

	// A decode-only value type for the account field. Its serialize method always throws, so it
	// only works where bytes are read, as in the reply.
	public static class TrackDecoder implements ValueType {
		@Override
		public Object deserialize(final byte[] raw, final int offset, final int len)
				throws Exception {
			// Requests len * 2 characters from the len bytes starting at offset.
			String result = HexUtil2.bcdToString(raw, offset, len * 2,
					false);
			int x = -1;
			// 'E' digits become '*' before the search for 'F', so an 'E' never ends the string.
			result = result.replace('E', '*');
			x = result.indexOf('F');
			// The string is cut only when the first 'F' is past position 0. "62E3FF" gives "62*3",
			// while a string that starts with 'F' or contains no 'F' is returned whole.
			return x > 0 ? result.substring(0, x) : result;
		}

		@Override
		public byte[] serialize(Object lgcVal) throws Exception {
			throw new UnsupportedOperationException(
					"not supported this method!");
		}
	}

	// 读卡模式
	@CommandField(name = "读卡模式", index = 0, maxLen = 0x01, minLen = 0x01, type = ByteSerializer.class)
	private byte readMode = 0; // bit0-刷卡模式bit1-IC卡模式bit2-非接模式

	// No constructor argument sets this, so every request sends 7. Index values do not follow
	// declaration order: this field is 0x02, while timeout, declared further down, is 0x01.
	@CommandField(name = "模式", index = 0x02, maxLen = 0x01, minLen = 0x01, type = ByteSerializer.class)
	private byte mode = 7;

	// 主账号屏蔽掩码
	@CommandField(name = "主账号屏蔽掩码", index = 0x03, maxLen = 0x01, minLen = 0x01, type = ByteSerializer.class)
	private byte accountMask = (byte) 0xff;

	// 超时时间
	@CommandField(name = "超时时间", index = 0x01, maxLen = 0x01, minLen = 0x01, type = IntegerSerializer.class)
	private int timeout;

	// 加密算法标识
	@CommandField(name = "加密算法标识", index = 0x04, maxLen = 0x01, minLen = 0x01, type = IntegerSerializer.class)
	private int algorithmId;

	// Filled from the MODELS entry. Since every entry leaves it at 0, all the names in MODELS send
	// 0 here.
	@CommandField(name = "算法模式", index = 0x06, maxLen = 0x01, minLen = 0x01, type = IntegerSerializer.class)
	private int algorithmMode;

	// 密钥
	@CommandField(name = "密钥索引", index = 0x05, maxLen = 0x01, minLen = 0x01, type = IntegerSerializer.class)
	private int keyIndex;
	
	// This field has no minLen and may be empty. The constructor stores a zero-length array when
	// the KeyHandle holds no data, and maxLen is 0x18 (24) bytes.
	@CommandField(name = "密钥", index = 0x08, maxLen = 0x18, type = ByteArraySerializer.class)
	private byte[] key;

	// 系统时间
	@CommandField(name = "系统时间", index = 0x07, maxLen = 0x06, minLen = 0x06, type = ByteArraySerializer.class)
	private byte[] systemTime;

	// 随机数(或金额)
	@CommandField(name = "随机数(或金额)", index = 0x09, maxLen = 0x08, type = ByteArraySerializer.class)
	private byte[] randomData;

	// 平台流水号
	@CommandField(name = "平台流水号", index = 0x0A, maxLen = 0x0C, type = ByteArraySerializer.class)
	private byte[] platformSerial;

	// 全屏信息
	@CommandField(name = "全屏信息", index = 0x0B, maxLen = 0x2C, type = StringSerializer.class)
	private String fullScreenInfo;

	// 附加信息
	@CommandField(name = "附加信息", index = 0x0C, maxLen = 0x100, type = ByteArraySerializer.class)
	private byte[] extInfo;

	/**
	 * 读取刷卡结果命令
	 */
	public SwipeReaderConfig(ModuleType[] moduleTypes, int timeout,
			String fullScreenInfo, byte accountMask, String algorithmName,
			KeyHandle key, byte[] systemTime, byte[] randomData,
			byte[] platformSerial, byte[] extInfo) {
		super();
		// Each module type ORs its flag into the read mode, so {COMMON_SWIPER,
		// COMMON_RFCARDREADER} gives 0x01 | 0x04 = 0x05. An empty array leaves 0, repeated types
		// change nothing, and any other type throws. A null array throws NullPointerException at
		// the loop.
		int read = 0;
		for (ModuleType o : moduleTypes) {
			if (o == ModuleType.COMMON_SWIPER) {
				read |= SWIPER_FLAG;
			} else if (o == ModuleType.COMMON_ICCARDREADER) {
				read |= ICC_FLAG;
			} else if (o == ModuleType.COMMON_RFCARDREADER) {
				read |= RF_FLAG;
			} else {
				throw new IllegalArgumentException("not supported operation!");
			}
		}
		this.readMode = (byte) read;
		// The timeout goes into a one-byte field, so values above 0xFF are refused: 255 is
		// accepted and 256 throws.
		if (timeout > 0xFF) {
			throw new IllegalArgumentException("not supported timeout!"
					+ timeout);
		} else {
			this.timeout = timeout;
		}

		this.accountMask = (byte) accountMask;

		// An unknown or null name is not found in the map and throws. For example,
		// "BY_UNIONPAY_MODEL" yields algorithmId 1 and algorithmMode 0.
		ModelInfo info = MODELS.get(algorithmName);
		if (info == null) {
			throw new IllegalArgumentException(
					"NOT SUPPORT THIS ALGORITHM!" + algorithmName);
		}
		this.algorithmId = info.algorithmId;
		this.algorithmMode = info.algorithmMode;
		// The key index is sent in both cases. When the handle has no data, the key bytes fall
		// back to an empty array, so this step never leaves the key field null.
		if(key.hasData()){
			this.keyIndex =key.getIndex();
			this.key=key.getData();
		}else{
			this.keyIndex = key.getIndex();
			this.key=new byte[0];
		}
		

		// These arrays and the string are stored as passed, with no length or null checks at this
		// point.
		this.fullScreenInfo = fullScreenInfo;
		this.systemTime = systemTime;
		this.randomData = randomData;
		this.platformSerial = platformSerial;
		this.extInfo = extInfo;
	}

	@Override
	public CommandType createParser() {
		return new SwipeConfig();
	}

	// Holds one MODELS entry. The two-argument constructor keeps algorithmMode at 0, and the
	// three-argument one overrides it.
	private static class ModelInfo {
		@SuppressWarnings("unused")
		private int mask;
		private int algorithmMode=0;
		private int algorithmId;

		public ModelInfo(int mask, int id) {
			super();
			this.mask = mask;
			this.algorithmId = id;
		}

		public ModelInfo(int mask, int id, int algorithmMode) {
			this(mask, id);
			this.algorithmMode = algorithmMode;
		}
	}

}
