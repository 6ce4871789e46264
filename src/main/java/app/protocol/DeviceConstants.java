/*
 * Gathers fixed protocol values as static constants: a charset name and a buffer size, then three
 * nested static classes with integer command codes, integer status codes and two-byte tags. No
 * method is defined, so the values matter only where other code compares or encodes them. They are
 * reached as DeviceConstants.CommandCodes.X and the like, without an instance.
 */
package app.protocol;

public class DeviceConstants {
    /**
     * GBK is a standard Java charset name for String.getBytes and new String(bytes, charset). It
     * writes ASCII as one byte and each Chinese character as two.
     */
    public static final String CHARSET_NAME = "GBK";

    /**
     * 3072 = 3 * 1024.
     */
    public static final int BUFFER_SIZE = 3072;

    /**
     * Each uppercase letter has a base code and a 0 variant, and A and B also have a 1 variant.
     * Each lowercase letter has a base, a 0 and a 1 variant. No two values here are equal, so all
     * can be case labels in one switch.
     */
    public static class CommandCodes {
        /**
         * Every code fits in 16 unsigned bits, but those above 32767 turn negative as a short:
         * (short)40732 is 40732 - 65536 = -24804. Uppercase base codes run from 143 to 165 for A
         * to O, then from 24352 to 24404 for P to Z.
         */
        public static final int COMMAND_A = 143;
        public static final int COMMAND_A0 = 40732;
        public static final int COMMAND_A1 = 40785;
        public static final int COMMAND_B = 144;
        public static final int COMMAND_B0 = 40733;
        public static final int COMMAND_B1 = 40812;
        public static final int COMMAND_C = 145;
        public static final int COMMAND_C0 = 40734;
        public static final int COMMAND_D = 146;
        /**
         * D0 is the only uppercase 0 value outside the 40732 to 40765 run of the others.
         */
        public static final int COMMAND_D0 = 24372;
        public static final int COMMAND_E = 147;
        public static final int COMMAND_E0 = 40735;
        public static final int COMMAND_F = 148;
        public static final int COMMAND_F0 = 40736;
        public static final int COMMAND_G = 149;
        public static final int COMMAND_G0 = 40737;
        public static final int COMMAND_H = 151;
        public static final int COMMAND_H0 = 40738;
        public static final int COMMAND_I = 152;
        public static final int COMMAND_I0 = 40739;
        public static final int COMMAND_J = 153;
        public static final int COMMAND_J0 = 40742;
        public static final int COMMAND_K = 154;
        public static final int COMMAND_K0 = 40743;
        public static final int COMMAND_L = 155;
        public static final int COMMAND_L0 = 40749;
        public static final int COMMAND_M = 156;
        public static final int COMMAND_M0 = 40750;
        public static final int COMMAND_N = 157;
        public static final int COMMAND_N0 = 40751;
        public static final int COMMAND_O = 165;
        public static final int COMMAND_O0 = 40754;
        /**
         * P starts the second run of uppercase base codes. No command code lies between O's 165
         * and 24352.
         */
        public static final int COMMAND_P = 24352;
        public static final int COMMAND_P0 = 40755;
        public static final int COMMAND_Q = 24356;
        public static final int COMMAND_Q0 = 40756;
        public static final int COMMAND_R = 24357;
        public static final int COMMAND_R0 = 40757;
        public static final int COMMAND_S = 24360;
        public static final int COMMAND_S0 = 40758;
        public static final int COMMAND_T = 24362;
        public static final int COMMAND_T0 = 40759;
        public static final int COMMAND_U = 24365;
        public static final int COMMAND_U0 = 40760;
        public static final int COMMAND_V = 24368;
        public static final int COMMAND_V0 = 40761;
        public static final int COMMAND_W = 24374;
        public static final int COMMAND_W0 = 40762;
        public static final int COMMAND_X = 24400;
        public static final int COMMAND_X0 = 40763;
        public static final int COMMAND_Y = 24403;
        public static final int COMMAND_Y0 = 40764;
        /**
         * Z and Z0 hold the highest uppercase base and 0 values.
         */
        public static final int COMMAND_Z = 24404;
        public static final int COMMAND_Z0 = 40765;


