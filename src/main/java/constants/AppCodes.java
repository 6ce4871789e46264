/*
 * Groups integer codes into two nested holders, error return codes and function command codes.
 * Each constant's value is the number in its own name, so values can be compared directly with
 * codes from elsewhere.
 */
package constants;

public class AppCodes {
    /**-------------1.错误返回码------------*/
    public static class ErrorCodes{
    /**
     * Error codes run from 2000 to 2040 in steps of 10, five values in all.
     */
    public static final int  CODE_2000 = 2000;
    public static final int  CODE_2010 = 2010;
    public static final int  CODE_2020 = 2020;
    public static final int  CODE_2030 = 2030;
    public static final int  CODE_2040 = 2040;
    }

    /**-------------2.功能指令------------*/
    public static class CommandCodes{
        /**
         * Command values are 1001, 1004 to 1014 and 1016 to 1026, 23 constants in all; 1002, 1003
         * and 1015 have no constant here, so a lookup by value for those finds nothing in this
         * class.
         */
        public static final int CODE_1001 = 1001;
        public static final int CODE_1004 = 1004;
        public static final int CODE_1005 = 1005;
        public static final int CODE_1006 = 1006;
        public static final int CODE_1007 = 1007;
        public static final int CODE_1008 = 1008;
        public static final int CODE_1009 = 1009;
        public static final int CODE_1010 = 1010;
        public static final int CODE_1011 = 1011;
        public static final int CODE_1012 = 1012;
        public static final int CODE_1013 = 1013;
        public static final int CODE_1014 = 1014;
        public static final int CODE_1016 = 1016;
        public static final int CODE_1017 = 1017;
        public static final int CODE_1018 = 1018;
        public static final int CODE_1019 = 1019;
        public static final int CODE_1020 = 1020;
        public static final int CODE_1021 = 1021;
        public static final int CODE_1022 = 1022;
        public static final int CODE_1023 = 1023;
        public static final int CODE_1024 = 1024;
        public static final int CODE_1025 = 1025;
        public static final int CODE_1026 = 1026;

    }





}
