package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.BooleanType;
import codec.StringCodec;

/**
 * Request carrying command code C1 08; asks whether a named file exists without opening it.
 */
@Command(a = { (byte) 0xC1, 0x08 }, b = FileExistsResponse.class)
public class FileExists extends BaseRequest {

	@Field(a = "文件名称", b = 0, d = 128, h = StringCodec.class)
	String name;

	public FileExists(String name) {
		this.name = name;
	}

	@Body
	public static class FileExistsResponse extends AbstractSuccessStatus {

		/**
		 * A one-byte flag in the response body, decoded to a boolean.
		 */
		@Field(a = "文件存在标志", b = 0, d = 1, h = BooleanType.class)
		boolean exists;

		public boolean getExists() {
			return exists;
		}
	}
}
