/*
 * Queries a file's length by name rather than by handle (code C1 06), so no open handle is needed;
 * FileStream.length sends it this way.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.EightByteIntegerSerializer;
import codec.StringSerializer;

@Command(code = { (byte) 0xC1, 0x06 }, response = FileLength.FileLengthResponse.class)
public class FileLength extends AbstractCommand {

	@CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
	String name;

	public FileLength(String name) {
		this.name = name;
	}

	@ResponseEntity
	public static class FileLengthResponse extends AbstractSuccessStatus {

		/**
		 * The length arrives in an eight-byte field, the same width as DiskSpaceQuery's counters.
		 */
		@CommandField(name = "文件长度", index = 0, maxLen = 8, minLen = 8, type = EightByteIntegerSerializer.class)
		int length;

		public int getLength() {
			return length;
		}
	}
}
