/*
 * Declares command 0xB1,0x01 with no request fields; the reply decodes a single one-byte key code
 * at index 0, which getKeyCode returns unchanged.
 */
package com.newland.terminal.input;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

@Command(code = { (byte) 0xB1, 0x01 }, response = KeyCodeRequest.KeyCodeResult.class)
public class KeyCodeRequest extends AbstractCommand{
	@ResponseEntity
	public static class KeyCodeResult extends AbstractSuccessStatus {

		@CommandField(index = 0, minLen = 1, maxLen = 1, type = IntegerSerializer.class, name = "")
		private int keyCode;
		
		public int getKeyCode(){
			return keyCode;
		}
	}
}
