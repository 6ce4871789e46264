/*
 * Exposes file operations on a device by turning each one into a command object and sending it
 * through the DeviceExecutor given at construction. Rename, delete, existence and space lookups
 * each make one execute call and, where a value is returned, cast the response to the matching
 * response type; openFile instead builds a DeviceFile around the same executor and path.
 */
package device.buzzer;

import app.storage.FileHandle;
import app.storage.FileStore;

import com.newland.device.file.DeviceFile;
import com.newland.device.file.FileDeleteCommand;
import com.newland.device.file.FileExistsCommand;
import com.newland.device.file.FileRenameCommand;
import com.newland.device.file.FileSpaceQuery;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.executor.DeviceExecutor;
import com.newland.mtypex.AbstractDeviceOperation;

import java.nio.channels.FileChannel;

public class BuzzerModule extends AbstractDeviceOperation implements FileStore {

    /**
     * Set once in the constructor and shared by every command sent here and by each DeviceFile
     * that openFile creates.
     */
    private DeviceExecutor channel;

    public BuzzerModule(com.newland.mtypex.DeviceBase session, DeviceExecutor executor) {
        super(session);
        this.channel = executor;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_BUZZER;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public void createDir(String path) {
        throw new UnsupportedOperationException("not support yet!");
    }

    @Override
    public void moveFile(String source, String dest) {
        // The value execute returns is ignored, so the caller gets no result from the rename;
        // deleteFile below works the same way.
        channel.execute(new FileRenameCommand(source, dest));
    }

    @Override
    public void deleteFile(String pathOrName) {
        channel.execute(new FileDeleteCommand(pathOrName));
    }

    @Override
    public FileHandle openFile(String path) {
        // Each call builds a new DeviceFile; nothing in this method checks that the path exists.
        return new DeviceFile(channel, path);
    }

    @Override
    public FileChannel openChannel(String path) {
        return null;
    }

    @Override
    public int getTotalSize() {
        // Size and count use the same FileSpaceQuery request, but each getter sends its own. Reading both
        // costs two round trips, and the two values can describe different moments.
        FileSpaceQuery.FileSpaceResponse response =
                (FileSpaceQuery.FileSpaceResponse) channel.execute(new FileSpaceQuery());
        // Like exists, the cast needs a FileSpaceResponse back; another type throws
        // ClassCastException.
        return response.getTotalSpace();
    }

    @Override
    public int getFileCount() {
        FileSpaceQuery.FileSpaceResponse response =
                (FileSpaceQuery.FileSpaceResponse) channel.execute(new FileSpaceQuery());
        return response.getUsedSpace();
    }

    @Override
    public boolean exists(String path) {
        // The cast assumes the executor answers a FileExistsCommand request with a FileExistsResponse.
        // Any other type throws ClassCastException.
        FileExistsCommand.FileExistsResponse response =
                (FileExistsCommand.FileExistsResponse) channel.execute(new FileExistsCommand(path));
        return response.getExists();
    }
}
