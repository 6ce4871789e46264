package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.CoordinateType;

/**
 * Request carrying command code C1 02; the device answers with a FileCloseResponse. The handle is
 * one returned earlier by FileOpen.
 */
@Command(a = { (byte) 0xC1, 0x02 }, b = FileCloseResponse.class)
public class FileClose extends BaseRequest {

	@Field(a = "文件句柄", b = 0, d = 2, e = 2, h = CoordinateType.class)
	int handle;

	public FileClose(int handle) {
		this.handle = handle;
	}

	// Response carries no fields; only the success status matters.
	@Body
	public static class FileCloseResponse extends AbstractSuccessStatus {
	}
}
