/*
 * Describes a symmetric key's attributes as five small fields and turns them into bytes and into
 * readable text. Constants name the byte values for key usage and the char values for mode of use.
 * Three static describe methods map those values to strings and return "unknown" for anything
 * without a case; dump uses them for its labels. toBytes serialises the fields in declaration
 * order, followed by three zero bytes, and four shared presets are built through the two-argument
 * constructor.
 */
package com.landicorp.pinpad;

import java.util.ArrayList;
import java.util.List;

public class KeyAttributes {
	/**
	 * keyUsage holds either a KEY_TYPE_ value (0 to 20) or a USAGE_ value (0x15 to 0x31). The two
	 * ranges do not overlap, so describeKeyUsage can match both in one switch.
	 */
	public byte keyUsage;
	public char keyAlgorithm;
	public char modeOfUse;
	public byte versionNumber;
	/**
	 * exportability is a byte that holds a character code. The two-argument constructor stores
	 * 'N', and dump casts the byte back to char to display it.
	 */
	public byte exportability;


	public static final byte USAGE_PIN_VERIFY_OTHER = 0x15;
	public static final byte USAGE_PIN_VERIFY_IBM3624 = 0x16;
	public static final byte USAGE_PIN_VERIFY_VISA_PVV = 0x17;
	public static final byte USAGE_TRACK_DATA = 0x20;
	public static final byte USAGE_LAKALA_TMK = 0x30;
	public static final byte USAGE_RESERVED_49 = 0x31;



	/**
	 * Several mode constants share one char value. For example, MODE_DECRYPT_ONLY and
	 * MODE_DECRYPT_UNWRAP are both 'D', so a stored mode cannot show which name was used, and
	 * describeModeOfUse reports the shared meaning.
	 */
	public static final char MODE_GENERATE_ONLY = 'A';
	public static final char MODE_DECRYPT_ONLY = 'D';
	public static final char MODE_ENCRYPT_ONLY = 'E';
	public static final char MODE_RESERVED_H = 'H';
	public static final char MODE_RESERVED_R = 'R';
	public static final char MODE_SIGNATURE_ONLY = 'S';
	public static final char MODE_RESERVED_T = 'T';
	public static final char MODE_RESERVED_M = 'M';
	public static final char MODE_ENC_DEC_WRAP = 'B';
	public static final char MODE_GENERATE_VERIFY = 'C';
	public static final char MODE_DECRYPT_UNWRAP = 'D';
	public static final char MODE_ENCRYPT_WRAP_ONLY = 'E';
	public static final char MODE_GENERATE_ALIAS = 'G';
	public static final char MODE_NO_RESTRICTIONS = 'N';
	public static final char MODE_SIGNATURE_ALIAS = 'S';
	public static final char MODE_VERIFY_ONLY = 'V';
	public static final char MODE_DERIVE_KEYS = 'X';
	
	/**
	 * VERSION_NOT_USED (0) is the only version value that describeVersion names.
	 */
	public static final byte VERSION_NOT_USED = 0;
	
	public static final char MODE_ENCRYPT_ALIAS = 'E';
	public static final char MODE_NO_RESTRICTIONS_ALIAS = 'N';
	public static final char MODE_SIGNATURE_ALIAS2 = 'S';

	
	/**
	 * Stores each value as given, with no range check.
	 */
	public KeyAttributes(byte keyUsage, char keyAlgorithm, char modeOfUse,
			byte versionNumber, byte exportability) {
		super();
		this.keyUsage = keyUsage;
		this.keyAlgorithm = keyAlgorithm;
		this.modeOfUse = modeOfUse;
		this.versionNumber = versionNumber;
		this.exportability = exportability;
	}

