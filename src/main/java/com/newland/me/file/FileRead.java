/*
 * Reads bytes from an open handle with code C1 03, sending the handle and a requested length; the
 * reply's data array is what FileStream.read copies into the caller's buffer.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.TwoByteIntegerSerializer;

@Command(code = { (byte) 0xC1, 0x03 }, response = FileRead.FileReadResponse.class)
public class FileRead extends AbstractCommand {

	@CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
	int handle;

	// FileStream fills this from buffer.length, while the reply's data field is declared with
	// maxLen 1024.
	@CommandField(name = "读取长度", index = 1, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
	int length;

	public FileRead(int handle, int length) {
		this.handle = handle;
		this.length = length;
	}

	@ResponseEntity
	public static class FileReadResponse extends AbstractSuccessStatus {

		/**
		 * FileStream returns data.length as the read count, so this array's size, not the
		 * requested length, decides how many bytes the caller gets.
		 */
		@CommandField(name = "读取的数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
		byte[] data;

		public byte[] getData() {
			return data;
		}
	}
}
