package com.newland.me.file;

import com.newland.mtypex.Protocol.Body;
import com.newland.mtypex.Protocol.Command;
import com.newland.mtypex.Protocol.Field;
import com.newland.mtypex.command.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringCodec;

/**
 * Request carrying command code C1 07, sent by file name rather than by handle; no open handle is
 * needed.
 */
@Command(a = { (byte) 0xC1, 0x07 }, b = FileDeleteResponse.class)
public class FileDelete extends BaseRequest {

	// Name is encoded as a string of at most 128 bytes.
	@Field(a = "文件名称", b = 0, d = 128, h = StringCodec.class)
	String name;

	public FileDelete(String name) {
		this.name = name;
	}

	@Body
	public static class FileDeleteResponse extends AbstractSuccessStatus {

	}
}
