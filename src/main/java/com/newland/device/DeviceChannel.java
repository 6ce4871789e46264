/*
 * Byte transport used by DeviceManager. connect returns a status code, write sends raw bytes, and
 * the read methods either fill the caller's buffer or throw TimeoutException when enough bytes do
 * not arrive in time.
 */
package com.newland.device;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public interface DeviceChannel {
	public int connect(Context context) throws IOException;
	public void close();
	
	public void write(byte[] data)throws IOException;
	public int readDefault(byte[] data) throws IOException,TimeoutException;
	public int read(byte[] data,long timeout,TimeUnit unit) throws IOException,TimeoutException;
	
	public void clearBuffer() throws IOException;
}
