/*
 * Binds each of two transfer channels to a dotted lowercase code that getChannel returns.
 */
package com.fenbetor.onepay.sdk.enums;

public enum TransferChannel {
	
	ABC_XIAMEN_FUYOU("abc.xiamen.fuyou"),
	BOC_FUZHOU_XIEHE("boc.fuzhou.xiehe");
	
	private String channel;

	private TransferChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

}
