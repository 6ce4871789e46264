package com.newland.terminal.input;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

@Command(code = { (byte) 0xB1, 0x01 }, result = KeyCodeRequest.KeyCodeResult.class)
public class KeyCodeRequest extends BaseRequest{
	@Response
	public static class KeyCodeResult extends AbstractSuccessStatus {

		@Field(index = 0, minLength = 1, maxLength = 1, serializer = IntegerSerializer.class, description = "")
		private int keyCode;
		
		public int getKeyCode(){
			return keyCode;
		}
	}
}
