/*
 * String keys for optional device features. The values need not match the constant names: RF_CARD
 * is "RFCARD" and EMV_INNER_LEVEL2 is "EMV_INNERLEVEL2".
 */
package terminal;

/**
 * 扩展功能名称常量定义，各家产品的其他功能特性的模块Key.
 *
 */
public class DeviceFeatures {
    /**
     * 签名功能
     */
    public static final String SIGNATURE = "SIGNATURE";
    /**
     * 钱箱功能
     */
    public static final String CASH_BOX = "CASH_BOX";

    /**
     * EMV内核
     */
    public static final String EMV_INNER_LEVEL2 = "EMV_INNERLEVEL2";

    /**
     * RF卡模块.
     */
    public static final String RF_CARD = "RFCARD";

    public final static String USB_SERIAL = "USB_SERIAL";
}
