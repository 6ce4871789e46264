/*
 * Sends one four-byte integer at index 0, passed unchanged from the constructor, under code
 * 0xB1,0x02; the reply decodes a one-byte key code that getKeyCode returns.
 */
package com.newland.terminal.input;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;

@Command(code = { (byte) 0xB1, 0x02 }, response = KeyTimeoutRequest.KeyTimeoutResult.class)
public class KeyTimeoutRequest extends AbstractCommand {

	// Package-private rather than private like the other fields, so code in this package can reach
	// it directly.
	@CommandField(index = 0, minLen = 4, maxLen = 4, type = FourByteIntegerSerializer.class, name = "")
	int value;

	public KeyTimeoutRequest(int value) {
		this.value = value;
	}

	@ResponseEntity
	public static class KeyTimeoutResult extends AbstractSuccessStatus {

		@CommandField(index = 0, minLen = 1, maxLen = 1, type = IntegerSerializer.class, name = "")
		private int keyCode;
		
		public int getKeyCode(){
			return keyCode;
		}
	}
}
