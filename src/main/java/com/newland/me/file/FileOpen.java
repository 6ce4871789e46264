package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.CoordinateType;
import codec.IntType;
import codec.StringCodec;

/**
 * Request carrying command code C1 01; the handle in the response is the one later passed to read,
 * seek, tell and close.
 */
@Command(a = { (byte) 0xC1, 0x01 }, b = FileOpenResponse.class)
public class FileOpen extends BaseRequest {

	@Field(a = "文件名称", b = 0, d = 128, h = StringCodec.class)
	String name;

	// One-byte mode placed after the name; FileStream always sends 1.
	@Field(a = "打开模式", b = 1, d = 1, e = 1, h = IntType.class)
	int mode;

	public FileOpen(String name, int mode) {
		this.name = name;
		this.mode = mode;
	}

	@Body
	public static class FileOpenResponse extends AbstractSuccessStatus {

		/**
		 * The handle here is declared one byte long, while requests that take a handle send it as
		 * two bytes.
		 */
		@Field(a = "文件句柄", b = 0, d = 1, h = CoordinateType.class)
		int handle;

		public int getHandle() {
			return handle;
		}

	}
}
