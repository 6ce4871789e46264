package com.newland.mtypex.status.channel;

import com.newland.mtypex.CommandType;

import java.io.IOException;

/**
 * channel层回调处理接口
 */
public interface ChannelHandler {
	/**
	 * 回传设备响应数据和最终状态
	 */
	public void onResponse(CommandType commandType, byte[] data, ResponseStatus status);

	/**
	 * 读取指定长度的数据
	 */
	public byte[] readBytes(int length, CommandType commandType);

	/**
	 * 处理流数据
	 *
	 * @throws ChannelException
	 *             底层传输异常
	 * @throws IOException
	 *             输入输出异常
	 * @throws InterruptedException
	 *             线程问题
	 */
	public void process(StreamReader dataReader, PairHandler resopnseWriter)
			throws ChannelException, IOException, InterruptedException;
}
