package com.newland.terminal.input;

import com.newland.c.swipe.SwipeConfig;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.ExtendedRequest;
import com.newland.mtypex.status.AbstractContinuedStatus;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.DispTypeEnumSerializer;
import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

/**
 * 输入一串按键 B103
 * */
@Command(code = { (byte) 0xb1, (byte) 0x03 }, result = KeyInputRequest.KeyInputEvent.class, continued = KeyInputRequest.KeyInputResult.class)
public class KeyInputRequest extends ExtendedRequest{
	/** 输入模式-密码 **/
	public static final int MODE_PASSWORD = 1;
	/** 输入模式- 6+2 **/
	public static final int MODE_SIX_PLUS_TWO = 2;
	/** 输入模式- +2 **/
	public static final int MODE_PLUS_TWO = 3;
	/** 输入模式- +4 **/
	public static final int MODE_PLUS_FOUR = 4;
	
	@Field(index = 0, maxLength = 4 ,minLength = 4, serializer = FourByteIntegerSerializer.class, description = "")
    private int inputMode;
	
	@Field(index = 1, maxLength = 1, minLength = 1, serializer = IntegerSerializer.class, description = "")
    private int flag;
	
	@Field(index = 2, maxLength = 1, minLength = 1, serializer = IntegerSerializer.class , description = "字符输入最小长度")
    private int minLength;
	
	@Field(index = 3, maxLength = 1, minLength = 1, serializer = IntegerSerializer.class, description = "字符输入最大长度")
    private int maxLength;
	
	@Field(index = 4, maxLength = 1, minLength = 1, serializer = DispTypeEnumSerializer.class, description = "首行显示内容格式")
    private DispType firstLineFormat;
	
	@Field(index = 5, maxLength = 20, serializer = StringSerializer.class, description = "首行显示内容")
    private String firstLineText;
	
	@Field(index = 6, maxLength = 512, serializer = StringSerializer.class, description = "")
    private String extraData;

	public KeyInputRequest(int inputMode, int flag, int minLength, int maxLength, DispType firstLineFormat, String firstLineText, String extraData) {
		super();
		this.inputMode = inputMode;
		this.flag = flag;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.firstLineFormat = firstLineFormat;
		this.firstLineText = firstLineText;
		this.extraData = extraData;
	}

	@Override
	public CommandType createResponse() {
		return new SwipeConfig();
	}

	@Response
    public static class KeyInputResult extends AbstractContinuedStatus{
		
		@Field(index = 0, maxLength = 1, minLength = 1, serializer = ByteSerializer.class, description = "返回的功能键")
	    private byte functionKey;
		
		@Field(index = 1, maxLength = 512, serializer = ByteArraySerializer.class, description = "")
	    private byte[] data;
		
		@Field(index = 2, maxLength = 1, minLength = 1, serializer = ByteSerializer.class, description = "返回当前实际按键值")
		private Byte keyValue;
		
		public byte getFunctionKey() {
        	return functionKey;
        }
		

		/**
         * 获取以元为单位金额
         * @return
         */
        public BigDecimal getAmount() {
            String resultString = getDataString();
            if(resultString == null) {
                return null;
            }
            return new BigDecimal(resultString)
                    .divide(new BigDecimal("100"))
                    .setScale(2);
        }

        public BigDecimal getDataDecimal() {
            String resultString = getDataString();
            if(resultString == null) {
                return null;
            }
            return new BigDecimal(resultString);
        }

        public String getDataString() {
            if(keyValue == null) {
                return null;
            }
            try {
                return new String(new byte[] { keyValue }, "");
            } catch (UnsupportedEncodingException e) {
                throw new DeviceRTException(-100,"encoding failed!",e);
            }
        }
	}
	
    @Response
    public static class KeyInputEvent extends AbstractSuccessStatus{
    	
    	@Field(index = 1, serializer = ByteArraySerializer.class, maxLength = 512,description = "")
        private byte[] data;
        
        @Field(index = 0, serializer = ByteSerializer.class, minLength = 1, maxLength = 1, description = "返回的功能键")
        private byte keyCode;
        
        @Field(index = 2, serializer = ByteSerializer.class, minLength = 1, maxLength = 1 , description = "返回当前实际按键值")
        private byte keyValue;

        public byte getKeyCode() {
            return keyCode;
        }

        /**
         * 获取金额
         * @return 金额
         */
        public BigDecimal getAmount() {
            String resultString = getDataString();
            if(resultString == null) {
                return null;
            }
            return new BigDecimal(resultString)
                    .divide(new BigDecimal("100"))
                    .setScale(2);
        }

        public BigDecimal getDataDecimal() {
            String resultString = getDataString();
            if(resultString == null) {
                return null;
            }
            return new BigDecimal(resultString);
        }

        public String getDataString() {
            if(data == null) {
                return null;
            }
            try {
                return new String(data, "");
            } catch (UnsupportedEncodingException e) {
                throw new DeviceRTException(-100,"encoding failed!",e);
            }
        }

		public byte getKeyValue() {
			return keyValue;
		}
       
    }
}
