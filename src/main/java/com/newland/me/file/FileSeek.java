/*
 * Moves the file pointer of an open handle (code C1 05), sending the handle, the offset and a
 * one-byte seek mode in index order.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;
import codec.IntegerSerializer;

@Command(code = { (byte) 0xC1, 0x05 }, response = FileSeek.FileSeekResponse.class)
public class FileSeek extends AbstractCommand {

	@CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
	int handle;

	// The offset travels in two bytes like the handle; FileStream.seek passes its argument here
	// unchanged.
	@CommandField(name = "位移数", index = 1, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
	int offset;

	// The mode is passed through uninterpreted; FileStream.seek sends 1.
	@CommandField(name = "偏移模式", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
	int seekMode;

	public FileSeek(int handle, int offset, int seekMode) {
		this.handle = handle;
		this.offset = offset;
		this.seekMode = seekMode;
	}

	@ResponseEntity
	public static class FileSeekResponse extends AbstractSuccessStatus {

	}
}
