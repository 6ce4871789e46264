/*
 * Requests deletion of a named file with code C1 07; the name is the only request field and the
 * reply carries just the inherited status.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

@Command(code = { (byte) 0xC1, 0x07 }, response = FileDelete.FileDeleteResponse.class)
public class FileDelete extends AbstractCommand {

	// The annotation caps the name at 128 but sets no minimum, unlike the fixed-width numeric
	// fields elsewhere.
	@CommandField(name = "文件名称", index = 0, maxLen = 128, type = StringSerializer.class)
	String name;

	public FileDelete(String name) {
		this.name = name;
	}

	@ResponseEntity
	public static class FileDeleteResponse extends AbstractSuccessStatus {

	}
}
