/*
 * Receives a request together with its response, marked as accepted or rejected.
 */
package com.newland.mtypex.status.channel;

/**
 * 流数据响应写接口
 */
public interface PairHandler {

	public void accept(byte[] reqData,byte[] respData);

	public void reject(byte[] reqData,byte[] respData);
}
