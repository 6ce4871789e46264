/*
 * Implements DeviceChannel over an Android LocalSocket obtained from a system service looked up by
 * name, and all reads and writes go through that socket's streams. Reads busy-poll available()
 * until the whole buffer can be filled, so callers get either a full buffer or a TimeoutException.
 * close resets every field to null, after which each I/O method throws IOException until connect
 * succeeds again.
 */
package com.newland.device;

import android.content.Context;
import android.net.LocalSocket;
import android.newland.l_2;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocalSocketChannel implements DeviceChannel {
	private static final String TAG = "f";
	private l_2 service = null;
	private LocalSocket socket = null;

	private InputStream input = null;
	private OutputStream output = null;

	private final static int DEFAULT_READ_TIMEOUT = 10;

	@Override
	public int connect(Context context) throws IOException {
		// When the first service call returns non-zero, that value is returned and no socket is
		// opened.
		service = (l_2) context.getSystemService("k21_service");
		int result = service.e();
		if(result!=0)return result;
		socket = service.a(context);
		if (socket == null) {
			throw new IOException("Device connect exception");
		}
		input = socket.getInputStream();
		output = socket.getOutputStream();
		
		return result;
	}
	@Override
	public int readDefault(byte[] buffer) throws IOException,TimeoutException {
		return this.read(buffer, DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
	}

	@Override
	public int read(byte[] buffer,long timeout, TimeUnit timeUnit) throws IOException,TimeoutException {
		if(input==null)
			throw new IOException("No socket is connected!");
		/** busy waiting for result*/
		int timeoutmillis = (int) timeUnit.toMillis(timeout);
		long currentTime = System.currentTimeMillis();
		// Polls every 1 ms and issues a single read once enough bytes are available. The return
		// value is that read's count.
		while(input.available()<buffer.length){
			if(System.currentTimeMillis() - currentTime>timeoutmillis)throw new TimeoutException("Read buffer timeout！");
			SystemClock.sleep(1);
		}
		return input.read(buffer);
	}
	@Override
	public void clearBuffer() throws IOException {
		if(input==null)
			throw new IOException("No socket is connected!");
		// Drains in chunks of up to 512 bytes. It stops only after 10 consecutive empty 1 ms
		// polls, and any new data resets the count, so steady traffic keeps it reading.
		byte[] buff = new byte[512];
		int failTime = 10;
		int available = 0;
		while(failTime>0){
			available = input.available();
			if(available>0){
				input.read(buff, 0, available>512?512:available);
				new StringBuilder("{clearBuffer}").append(util.HexUtil2.bytesToHex(buff));
				failTime = 10;
			}else{
				SystemClock.sleep(1);
				failTime--;
			}
		}
	}
	@Override
	public void close() {
		// The finally block nulls the fields even when a close throws, so later calls see a
		// disconnected channel.
		try {
			if(input != null)input.close();
			if(output != null)output.close();
			if(socket != null)socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			input = null;
			output = null;
			socket = null;
		}
	}

	@Override
	public void write(byte[] data) throws IOException {
		if(output == null)throw new IOException("No socket is connected!");
		output.write(data);
	}

}
