package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringCodec;

/**
 * Request carrying command code C1 09; renames by name, with old name as field 0 and new name as
 * field 1.
 */
@Command(a = { (byte) 0xC1, 0x09 }, b = FileRenameResponse.class)
public class FileRename extends BaseRequest {

	// Both names are strings of at most 128 bytes each.
	@Field(a = "原文件名", b = 0, d = 128, h = StringCodec.class)
	String oldName;

	@Field(a = "新文件名", b = 1, d = 128, h = StringCodec.class)
	String newName;

	public FileRename(String oldName, String newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	@Body
	public static class FileRenameResponse extends AbstractSuccessStatus {

	}
}