	public KeyAttributes() {
	}
	
	
	public static final byte KEY_TYPE_BDK = 0;
	public static final byte KEY_TYPE_DUKPT_INIT = 1;
	public static final byte KEY_TYPE_CARD_VERIFY = 2;
	public static final byte KEY_TYPE_DATA_ENCRYPTION = 3;
	public static final byte KEY_TYPE_IMK_APP_CRYPTOGRAMS = 4;
	public static final byte KEY_TYPE_IMK_CONFIDENTIALITY = 5;
	public static final byte KEY_TYPE_IMK_INTEGRITY = 6;
	public static final byte KEY_TYPE_IMK_DATA_AUTH = 7;
	public static final byte KEY_TYPE_IMK_DYNAMIC_NUM = 8;
	public static final byte KEY_TYPE_IMK_CARD_PERSO = 9;
	public static final byte KEY_TYPE_IMK_OTHER = 10;
	public static final byte KEY_TYPE_IV = 11;
	public static final byte KEY_TYPE_KEY_ENC_WRAP = 12;
	public static final byte KEY_TYPE_TR31_KBPK = 13;
	public static final byte KEY_TYPE_ISO16609_MAC1 = 14;
	public static final byte KEY_TYPE_ISO9797_MAC1 = 15;
	public static final byte KEY_TYPE_ISO9797_MAC2 = 16;
	public static final byte KEY_TYPE_ISO9797_MAC3 = 17;
	public static final byte KEY_TYPE_ISO9797_MAC4 = 18;
	public static final byte KEY_TYPE_ISO9797_MAC5 = 19;
	public static final byte KEY_TYPE_PIN_ENCRYPTION = 20;
	
	
	/**
	 * These usage bytes equal named constants: 0x0c is KEY_TYPE_KEY_ENC_WRAP (12), 0x14 is
	 * KEY_TYPE_PIN_ENCRYPTION (20), 0x11 is KEY_TYPE_ISO9797_MAC3 (17) and 0x20 is
	 * USAGE_TRACK_DATA. Every field is public and non-final, so writing to a preset changes it for
	 * all users.
	 */
	public static final KeyAttributes KEY_ENC_WRAP_ATTRS = new KeyAttributes((byte)0x0c,'D');
	public static final KeyAttributes PIN_ENC_ATTRS = new KeyAttributes((byte)0x14,'E');
	public static final KeyAttributes MAC3_ATTRS = new KeyAttributes((byte)0x11,'C');
	public static final KeyAttributes TRACK_ENC_ATTRS = new KeyAttributes((byte)0x20,'E');
	/**
	 * Fills the fields that are not passed with fixed values: algorithm 'T', version 0 and
	 * exportability 'N'.
	 */
	public KeyAttributes(byte keyUsage,char modeOfUse){
		this.keyUsage = keyUsage;
		this.keyAlgorithm = 'T';
		this.modeOfUse = modeOfUse;
		this.versionNumber = 0;
		this.exportability = 'N';
	}
	
	/**
	 * Formats each field on its own line at the same indentation. Usage, mode and version go
	 * through the describe methods, and the other two are shown as raw chars.
	 */
	public void dump(String tag,int depth){
		String w=Utils.indent(depth);
		final String STA_D = w;
		
		// 调试信息仅被格式化，不会输出。
		new StringBuilder().append(STA_D).append("mKeyUsage : ").append(describeKeyUsage(keyUsage));
		new StringBuilder().append(STA_D).append("mKeyAlgorithm : ").append(keyAlgorithm);
		new StringBuilder().append(STA_D).append("mModeOfUse : ").append(describeModeOfUse(modeOfUse));
		new StringBuilder().append(STA_D).append("mVersionNumber : ").append(describeVersion(versionNumber));
		new StringBuilder().append(STA_D).append("mExportability : ").append((char)exportability);
	}
	
