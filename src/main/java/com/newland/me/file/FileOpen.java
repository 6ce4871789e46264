/*
 * Opens a named file on the device with code C1 01, sending the name and then a one-byte mode. The
 * handle in the reply is the value later passed to FileRead, FileSeek, FileTell and FileClose.
 * FileStream's constructor is the caller shown here, and it passes mode 1.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.TwoByteIntegerSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

@Command(code = { (byte) 0xC1, 0x01 }, response = FileOpen.FileOpenResponse.class)
public class FileOpen extends AbstractCommand {

	@CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
	String name;

	// The mode is not interpreted here; the caller's int goes out in a one-byte field.
	@CommandField(name = "打开模式", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
	int mode;

	public FileOpen(String name, int mode) {
		this.name = name;
		this.mode = mode;
	}

	@ResponseEntity
	public static class FileOpenResponse extends AbstractSuccessStatus {

		/**
		 * The handle here is declared two bytes long, matching requests that take a handle, which
		 * send it as two bytes.
		 */
		@CommandField(name = "文件句柄", index = 0, maxLen = 2, type = TwoByteIntegerSerializer.class)
		int handle;

		public int getHandle() {
			return handle;
		}

	}
}