        /**
         * Lowercase base codes rise from 66 to 142 from a to z. Of the 0 values, a0 and b0 (24405,
         * 24406) follow Z's 24404 directly, while c0 to z0 lie between 40705 and 40731.
         */
        public static final int COMMAND_LOWER_A = 66;
        public static final int COMMAND_LOWER_A0 = 24405;
        /**
         * The 1 values of a to p run from 40768 to 40783, one apart. From q on they follow no
         * single step.
         */
        public static final int COMMAND_LOWER_A1 = 40768;
        public static final int COMMAND_LOWER_B = 79;
        public static final int COMMAND_LOWER_B0 = 24406;
        public static final int COMMAND_LOWER_B1 = 40769;
        public static final int COMMAND_LOWER_C = 80;
        public static final int COMMAND_LOWER_C0 = 40705;
        public static final int COMMAND_LOWER_C1 = 40770;
        public static final int COMMAND_LOWER_D = 81;
        public static final int COMMAND_LOWER_D0 = 40706;
        public static final int COMMAND_LOWER_D1 = 40771;
        public static final int COMMAND_LOWER_E = 87;
        public static final int COMMAND_LOWER_E0 = 40707;
        public static final int COMMAND_LOWER_E1 = 40772;
        public static final int COMMAND_LOWER_F = 90;
        public static final int COMMAND_LOWER_F0 = 40708;
        public static final int COMMAND_LOWER_F1 = 40773;
        public static final int COMMAND_LOWER_G = 97;
        public static final int COMMAND_LOWER_G0 = 40709;
        public static final int COMMAND_LOWER_G1 = 40774;
        public static final int COMMAND_LOWER_H = 111;
        public static final int COMMAND_LOWER_H0 = 40710;
        public static final int COMMAND_LOWER_H1 = 40775;
        public static final int COMMAND_LOWER_I = 112;
        public static final int COMMAND_LOWER_I0 = 40711;
        public static final int COMMAND_LOWER_I1 = 40776;
        public static final int COMMAND_LOWER_J = 113;
        public static final int COMMAND_LOWER_J0 = 40712;
        public static final int COMMAND_LOWER_J1 = 40777;
        public static final int COMMAND_LOWER_K = 114;
        public static final int COMMAND_LOWER_K0 = 40713;
        public static final int COMMAND_LOWER_K1 = 40778;
        public static final int COMMAND_LOWER_L = 115;
        public static final int COMMAND_LOWER_L0 = 40715;
        public static final int COMMAND_LOWER_L1 = 40779;
        public static final int COMMAND_LOWER_M = 119;
        public static final int COMMAND_LOWER_M0 = 40717;
        public static final int COMMAND_LOWER_M1 = 40780;
        public static final int COMMAND_LOWER_N = 128;
        public static final int COMMAND_LOWER_N0 = 40718;
        public static final int COMMAND_LOWER_N1 = 40781;
        public static final int COMMAND_LOWER_O = 129;
        public static final int COMMAND_LOWER_O0 = 40719;
        public static final int COMMAND_LOWER_O1 = 40782;
        public static final int COMMAND_LOWER_P = 130;
        public static final int COMMAND_LOWER_P0 = 40720;
        public static final int COMMAND_LOWER_P1 = 40783;
        public static final int COMMAND_LOWER_Q = 131;
        public static final int COMMAND_LOWER_Q0 = 40721;
        /**
         * 48908 is the largest command value; every other one is at most 40825.
         */
        public static final int COMMAND_LOWER_Q1 = 48908;
        public static final int COMMAND_LOWER_R = 132;
        public static final int COMMAND_LOWER_R0 = 40722;
        public static final int COMMAND_LOWER_R1 = 40803;
        public static final int COMMAND_LOWER_S = 134;
        public static final int COMMAND_LOWER_S0 = 40723;
        public static final int COMMAND_LOWER_S1 = 40806;
        public static final int COMMAND_LOWER_T = 135;
        public static final int COMMAND_LOWER_T0 = 40724;
        public static final int COMMAND_LOWER_T1 = 40820;
        public static final int COMMAND_LOWER_U = 136;
        public static final int COMMAND_LOWER_U0 = 40725;
        public static final int COMMAND_LOWER_U1 = 40823;
        public static final int COMMAND_LOWER_V = 137;
        public static final int COMMAND_LOWER_V0 = 40726;
        public static final int COMMAND_LOWER_V1 = 40824;
        public static final int COMMAND_LOWER_W = 138;
        public static final int COMMAND_LOWER_W0 = 40727;
        public static final int COMMAND_LOWER_W1 = 40825;
        public static final int COMMAND_LOWER_X = 140;
        public static final int COMMAND_LOWER_X0 = 40728;
        public static final int COMMAND_LOWER_X1 = 40797;
        public static final int COMMAND_LOWER_Y = 141;
        public static final int COMMAND_LOWER_Y0 = 40730;
        public static final int COMMAND_LOWER_Y1 = 40801;
        public static final int COMMAND_LOWER_Z = 142;
        public static final int COMMAND_LOWER_Z0 = 40731;
        public static final int COMMAND_LOWER_Z1 = 40802;
    }

