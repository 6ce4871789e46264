package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.CoordinateType;
import codec.IntType;

@Command(a = { (byte) 0xC1, 0x05 }, b = FileSeekResponse.class)
public class FileSeek extends BaseRequest {

	@Field(a = "文件句柄", b = 0, d = 2, e = 2, h = CoordinateType.class)
	int handle;

	@Field(a = "位移数", b = 1, d = 2, e = 2, h = CoordinateType.class)
	int offset;

	@Field(a = "偏移模式", b = 2, d = 1, e = 1, h = IntType.class)
	int seekMode;

	public FileSeek(int handle, int offset, int seekMode) {
		this.handle = handle;
		this.offset = offset;
		this.seekMode = seekMode;
	}

	@Body
	public static class FileSeekResponse extends AbstractSuccessStatus {

	}
}
