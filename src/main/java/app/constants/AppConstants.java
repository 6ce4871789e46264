/*
 * Holds fixed app data: two JSON arrays of menu entries, lookup tables that turn short code
 * strings into Chinese display labels, and scalar settings and code values. Each menu entry has an
 * id, sort key, title, icon path, a useRange of "1" in the main list or "2" in the family list,
 * and a url whose form follows its type: a relative page path for type 1, a dotted class name for
 * type 2, and a package name plus attrUrl for type 3. Each lookup table is filled once by a
 * private static builder during class initialization; no builder reads another field, so their
 * order does not matter.
 */
package app.constants;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 应用程序常量类
 */
public class AppConstants {

	/**
	 * 写死的菜单配置数据
	 */
	public static final String MENU_CONFIG_JSON = "[{\"crtDate\":\"20150817\",\"crtTime\":\"101839\",\"icon\":\"/images/appicon/ReportCard.png?v=1\",\"id\":\"1\",\"platform\":\"1\",\"sort\":\"01\",\"state\":\"1\",\"subTitle\":\"在线提取报告单,更便捷\",\"title\":\"提取报告单\",\"type\":\"1\",\"url\":\"/report/province.html\",\"useRange\":\"1\"},{\"crtDate\":\"20150817\",\"crtTime\":\"102233\",\"icon\":\"/images/appicon/MedicalInsurance.png?v=2\",\"id\":\"21\",\"platform\":\"1\",\"sort\":\"02\",\"state\":\"1\",\"subTitle\":\"查询医保账户详细信息\",\"title\":\"医疗保险查询\",\"type\":\"1\",\"url\":\"/normal/enterHealthInsAccount.html?type=1\",\"useRange\":\"1\"},{\"crtDate\":\"20150817\",\"crtTime\":\"102233\",\"icon\":\"/images/appicon/Yanglao.png?v=2\",\"id\":\"22\",\"platform\":\"1\",\"sort\":\"03\",\"state\":\"1\",\"subTitle\":\"查询养老保险详细信息\",\"title\":\"养老保险查询\",\"type\":\"1\",\"url\":\"/normal/enterEndowmentInsAccount.html\",\"useRange\":\"1\"},{\"crtDate\":\"20150817\",\"crtTime\":\"102233\",\"icon\":\"/images/appicon/Website.png?v=2\",\"id\":\"23\",\"platform\":\"1\",\"sort\":\"04\",\"state\":\"1\",\"subTitle\":\"全省联网定点医疗机构和定点药店查询\",\"title\":\"网点查询\",\"type\":\"1\",\"url\":\"/normal/enterQueryPoiMedOnlineCondition.html\",\"useRange\":\"1\"},{\"crtDate\":\"20150817\",\"crtTime\":\"102233\",\"icon\":\"/images/appicon/Drug.png?v=2\",\"id\":\"24\",\"platform\":\"1\",\"sort\":\"05\",\"state\":\"1\",\"subTitle\":\"药品目录查询\",\"title\":\"药品查询\",\"type\":\"1\",\"url\":\"/normal/enterQueryDrugsCondition.html\",\"useRange\":\"1\"},{\"attrUrl\":\"http://www.app-download.example/m/download.html\",\"crtDate\":\"20150817\",\"crtTime\":\"102233\",\"icon\":\"/images/appicon/icon_yjy.png?v=1\",\"id\":\"3\",\"platform\":\"1\",\"sort\":\"13\",\"state\":\"1\",\"subTitle\":\"医就医,把医院装进口袋!\",\"title\":\"易就医\",\"type\":\"3\",\"url\":\"com.ylzinfo.palmhospital\",\"useRange\":\"1\"}]";
	/**
	 * 家庭账户菜单
	 */
	public static final String FAMILY_MENU_JSON = "[{\"crtDate\":\"20151010\",\"crtTime\":\"161032\",\"icon\":\"/images/appicon/icon_family.png?v=1\",\"id\":\"10041\",\"platform\":\"1\",\"sort\":\"1\",\"state\":\"1\",\"title\":\"亲情账户\",\"type\":\"2\",\"url\":\"com.ylzinfo.ylzpayment.app.ui.FamilyMainActivity#{title:亲情账户}\",\"useRange\":\"2\"},{\"crtDate\":\"20150817\",\"crtTime\":\"102232\",\"icon\":\"/images/appicon/icon_search.png?v=1\",\"id\":\"10007\",\"platform\":\"1\",\"sort\":\"2\",\"state\":\"1\",\"subTitle\":\"查询医保账户余额\",\"title\":\"医保查询\",\"type\":\"1\",\"url\":\"/normal/enterHealthInsAccount.html?type=1\",\"useRange\":\"2\"},{\"crtDate\":\"20151010\",\"crtTime\":\"161032\",\"icon\":\"/images/appicon/icon_zdsearch.png?v=1\",\"id\":\"10045\",\"platform\":\"1\",\"sort\":\"3\",\"state\":\"1\",\"title\":\"账单查询\",\"type\":\"2\",\"url\":\"com.ylzinfo.ylzpayment.app.ui.RecordActivity\",\"useRange\":\"2\"},{\"crtDate\":\"20151010\",\"crtTime\":\"161032\",\"icon\":\"/images/appicon/icon_transfer.png?v=1\",\"id\":\"10044\",\"platform\":\"1\",\"sort\":\"4\",\"state\":\"1\",\"title\":\"转账\",\"type\":\"2\",\"url\":\"com.ylzinfo.ylzpayment.app.ui.TranferUserListActivity\",\"useRange\":\"2\"},{\"crtDate\":\"20151010\",\"crtTime\":\"161032\",\"icon\":\"/images/appicon/icon_card.png?v=1\",\"id\":\"10043\",\"platform\":\"1\",\"sort\":\"5\",\"state\":\"1\",\"title\":\"银行卡包\",\"type\":\"2\",\"url\":\"com.ylzinfo.ylzpayment.app.ui.CardV2Activity\",\"useRange\":\"2\"},{\"crtDate\":\"20151010\",\"crtTime\":\"161032\",\"icon\":\"/images/appicon/icon_rollout.png?v=1\",\"id\":\"10042\",\"platform\":\"1\",\"sort\":\"6\",\"state\":\"1\",\"title\":\"余额转出\",\"type\":\"2\",\"url\":\"com.ylzinfo.ylzpayment.app.ui.ToBankcardActivity\",\"useRange\":\"2\"}]";

