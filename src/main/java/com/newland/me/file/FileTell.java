/*
 * Asks for the current pointer position of an open handle (code C1 0A); FileStream.getPosition
 * sends it and returns getPosition from the reply.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;

@Command(code = { (byte) 0xC1, 0x0A }, response = FileTell.FileTellResponse.class)
public class FileTell extends AbstractCommand {

	@CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
	int handle;

	public FileTell(int handle) {
		this.handle = handle;
	}

	@ResponseEntity
	public static class FileTellResponse extends AbstractSuccessStatus {

		/**
		 * The position comes back in two bytes, the same width FileSeek uses for its offset.
		 */
		@CommandField(name = "指针位置", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
		int position;

		public int getPosition() {
			return position;
		}
	}
}
