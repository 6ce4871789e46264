/*
 * Renames a file (code C1 09) by sending the old name at index 0 and the new name at index 1. Both
 * names are capped at 128 by their annotations, and the reply holds only the inherited status.
 */
package com.newland.me.file;

import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

@Command(code = { (byte) 0xC1, 0x09 }, response = FileRename.FileRenameResponse.class)
public class FileRename extends AbstractCommand {

	@CommandField(name = "原文件名", index = 0, maxLen = 128, type = StringSerializer.class)
	String oldName;

	@CommandField(name = "新文件名", index = 1, maxLen = 128, type = StringSerializer.class)
	String newName;

	public FileRename(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	@ResponseEntity
	public static class FileRenameResponse extends AbstractSuccessStatus {

	}
}