	/**
	 * 几种绑定操作说明
	 */
	public final static Map<String, String> BIND_ACTION_MAP = buildBindActionMap();

	/**
	 * Runs once, while the class initializes, to fill BIND_ACTION_MAP with the two bind codes; a
	 * lookup of any other code, such as "02", returns null, so callers must handle a missing
	 * label.
	 */
	private static Map<String, String> buildBindActionMap() {
		Map<String, String> map = new HashMap<String, String>();
		//01-绑定、04-解绑
		map.put("01", "绑定");
		map.put("04", "解绑");
		return map;
	}

	/**
	 * 账户操作类型说明
	 */
	public final static Map<String, String> ACCOUNT_OPERATION_MAP = buildAccountOperationMap();

	/**
	 * Maps thirteen two-digit codes, "00" through "12", to account operation labels. The keys are
	 * zero-padded strings, so get("1") finds nothing while get("01") returns the top-up label.
	 */
	private static Map<String, String> buildAccountOperationMap() {
		Map<String, String> map = new HashMap<String, String>();
		//00-其他，01-充值，02-余额转出(现金)，03-消费，04-消费冲正，05-退货，06-冻结，07-解冻，08-转账(转出)，09-转账(转入)，10-余额转出(银行卡)，11-充值(医院退回)，12-充值(医保返还)
		map.put("00", "其他");
		map.put("01", "充值");
		map.put("02", "余额转出(现金)");
		map.put("03", "消费");
		map.put("04", "消费冲正");
		map.put("05", "退货");
		map.put("06", "冻结");
		map.put("07", "解冻");
		map.put("08", "转账(转出)");
		map.put("09", "转账(转入)");
		map.put("10", "余额转出(银行卡)");
		map.put("11", "充值(医院退回)");
		map.put("12", "充值(医保返还)");

		return map;
	}

	/**
	 * 实名认证等级详情
	 */
	public final static Map<String, String> REAL_NAME_LEVEL_MAP = buildRealNameLevelMap();

	private static Map<String, String> buildRealNameLevelMap() {
		// A TreeMap keeps its keys sorted, and every key here is two zero-padded digits, so string
		// order equals numeric order and iteration runs "00", "01", "02", "03", from unverified to
		// the highest level.
		Map<String, String> map = new TreeMap<String, String>();
		//00-未实名、01-初级实名、02-中级实名、03-高级实名
		map.put("00", "未实名");
		map.put("01", "初级实名");
		map.put("02", "中级实名");
		map.put("03", "高级实名");

		return map;
	}

	/**
	 * 状态对应的状态描述
	 */
	public final static Map<String, String> TRANSACTION_STATUS_MAP = buildTransactionStatusMap();

