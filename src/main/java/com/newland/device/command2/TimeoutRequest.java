package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.util.concurrent.TimeUnit;

import codec.IntegerSerializer;
import codec.StringSerializer;

/**
 * 开始菜单选择<br>
 * 指令代码：0xa1,0x11
 */
@Command(code = { (byte)0xa1,0x11},result = TimeoutRequest.MenuSelectResult.class)
public class TimeoutRequest extends BaseRequest {

    public TimeoutRequest(long timeout, TimeUnit timeUnit) {
        this.timeoutSeconds = (int) timeUnit.toSeconds(timeout);
    }

    @Field(index = 0, minLength = 1 ,maxLength = 1, serializer = IntegerSerializer.class,description = "")
    private int timeoutSeconds;

    @Response
    public static class MenuSelectResult extends AbstractSuccessStatus {

    	private static final int NO_MENU = 0xff;
    	private static final int MAC_ERROR = 0xfe;
		private static final int TIMEOUT_ERROR  = 0xfc;
		private static final int KEY_CANCEL = 0x1B;
        @Field(index = 0, minLength = 1 ,maxLength = 1, serializer = IntegerSerializer.class,description = "")
        private int keycode;

        @Field(index = 1, minLength = 5 ,maxLength = 5, serializer = StringSerializer.class,description = "返回的处理码")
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
