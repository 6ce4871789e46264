package com.newland.terminal.input;

import com.newland.mtypex.Command;
import com.newland.mtypex.Field;
import com.newland.mtypex.Response;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;

@Command(code = { (byte) 0xB1, 0x02 }, result = KeyTimeoutRequest.KeyTimeoutResult.class)
public class KeyTimeoutRequest extends BaseRequest {

	@Field(index = 0, minLength = 4, maxLength = 4, serializer = FourByteIntegerSerializer.class, description = "")
	int value;

	public KeyTimeoutRequest(int value) {
		this.value = value;
	}

	@Response
	public static class KeyTimeoutResult extends AbstractSuccessStatus {

		@Field(index = 0, minLength = 1, maxLength = 1, serializer = IntegerSerializer.class, description = "")
		private int keyCode;
		
		public int getKeyCode(){
			return keyCode;
		}
	}
}
