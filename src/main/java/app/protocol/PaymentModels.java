/*
 * Lists model identifier strings in one nested constants class. Every value is "BY_" plus a name
 * and ends in "_MODEL", except EPTOK_MODEL_2, whose value ends in "MODEL2".
 */
package app.protocol;

public class PaymentModels {


    /**
     * Nested and static, so values are reached as PaymentModels.ModelNames.X.
     */
    public static final class ModelNames {
        public static final String YOUEN_MODEL = "BY_YOUEN_MODEL";
        public static final String RUIYIN_MODEL = "BY_RUIYIN_MODEL";
        public static final String LDYS_MODEL = "BY_LDYS_MODEL";
        public static final String SES_MODEL = "BY_SES_MODEL";
        public static final String FULLTRACK_ENCRYPT_MODEL = "BY_FULLTRACK_ENCRYPT_MODEL";
        public static final String UNIONPAY_MODEL = "BY_UNIONPAY_MODEL";
        public static final String MINIPAY_MODEL = "BY_MINIPAY_MODEL";
        public static final String FUIOU_MODEL = "BY_FUIOU_MODEL";
        public static final String ICARDPAY_MODEL = "BY_ICARDPAY_MODEL";
        public static final String ALLINPAY_MODEL = "BY_ALLINPAY_MODEL";
        public static final String QDONE_MODEL = "BY_QDONE_MODEL";
        /**
         * The value puts 99 before BILL, the reverse of the field name, so a lookup by string must
         * use "BY_99BILL_MODEL".
         */
        public static final String BILL99_MODEL = "BY_99BILL_MODEL";
        public static final String DUKPT_MODEL = "BY_DUKPT_MODEL";
        public static final String CHINAUMS_BOX_MODEL = "BY_CHINAUMS_BOX_MODEL";
        public static final String LAKALA_KAIDIANBAO_MODEL = "BY_LAKALA_KAIDIANBAO_MODEL";
        public static final String HANDPAY_MODEL = "BY_HANDPAY_MODEL";
        public static final String EPTOK_MODEL = "BY_EPTOK_MODEL";
        public static final String HEFU_MODEL = "BY_HEFU_MODEL";
        public static final String GUOTONGFY_MODEL = "BY_GUOTONGFY_MODEL";
        public static final String DIANYIN_MODEL = "BY_DIANYIN_MODEL";
        public static final String HANXIN_MODEL = "BY_HANXIN_MODEL";
        public static final String YIFUBAO_MODEL = "BY_YIFUBAO_MODEL";
        /**
         * Its value has no underscore before the 2, unlike the field name.
         */
        public static final String EPTOK_MODEL_2 = "BY_EPTOK_MODEL2";
        public static final String SHENGJU_MODEL = "BY_SHENGJU_MODEL";
        public static final String ZHONGFUTONG_MODEL = "BY_ZHONGFUTONG_MODEL";
        public static final String TONGYIN_MODEL = "BY_TONGYIN_MODEL";
        /**
         * Same string as ZHONGFUTONG_MODEL. As compile-time constants both name one interned
         * String, so neither equals, nor ==, nor a string switch can tell them apart, and a switch
         * cannot list both.
         */
        public static final String ZHONGFUTONG_MODEL_2 = "BY_ZHONGFUTONG_MODEL";
        public static final String NONGXIN_MODEL = "BY_NONGXIN_MODEL";
        public static final String TENGFUTONG_MODEL = "BY_TENGFUTONG_MODEL";
        public static final String WANGSHIDA_MODEL = "BY_WANGSHIDA_MODEL";
    }

}
