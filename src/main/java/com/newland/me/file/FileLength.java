package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.LongType;
import codec.StringCodec;

/**
 * Request carrying command code C1 06; queries the size of a file by name, so the file need not be
 * open.
 */
@Command(a = { (byte) 0xC1, 0x06 }, b = FileLengthResponse.class)
public class FileLength extends BaseRequest {

	@Field(a = "文件名称", b = 0, d = 128, h = StringCodec.class)
	String name;

	public FileLength(String name) {
		this.name = name;
	}

	@Body
	public static class FileLengthResponse extends AbstractSuccessStatus {

		/**
		 * The length is decoded from 8 bytes but held in an int.
		 */
		@Field(a = "文件长度", b = 0, d = 8, e = 8, h = LongType.class)
		int length;

		public int getLength() {
			return length;
		}
	}
}
