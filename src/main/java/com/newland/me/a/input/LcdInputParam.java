/*
 * Builds an input command that sends a four-byte timeout, an input mode, minimum and maximum
 * lengths, a first-line display format and text, and initial content. The annotation names
 * KeyInputResult as the final response and LcdInputResult as the continued one, and createParser
 * supplies a SwipeCommand parser. Both results turn their bytes into a string, a plain decimal, or
 * an amount scaled by one hundred.
 */
package com.newland.me.a.input;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.DispTypeEnumSerializer;
import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.me.swipe.SwipeCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractContinuedStatus;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

@Command(code = {-79, (byte) 3}, response = LcdInputParam.KeyInputResult.class, continued = LcdInputParam.LcdInputResult.class)
public class LcdInputParam extends AbstractCommand {
    // Named values for the one-byte mode field; the constructor does not check that mode is one of
    // them.
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    @CommandField(type = FourByteIntegerSerializer.class, index = 0, name = "", maxLen = 4, minLen = 4)
    private int timeout;
    @CommandField(type = IntegerSerializer.class, index = 1, name = "", maxLen = 1, minLen = 1)
    private int mode;
    @CommandField(type = IntegerSerializer.class, index = 2, name = "字符输入最小长度", maxLen = 1, minLen = 1)
    private int minLength;
    @CommandField(type = IntegerSerializer.class, index = 3, name = "字符输入最大长度", maxLen = 1, minLen = 1)
    private int maxLength;
    @CommandField(type = DispTypeEnumSerializer.class, index = 4, name = "首行显示内容格式", maxLen = 1, minLen = 1)
    private DispType dispType;
    @CommandField(type = StringSerializer.class, index = 5, name = "首行显示内容", maxLen = 20)
    private String firstLineText;
    @CommandField(type = StringSerializer.class, index = 6, name = "", maxLen = 512)
    private String initialContent;

    // The argument named keyValue is stored as the mode byte. The other values are stored without
    // range checks.
    public LcdInputParam(int timeout, int keyValue, int minLength, int maxLength, DispType dispType, String firstLineText, String initialContent) {
        this.timeout = timeout;
        this.mode = keyValue;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.dispType = dispType;
        this.firstLineText = firstLineText;
        this.initialContent = initialContent;
    }

    // Replaces the default parser with a SwipeCommand for this command's replies.
    @Override
    public CommandType createParser() {
        return new SwipeCommand();
    }

    // Final reply: the function key at index 0, up to 512 input bytes at index 1, then the last
    // key value at index 2.
    @ResponseEntity
    public static class KeyInputResult extends AbstractSuccessStatus {
        @CommandField(type = ByteArraySerializer.class, index = 1, name = "", maxLen = 512)
        private byte[] data;
        @CommandField(type = ByteSerializer.class, index = 0, name = "返回的功能键", maxLen = 1, minLen = 1)
        private byte keyCode;
        @CommandField(type = ByteSerializer.class, index = 2, name = "返回当前实际按键值", maxLen = 1, minLen = 1)
        private byte keyValue;

        public byte getKeyCode() {
            return this.keyCode;
        }

        public byte getKeyValue() {
            return this.keyValue;
        }

        /**
         * Returns null when no input bytes were decoded; otherwise builds a string from them.
         */
        public String getValue() {
            if (this.data == null) {
                return null;
            }
            try {
                return new String(this.data, "");
            } catch (UnsupportedEncodingException e) {
                throw new DeviceRTException(-100, "encoding failed!", e);
            }
        }

        /**
         * Treats the input as a count of hundredths: "1234" gives 12.34. A value with more than
         * two decimal places after dividing, such as "1.5", makes setScale(2) throw, and a
         * non-numeric string makes the BigDecimal constructor throw.
         */
        public BigDecimal getAmount() {
            String value = getValue();
            return value == null ? null : new BigDecimal(value).divide(new BigDecimal("100")).setScale(2);
        }

        public BigDecimal getDecimalValue() {
            String value = getValue();
            return value == null ? null : new BigDecimal(value);
        }
    }

    // Intermediate reply that reports the input state while the device is still working. Its
    // keyValue is a boxed Byte, so a missing value shows as null.
    @ResponseEntity
    public static class LcdInputResult extends AbstractContinuedStatus {
        @CommandField(type = ByteArraySerializer.class, index = 1, name = "", maxLen = 512)
        private byte[] data;
        @CommandField(type = ByteSerializer.class, index = 0, name = "返回的功能键", maxLen = 1, minLen = 1)
        private byte funcKey;
        @CommandField(type = ByteSerializer.class, index = 2, name = "返回当前实际按键值", maxLen = 1, minLen = 1)
        private Byte keyValue;

        public byte getFuncKey() {
            return this.funcKey;
        }

        /**
         * Makes a one-character string from the single key byte, not from the data array.
         */
        public String getValue() {
            if (this.keyValue == null) {
                return null;
            }
            try {
                return new String(new byte[]{this.keyValue.byteValue()}, "");
            } catch (UnsupportedEncodingException e) {
                throw new DeviceRTException(-100, "encoding failed!", e);
            }
        }

        /**
         * Works on that single key only, so a key of "5" gives 0.05.
         */
        public BigDecimal getAmount() {
            String value = getValue();
            return value == null ? null : new BigDecimal(value).divide(new BigDecimal("100")).setScale(2);
        }

        public BigDecimal getDecimalValue() {
            String value = getValue();
            return value == null ? null : new BigDecimal(value);
        }
    }
}