	private static Map<String, String> buildTransactionStatusMap() {
		// A HashMap has no defined iteration order, so code that lists the four transaction states
		// should not depend on the order they come out; lookups by code are unaffected.
		Map<String, String> map = new HashMap<String, String>();
		//00-待交易、01-正在交易、02-交易成功、03-交易失败
		map.put("00", "待交易");
		map.put("01", "正在交易");
		map.put("02", "交易成功");
		map.put("03", "交易失败");

		return map;
	}

	/**
	 * 性别对应的描述
	 */
	public final static Map<String, String> GENDER_MAP = buildGenderMap();

	private static Map<String, String> buildGenderMap() {
		Map<String, String> map = new HashMap<String, String>();
		//1-男、2-女
		map.put("1", "男");
		map.put("2", "女");
		// An empty code maps to the unknown label, but any other unlisted code, such as "0" or
		// "3", or a null key, returns null rather than that label.
		map.put("", "未知");
		return map;
	}

	public static final String ACCESS_TOKEN_KEY="5bxjcj";

	public static final int DEFAULT_PAGE_INDEX = 1;
	public static final int PAGE_SIZE=25;
	public static final int TIMEOUT_SECONDS=60;
	public static final int IMAGE_BUFFER_SIZE=512;
	public static final String SETTLEMENT_DELAY_TEXT = "2-3个工作日";
	public static final String WA_PREFIX = "WA";
	public static final int MAX_RETRY_COUNT = 3;
	public static final int MAX_SMS_COUNT =5;
	public static final String ALPHABET_SAMPLE="abcdefgh";
	public static final String ANDROID_PREFIX = "ANDROID-";
	public static final String UMENG_SHARE_PACKAGE="com.umeng.share";
	public static final String ZERO_CODE = "000000";
	public static final String REQUEST_FAILED_MSG = "请求失败";
	/**
	 * Matches exactly eleven characters: a 1, then one character from the class, then nine digits.
	 * "13812345678" matches, "12812345678" fails on its second digit, and a ten-digit number fails
	 * on length.
	 */
	public static final String MOBILE_PHONE_REGEX = "^[1][3,4,5,8][0-9]{9}$";

	public static final String IMAGE_CACHE_DIR="image_sdcard_cache";

	public final static String APP_NAME = "健康通";

	//业务常量
	public final static String CODE_06 ="06";
	public final static String CODE_13 ="13";
	public final static String CODE_14 ="14";
	public final static String CODE_09 ="09";
	public final static String CODE_97 ="97";
	public final static String CODE_98 ="98";
	public final static String CODE_920008 ="920008";
	/**
	 * CODE_99_A, CODE_99_B and CODE_99_C all hold "99", and STATUS_02, STATUS_02_B and CODE_02 all
	 * hold "02"; equals cannot tell such constants apart, so only the name used at a comparison
	 * differs.
	 */
	public final static String CODE_99_A ="99";
	public final static String STATUS_02_B ="02";
	public final static String CODE_01 ="01";
	public final static String STATUS_02 ="02";
	public final static String CODE_12 ="12";
	public final static String CODE_16 ="16";
	public final static String CODE_18 ="18";
	public final static String CODE_03 ="03";
	public final static String CODE_05 ="05";
	public final static String CODE_08 ="08";
	public final static String CODE_07 ="07";
	public final static String CODE_02 ="02";
	public final static String CODE_050048 ="050048";
	public final static String CODE_99_B ="99";
	public final static String CODE_99_C ="99";
	public final static String STATUS_01_C ="01";
	public final static String STATUS_04 ="04";
	public final static String STATUS_01 ="01";
	public final static String STATUS_01_B ="01";
	public final static String CODE_110002 ="110002";
	public final static String CODE_050004 ="050004";
	public final static String CODE_050073 ="050073";
	/**
	 * The LEVEL_ constants mix padded and unpadded forms. "2".equals("02") is false, so a level
	 * stored as "02" matches LEVEL_02 but not LEVEL_2 or LEVEL_2_B.
	 */
	public final static String LEVEL_2_B ="2";
	public final static String LEVEL_1_B ="1";
	public final static String LEVEL_3_B ="3";
	public final static String LEVEL_6 ="6";
	public final static String LEVEL_03 ="03";
	public final static String LEVEL_02 ="02";
	public final static String LEVEL_3 ="3";
	public final static String LEVEL_1_C ="1";
	public final static String LEVEL_5 ="5";
	public final static String LEVEL_4 ="4";
	public final static String LEVEL_1 ="1";
	public final static String LEVEL_2 = "2";
}
