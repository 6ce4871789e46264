/*
 * Asks whether a named file exists (code C1 08); the reply's single field is decoded by
 * BooleanSerializer into exists, which getExists returns.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.BooleanSerializer;
import codec.StringSerializer;

@Command(code = { (byte) 0xC1, 0x08 }, response = FileExists.FileExistsResponse.class)
public class FileExists extends AbstractCommand {

	@CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
	String name;

	public FileExists(String name) {
		this.name = name;
	}

	@ResponseEntity
	public static class FileExistsResponse extends AbstractSuccessStatus {

		/**
		 * Only maxLen is set, so the flag has an upper bound of one byte and no declared minimum.
		 */
		@CommandField(name = "文件存在标志", index = 0, maxLen = 1, type = BooleanSerializer.class)
		boolean exists;

		public boolean getExists() {
			return exists;
		}
	}
}
