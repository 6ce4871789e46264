package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArrayType;
import codec.CoordinateType;

/**
 * Request carrying command code C1 03; reads up to length bytes from the current pointer of an
 * open handle.
 */
@Command(a = { (byte) 0xC1, 0x03 }, b = FileReadResponse.class)
public class FileRead extends BaseRequest {

	@Field(a = "文件句柄", b = 0, d = 2, e = 2, h = CoordinateType.class)
	int handle;

	@Field(a = "读取长度", b = 1, d = 2, e = 2, h = CoordinateType.class)
	int length;

	public FileRead(int handle, int length) {
		this.handle = handle;
		this.length = length;
	}

	@Body
	public static class FileReadResponse extends AbstractSuccessStatus {

		/**
		 * The returned data may be shorter than the requested length and is bounded at 1024 bytes.
		 */
		@Field(a = "读取的数据", b = 0, d = 1024, h = ByteArrayType.class)
		byte[] data;

		public byte[] getData() {
			return data;
		}
	}
}
