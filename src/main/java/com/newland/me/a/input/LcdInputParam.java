package com.newland.me.a.input;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.DispTypeType;
import codec.Int32Type;
import codec.IntType;
import codec.StringCodec;

import com.newland.me.swipe.SwipeCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractRequest;
import com.newland.mtypex.status.AbstractContinuedStatus;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

@CommandEntry(commandCode = {-79, (byte) 3}, responseClass = LcdInputParam.KeyInputResult.class, continuedClass = LcdInputParam.LcdInputResult.class)
public class LcdInputParam extends AbstractRequest {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    @InstructionField(codec = Int32Type.class, index = 0, description = "", maxLen = 4, minLen = 4)
    private int timeout;
    @InstructionField(codec = IntType.class, index = 1, description = "", maxLen = 1, minLen = 1)
    private int mode;
    @InstructionField(codec = IntType.class, index = 2, description = "字符输入最小长度", maxLen = 1, minLen = 1)
    private int minLength;
    @InstructionField(codec = IntType.class, index = 3, description = "字符输入最大长度", maxLen = 1, minLen = 1)
    private int maxLength;
    @InstructionField(codec = DispTypeType.class, index = 4, description = "首行显示内容格式", maxLen = 1, minLen = 1)
    private DispType dispType;
    @InstructionField(codec = StringCodec.class, index = 5, description = "首行显示内容", maxLen = 20)
    private String firstLineText;
    @InstructionField(codec = StringCodec.class, index = 6, description = "", maxLen = 512)
    private String initialContent;

    public LcdInputParam(int timeout, int keyValue, int minLength, int maxLength, DispType dispType, String firstLineText, String initialContent) {
        this.timeout = timeout;
        this.mode = keyValue;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.dispType = dispType;
        this.firstLineText = firstLineText;
        this.initialContent = initialContent;
    }

    @Override
    public CommandType createCodec() {
        return new SwipeCommand();
    }

    @ResponseEntity
    public static class KeyInputResult extends AbstractSuccessStatus {
        @InstructionField(codec = ByteArrayType.class, index = 1, description = "", maxLen = 512)
        private byte[] data;
        @InstructionField(codec = ByteCodec.class, index = 0, description = "返回的功能键", maxLen = 1, minLen = 1)
        private byte keyCode;
        @InstructionField(codec = ByteCodec.class, index = 2, description = "返回当前实际按键值", maxLen = 1, minLen = 1)
        private byte keyValue;

        public byte getKeyCode() {
            return this.keyCode;
        }

        public byte getKeyValue() {
            return this.keyValue;
        }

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

        public BigDecimal getAmount() {
            String value = getValue();
            return value == null ? null : new BigDecimal(value).divide(new BigDecimal("100")).setScale(2);
        }

        public BigDecimal getDecimalValue() {
            String value = getValue();
            return value == null ? null : new BigDecimal(value);
        }
    }

    @ResponseEntity
    public static class LcdInputResult extends AbstractContinuedStatus {
        @InstructionField(codec = ByteArrayType.class, index = 1, description = "", maxLen = 512)
        private byte[] data;
        @InstructionField(codec = ByteCodec.class, index = 0, description = "返回的功能键", maxLen = 1, minLen = 1)
        private byte funcKey;
        @InstructionField(codec = ByteCodec.class, index = 2, description = "返回当前实际按键值", maxLen = 1, minLen = 1)
        private Byte keyValue;

        public byte getFuncKey() {
            return this.funcKey;
        }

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
