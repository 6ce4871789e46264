/*
 * Builds the close request (code C1 02) for one handle, as returned in FileOpen's reply; the reply
 * adds no fields to the inherited success status.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;

@Command(code = { (byte) 0xC1, 0x02 }, response = FileClose.FileCloseResponse.class)
public class FileClose extends AbstractCommand {

	// Sent in a two-byte field, the same width every other command here uses for the handle.
	@CommandField(name = "文件句柄", index = 0, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
	int handle;

	public FileClose(int handle) {
		this.handle = handle;
	}

	@ResponseEntity
	public static class FileCloseResponse extends AbstractSuccessStatus {
	}
}
