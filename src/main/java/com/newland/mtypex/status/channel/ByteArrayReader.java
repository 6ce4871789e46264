/*
 * StreamReader over an in-memory byte array; every read is passed to a ByteArrayInputStream.
 */
package com.newland.mtypex.status.channel;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ByteArrayReader implements StreamReader
{
	
	private ByteArrayInputStream byteArrayInputStream;

	@Override
	public int read(byte[] b) throws ChannelException, IOException,
			InterruptedException {
		// Returns -1 once all bytes have been read.
		return byteArrayInputStream.read(b);
	}

	@Override
	public int read(byte[] b, int off, int len) throws ChannelException,
			IOException, InterruptedException {
		return byteArrayInputStream.read(b, off, len);
	}
	
	public ByteArrayReader(byte[] data)
	{
		// The array is wrapped, not copied, so later changes to it show up in reads.
		byteArrayInputStream = new ByteArrayInputStream(data);
	}
	
	/** 
	 * 回到流的起始位置，重新读取全部数据；readLen未使用。
	 * @throws IOException
	 * @throws InterruptedException 
	 */
	@Override
	public void rewind(int readLen) throws IOException, InterruptedException {
		byteArrayInputStream.reset();
	}

}
