/*
 * Byte source that channel handlers read from, into a whole buffer or a slice of it, and can
 * rewind to read data again; reads may fail with ChannelException or be interrupted.
 */
package com.newland.mtypex.status.channel;

import java.io.IOException;

/**
 * 流数据读取接口
 */
public interface StreamReader {

	public int read(byte[] buffer) throws ChannelException, IOException,
			InterruptedException;

	public int read(byte[] buffer, int offset, int length) throws ChannelException,
			IOException, InterruptedException;

	/** 
	 * 回退流的读取位置，以便重新读取数据
	 * @throws IOException
	 * @throws InterruptedException 
	 */
	public void rewind(int readLen) throws IOException, InterruptedException;
}
