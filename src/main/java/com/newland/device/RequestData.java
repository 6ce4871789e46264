/*
 * Wrapper around the bytes of one request frame; sendCommand checks its STX and ETX layout.
 */
package com.newland.device;

public class RequestData {
	private byte[] data;

	public RequestData(byte[] data) {
		super();
		this.data = data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

}