    /**
     * Every value here is above 32767, so a cast to short turns it negative: (short)57157 is 57157
     * - 65536 = -8379.
     */
    public static final class StatusCodes {
        public static final int STATUS_CODE_A = 57157;
        /**
         * STATUS_CODE_LOWER_G holds the same 57089. A comparison that matches one matches the
         * other, and the two cannot both be case labels in one switch.
         */
        public static final int STATUS_CODE_B = 57089;
        public static final int STATUS_CODE_C = 57152;
        public static final int STATUS_CODE_D = 57205;
        public static final int STATUS_CODE_E = 57207;
        public static final int STATUS_CODE_F = 57208;
        public static final int STATUS_CODE_G = 57200;
        public static final int STATUS_CODE_H = 57201;
        public static final int STATUS_CODE_I = 57202;
        public static final int STATUS_CODE_J = 57203;
        public static final int STATUS_CODE_K = 57204;
        public static final int STATUS_CODE_L = 57141;
        public static final int STATUS_CODE_M = 57143;
        public static final int STATUS_CODE_N = 57142;
        public static final int STATUS_CODE_O = 57138;
        public static final int STATUS_CODE_P = 57139;
        public static final int STATUS_CODE_Q = 57140;
        public static final int STATUS_CODE_R = 57209;
        public static final int STATUS_CODE_S = 57137;
        public static final int STATUS_CODE_T = 57212;
        public static final int STATUS_CODE_U = 57206;
        /**
         * Lowercase status values are not in ascending order: d to f hold 57090 to 57092, while a
         * to c hold 57093 to 57095.
         */
        public static final int STATUS_CODE_LOWER_A = 57093;
        public static final int STATUS_CODE_LOWER_B = 57094;
        public static final int STATUS_CODE_LOWER_C = 57095;
        public static final int STATUS_CODE_LOWER_D = 57090;
        public static final int STATUS_CODE_LOWER_E = 57092;
        public static final int STATUS_CODE_LOWER_F = 57091;
        public static final int STATUS_CODE_LOWER_G = 57089;
        public static final int STATUS_CODE_LOWER_H = 57105;
        public static final int STATUS_CODE_LOWER_I = 57106;
        public static final int STATUS_CODE_LOWER_J = 57107;
        public static final int STATUS_CODE_LOWER_K = 57109;
        public static final int STATUS_CODE_LOWER_L = 57110;
        public static final int STATUS_CODE_LOWER_M = 57111;
        public static final int STATUS_CODE_LOWER_N = 57108;
        public static final int STATUS_CODE_LOWER_O = 57112;
        /**
         * This is the only status value below 57089; the others lie between 57089 and 57212.
         */
        public static final int STATUS_CODE_LOWER_P = 40827;
        public static final int STATUS_CODE_LOWER_Q = 57113;
        public static final int STATUS_CODE_LOWER_R = 57120;
        public static final int STATUS_CODE_LOWER_S = 57121;
        public static final int STATUS_CODE_LOWER_T = 57124;
        public static final int STATUS_CODE_LOWER_U = 57125;
        public static final int STATUS_CODE_LOWER_V = 57126;
        public static final int STATUS_CODE_LOWER_W = 57127;
        public static final int STATUS_CODE_LOWER_X = 57128;
        public static final int STATUS_CODE_LOWER_Y = 57129;
        public static final int STATUS_CODE_LOWER_Z = 57210;
    }

    /**
     * Each tag is two bytes. The arrays are final references only: their elements can still be
     * written, and a write is seen by every user of the shared array.
     */
    public static class ApduTags {
        public static final byte[] APDU_TAG_A = {0, 48};
        public static final byte[] APDU_TAG_B = {0, 49};
        public static final byte[] APDU_TAG_C = {0, 17};
        /**
         * -127 is the byte with bits 0x81; read unsigned as -127 & 0xFF, it is 129.
         */
        public static final byte[] APDU_TAG_D = {0, -127};
        /**
         * E, F and G repeat the second bytes 48 and 49 of A and B, with a first byte of 1 or 2.
         */
        public static final byte[] APDU_TAG_E = {1, 48};
        public static final byte[] APDU_TAG_F = {2, 48};
        public static final byte[] APDU_TAG_G = {1, 49};
        public static final byte[] APDU_TAG_H = {0, 21};
        /**
         * This is the only tag with a non-zero first byte and a zero second byte.
         */
        public static final byte[] APDU_TAG_I = {9, 0};
    }


}
