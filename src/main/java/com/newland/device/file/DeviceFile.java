/*
 * Presents a file on the device as a FileHandle by sending one file command per call through the
 * DeviceExecutor. The constructor opens the file and keeps the returned handle. Position, read,
 * seek and close use that handle, while length is asked for by name. Nothing but the handle is
 * cached, so every call goes to the device.
 */
package com.newland.device.file;

import java.io.IOException;

import app.storage.FileHandle;
import com.newland.mtypex.executor.DeviceExecutor;
import com.newland.mtypex.status.Status2;

/**
 * {@link FileHandle}的实现类
 */
public class DeviceFile implements FileHandle {

    DeviceExecutor device;
    String name;
    /**
     * Stays -1 only until the open succeeds; otherwise the constructor throws before returning.
     */
    int handle = -1;

    public DeviceFile(DeviceExecutor device, String name) {
        this.device = device;
        this.name = name;
        Status2 status = device.execute(new FileOpenCommand(name, 1));
        // Throws whenever the status fails, whether or not it carries an error.
        if (!status.isSuccess())
            throw new RuntimeException(status.getError());
        // Cast without a type check; a success status of any other type would throw
        // ClassCastException.
        handle = ((FileOpenCommand.FileOpenResponse) status).getHandle();
    }

    @Override
    public int getPosition() {
        FilePositionCommand.FilePositionResponse response = (FilePositionCommand.FilePositionResponse)
                device.execute(new FilePositionCommand(handle));
        return response.getPosition();
    }

    @Override
    public void close() throws IOException {
        device.execute(new FileCloseCommand(handle));
    }

    @Override
    public int getHandler() {
        return this.handle;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int length() {
        final FileLengthCommand.FileLengthResponse response =
                (FileLengthCommand.FileLengthResponse) device.execute(new FileLengthCommand(name));
        return response.getLength();
    }

    @Override
    public void write(byte[] data) {
        // 不支持写入
    }

    @Override
    public int read(byte[] data) {
        final FileReadCommand.FileReadResponse response =
                (FileReadCommand.FileReadResponse) device.execute(new FileReadCommand(handle, data.length));
        byte[] read = response.getData();
        // Copies whatever the device returned to the front of data and returns that count, which
        // may be less than data.length.
        System.arraycopy(read, 0, data, 0, read.length);
        return read.length;
    }

    @Override
    public void seek(int position) {
        device.execute(new FileSeekCommand(handle, position, 1));
    }
}
