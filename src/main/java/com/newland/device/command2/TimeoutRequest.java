/*
 * Starts a menu selection with a timeout and decodes the outcome. The request sends the timeout as
 * one byte of whole seconds, and the reply holds a one-byte key code and a five-character
 * processing code. The is-methods classify the key code against four fixed values, and getKeyCode
 * returns it raw.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.concurrent.TimeUnit;

import codec.IntegerSerializer;
import codec.StringSerializer;

/**
 * 开始菜单选择<br>
 * 指令代码：0xa1,0x11
 */
@Command(code = { (byte)0xa1,0x11},response = TimeoutRequest.MenuSelectResult.class)
public class TimeoutRequest extends AbstractCommand {

    public TimeoutRequest(long timeout, TimeUnit timeUnit) {
        // toSeconds truncates, so 2500 ms becomes 2; the int result then goes into a one-byte
        // field.
        this.timeoutSeconds = (int) timeUnit.toSeconds(timeout);
    }

    @CommandField(index = 0, minLen = 1 ,maxLen = 1, type = IntegerSerializer.class,name = "")
    private int timeoutSeconds;

    @ResponseEntity
    public static class MenuSelectResult extends AbstractSuccessStatus {

    	private static final int NO_MENU = 0xff;
    	private static final int MAC_ERROR = 0xfe;
		private static final int TIMEOUT_ERROR  = 0xfc;
		private static final int KEY_CANCEL = 0x1B;
        /**
         * At most one of the four is-methods is true for a given key code, since each tests a
         * distinct value; any other code makes all four false.
         */
        @CommandField(index = 0, minLen = 1 ,maxLen = 1, type = IntegerSerializer.class,name = "")
        private int keycode;

        /**
         * Five characters wide, the same width MenuLoadRequest pads menu codes to.
         */
        @CommandField(index = 1, minLen = 5 ,maxLen = 5, type = StringSerializer.class,name = "返回的处理码")
        private String eCode;
        
        /**
         * 取消
         * @return
         */
        public boolean isCancel(){
        	return keycode == KEY_CANCEL;
        }

        /**
         * 没有可选择的菜单
         * @return
         */
        public boolean isNoMenu(){
            return keycode == NO_MENU;
        }

        /**
         * MAC错误
         * @return
         */
        public boolean isMacError(){
            return keycode == MAC_ERROR;
        }

        /**
         * 超时
         * @return
         */
        public boolean isTimeoutError(){
            return keycode == TIMEOUT_ERROR;
        }
        /**
         * 获取处理码
         * @return
         */
        public String getErrorCode(){
            return eCode;
        }
        
        public int getKeyCode(){
        	return keycode;
        }

    }

}
