/*
 * Requests a string of key presses. The constructor stores the input mode, length limits,
 * first-line format and text, and further settings in fields at CommandField indexes 0 to 6. The
 * Command annotation names KeyInputEvent as the response and KeyInputResult as the continued
 * status. Both decode a function key, a data block and a key value, and share helpers that read
 * the data as text, a plain decimal or an amount. createParser is overridden to return a
 * SwipeConfig.
 */
package com.newland.terminal.input;

import com.newland.c.swipe.SwipeConfig;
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

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.DispTypeEnumSerializer;
import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

/**
 * 输入一串按键 B103
 * */
@Command(code = { (byte) 0xb1, (byte) 0x03 }, response = KeyInputRequest.KeyInputEvent.class, continued = KeyInputRequest.KeyInputResult.class)
public class KeyInputRequest extends AbstractCommand{
	/** 输入模式-密码 **/
	public static final int MODE_PASSWORD = 1;
	/** 输入模式- 6+2 **/
	public static final int MODE_SIX_PLUS_TWO = 2;
	/** 输入模式- +2 **/
	public static final int MODE_PLUS_TWO = 3;
	/** 输入模式- +4 **/
	public static final int MODE_PLUS_FOUR = 4;
	
	// The MODE_ constants above are the named values for this field; the constructor passes any
	// int through into the four-byte field.
	@CommandField(index = 0, maxLen = 4 ,minLen = 4, type = FourByteIntegerSerializer.class, name = "")
    private int inputMode;
	
	@CommandField(index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class, name = "")
    private int flag;
	
	@CommandField(index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class , name = "字符输入最小长度")
    private int minLength;
	
	@CommandField(index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class, name = "字符输入最大长度")
    private int maxLength;
	
	@CommandField(index = 4, maxLen = 1, minLen = 1, type = DispTypeEnumSerializer.class, name = "首行显示内容格式")
    private DispType firstLineFormat;
	
	// maxLen caps this text at 20, while extraData below allows up to 512.
	@CommandField(index = 5, maxLen = 20, type = StringSerializer.class, name = "首行显示内容")
    private String firstLineText;
	
	@CommandField(index = 6, maxLen = 512, type = StringSerializer.class, name = "")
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

	// Returns a new SwipeConfig on each call.
	@Override
	public CommandType createParser() {
		return new SwipeConfig();
	}

	// Named as the continued status in the Command annotation, hence AbstractContinuedStatus,
	// whereas KeyInputEvent is the annotation's response type. Its keyValue is a boxed Byte with
	// no getter.
	@ResponseEntity
    public static class KeyInputResult extends AbstractContinuedStatus{
		
		@CommandField(index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class, name = "返回的功能键")
	    private byte functionKey;
		
		@CommandField(index = 1, maxLen = 512, type = ByteArraySerializer.class, name = "")
	    private byte[] data;
		
		@CommandField(index = 2, maxLen = 1, minLen = 1, type = ByteSerializer.class, name = "返回当前实际按键值")
		private Byte keyValue;
		
		public byte getFunctionKey() {
        	return functionKey;
        }
		

		/**
         * 获取以元为单位金额
         * @return
         */
        public BigDecimal getAmount() {
            // Reads the data as a decimal count of hundredths, so "12345" gives 123.45 and "100"
            // gives 1.00. Dividing by 100 always terminates, but setScale(2) without a rounding
            // mode throws ArithmeticException when more than two decimals remain, as with
            // "12.345". Non-numeric text throws NumberFormatException.
            String resultString = getDataString();
            if(resultString == null) {
                return null;
            }
            return new BigDecimal(resultString)
                    .divide(new BigDecimal("100"))
                    .setScale(2);
        }

        /**
         * Parses the whole data string as a BigDecimal without scaling, so "12345" stays 12345;
         * returns null when there is no data.
         */
        public BigDecimal getDataDecimal() {
            String resultString = getDataString();
            if(resultString == null) {
                return null;
            }
            return new BigDecimal(resultString);
        }

        public String getDataString() {
            // A null data field yields null, which getAmount and getDataDecimal pass on. An
            // UnsupportedEncodingException is wrapped as a DeviceRTException with code -100.
            if(data == null) {
                return null;
            }
            try {
                return new String(data, "");
            } catch (UnsupportedEncodingException e) {
                throw new DeviceRTException(-100,"encoding failed!",e);
            }
        }
	}
	
    @ResponseEntity
    public static class KeyInputEvent extends AbstractSuccessStatus{
    	
    	/**
    	 * Declared first but sits at index 1, between keyCode at 0 and keyValue at 2, the same
    	 * layout as KeyInputResult.
    	 */
    	@CommandField(index = 1, type = ByteArraySerializer.class, maxLen = 512,name = "")
        private byte[] data;
        
        @CommandField(index = 0, type = ByteSerializer.class, minLen = 1, maxLen = 1, name = "返回的功能键")
        private byte keyCode;
        
        @CommandField(index = 2, type = ByteSerializer.class, minLen = 1, maxLen = 1 , name = "返回当前实际按键值")
        private byte keyValue;

        public byte getKeyCode() {
            return keyCode;
        }

        /**
         * 获取金额
         * @return 金额
         */
        public BigDecimal getAmount() {
            // Same conversion as in KeyInputResult: "5" gives 0.05, and data with more than two
            // decimals after division makes setScale(2) throw ArithmeticException.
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