	/**
	 * A byte without a case, such as USAGE_RESERVED_49 (0x31), keeps the initial "unknown". For
	 * example, keyUsage 0x16 matches USAGE_PIN_VERIFY_IBM3624 and yields "PIN verification, IBM
	 * 3624".
	 */
	public static String describeKeyUsage(byte keyUsage){
		String str = "unknown";
		switch( keyUsage){
		case KEY_TYPE_BDK:
			str = "BDK";
			break;
		case KEY_TYPE_DUKPT_INIT:
			str = "DUKPT init key";
			break;
		case KEY_TYPE_CARD_VERIFY:
			str = "card verification key";
			break;
		case KEY_TYPE_DATA_ENCRYPTION:
			str = "data encryption";
			break;
		case KEY_TYPE_IMK_APP_CRYPTOGRAMS:
			str = "IMK : app cryptograms";
			break;
		case KEY_TYPE_IMK_CONFIDENTIALITY:
			str = "IMK : secure msg for confidentiality";
			break;
		case KEY_TYPE_IMK_INTEGRITY:
			str = "IMK : secure msg for intefrity";
			break;
		case KEY_TYPE_IMK_DATA_AUTH:
			str = "IMK : data authentication code";
			break;
		case KEY_TYPE_IMK_DYNAMIC_NUM:
			str = "IMK : dynamic num";
			break;
		case KEY_TYPE_IMK_CARD_PERSO:
			str = "IMK : card personalization";
			break;
		case KEY_TYPE_IMK_OTHER:
			str = "IMK : other";
			break;
		case KEY_TYPE_IV:
			str = "IV";
			break;
		case KEY_TYPE_KEY_ENC_WRAP:
			str = "key enc or wrap";
			break;
		case KEY_TYPE_TR31_KBPK:
			str = "TR-31 Key Block Protection Key";
			break;
		case KEY_TYPE_ISO16609_MAC1:
			str = "iso 16609 mac algorithm 1";
			break;
		case KEY_TYPE_ISO9797_MAC1:
			str = "iso 9797_1 mac algorithm 1";
			break;
		case KEY_TYPE_ISO9797_MAC2:
			str = "iso 9797_1 mac algorithm 2";
			break;
		case KEY_TYPE_ISO9797_MAC3:
			str = "iso 9797_1 mac algorithm 3";
			break;
		case KEY_TYPE_ISO9797_MAC4:
			str = "iso 9797_1 mac algorithm 4";
			break;
		case KEY_TYPE_ISO9797_MAC5:
			str = "iso 9797_1 mac algorithm 5";
			break;
		case KEY_TYPE_PIN_ENCRYPTION:
			str = "PIN encryption";
			break;
		case USAGE_PIN_VERIFY_OTHER:
			str = "PIN verification, other algorithm";
			break;
		case USAGE_PIN_VERIFY_IBM3624:
			str = "PIN verification, IBM 3624";
			break;
		case USAGE_PIN_VERIFY_VISA_PVV:
			str = "PIN verification, VISA PVV";
			break;
		case USAGE_TRACK_DATA:
			str = "track data encryption";
			break;
			
		case USAGE_LAKALA_TMK:
			str = "LAKALA TMK";
			break;
		
		}
		return str;
	}
	
	/**
	 * Matches on char values, so each shared value gets one label; for example, 'E' covers
	 * MODE_ENCRYPT_ONLY, MODE_ENCRYPT_WRAP_ONLY and MODE_ENCRYPT_ALIAS. Values with no case, such
	 * as 'A', 'H', 'R', 'T' or 'M', return "unknown".
	 */
	public static String describeModeOfUse(char modeOfUse){
		String str = "unknown";
		switch( modeOfUse){
			case MODE_GENERATE_ALIAS:
				str="generate only";
				break;
			case MODE_DECRYPT_ONLY:
				str="dec/unwrap only";
				break;
			case MODE_ENCRYPT_ONLY:
				str="enc/wrap only";
				break;
			case MODE_SIGNATURE_ONLY:
				str="signature only";
				break;
			case MODE_DERIVE_KEYS:
				str="derive keys";
				break;
			case MODE_VERIFY_ONLY:
				str="verify only";
				break;
			case MODE_ENC_DEC_WRAP:
				str="both enc, dec; wrap, unwrap";
				break;
			case MODE_GENERATE_VERIFY:
				str="both generate and verify";
				break;
			case MODE_NO_RESTRICTIONS:
				str="no restrictions";
				break;
		}
		
		return str;
	}
	
	
	/**
	 * Only 0 has a label, and any other version gives "unknown".
	 */
	public static String describeVersion(byte version){
		String str = "unknown";
		switch( version){
			case VERSION_NOT_USED:
				str="not used";
				break;
		}
		
		return str;
	}
	

	/**
	 * 转换函数
	 * @return 将此 ‘ 配置 ’ 对象 转换为 域 数据
	 */
	public byte[] toBytes() {
		// Pieces go into the list in this order: keyUsage, keyAlgorithm, modeOfUse, versionNumber,
		// exportability. Bytes and chars are converted by separate Utils helpers, and
		// Utils.concatBytes joins the pieces in list order.
		List<byte[]> list = new ArrayList<byte[]>();
		
		list.add(Utils.byteToBytes(keyUsage));
		list.add(Utils.charToBytes(keyAlgorithm));
		list.add(Utils.charToBytes(modeOfUse));
		list.add(Utils.byteToBytes(versionNumber));
		list.add(Utils.byteToBytes(exportability));
		// Three trailing bytes end the sequence. They are always zero because Java zero-fills a
		// new array.
		list.add(new byte[3]);
			
		return Utils.concatBytes(list);
	}
	
	
}
