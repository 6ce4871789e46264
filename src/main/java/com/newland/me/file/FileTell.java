package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.CoordinateType;

/**
 * Request carrying command code C1 0A; reports the current pointer of an open handle.
 */
@Command(a = { (byte) 0xC1, 0x0A }, b = FileTellResponse.class)
public class FileTell extends BaseRequest {

	@Field(a = "文件句柄", b = 0, d = 2, e = 2, h = CoordinateType.class)
	int handle;

	public FileTell(int handle) {
		this.handle = handle;
	}

	@Body
	public static class FileTellResponse extends AbstractSuccessStatus {

		/**
		 * The position is two bytes wide, the same width as the handle and seek offset.
		 */
		@Field(a = "指针位置", b = 0, d = 2, e = 2, h = CoordinateType.class)
		int position;

		public int getPosition() {
			return position;
		}
	}
}
