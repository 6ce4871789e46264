/*
 * Adapts the device file commands to the FileHandle interface. The constructor opens the file and
 * keeps the returned handle. Each later method sends one command over the shared DeviceExecutor
 * with that handle, except length, which queries by name.
 */
package com.newland.me.file;

import app.storage.FileHandle;

import com.newland.mtypex.executor.DeviceExecutor;
import com.newland.mtypex.status.Status2;

import java.io.IOException;

public class FileStream implements FileHandle {

	DeviceExecutor channel;

	/**
	 * Stays -1 until FileOpen succeeds; the constructor either replaces it or throws, so a
	 * constructed instance always holds the device's handle.
	 */
	int handle = -1;

	String name;

	public FileStream(DeviceExecutor channel, String name) {
		this.channel = channel;
		this.name = name;
		Status2 response = channel.execute(new FileOpen(name, 1));
		// Throws whenever the call failed, whether or not an error is present.
		if (!response.isSuccess()) {
			throw new RuntimeException(response.getError());
		}
		this.handle = ((FileOpen.FileOpenResponse) response).getHandle();
	}

	@Override
	public int getPosition() {
		// Relies on execute returning a FileTellResponse; any other status object makes the cast
		// throw ClassCastException.
		return ((FileTell.FileTellResponse) channel.execute(new FileTell(handle))).getPosition();
	}

	@Override
	public void close() throws IOException {
		channel.execute(new FileClose(handle));
	}

	@Override
	public int getHandler() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int length() {
		return ((FileLength.FileLengthResponse) channel.execute(new FileLength(name))).getLength();
	}

	@Override
	public int read(byte[] buffer) {
		byte[] data = ((FileRead.FileReadResponse) channel.execute(new FileRead(handle, buffer.length))).getData();
		// Copies only data.length bytes, so a 300-byte reply into a 512-byte buffer returns 300
		// and leaves buffer[300..511] unchanged; the reply must fit, as arraycopy throws
		// IndexOutOfBoundsException otherwise.
		System.arraycopy(data, 0, buffer, 0, data.length);
		return data.length;
	}

	@Override
	public void seek(int offset) {
		channel.execute(new FileSeek(handle, offset, 1));
	}

	@Override
	public void write(byte[] buffer) {

	}

}
