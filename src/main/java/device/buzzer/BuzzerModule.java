package device.buzzer;

import app.storage.FileHandle;
import app.storage.FileStore;

import com.newland.device.file.c_2;
import com.newland.device.file.f_2;
import com.newland.device.file.i_2;
import com.newland.device.file.k_2;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.executor.DeviceExecutor;
import com.newland.mtypex.AbstractDeviceOperation;

import java.nio.channels.FileChannel;

/**
 * Every file operation is sent as one request through the executor given to the constructor.
 */
public class BuzzerModule extends AbstractDeviceOperation implements FileStore {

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
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getStatus() {
        return null;
    }

    @Override
    public void createDir(String path) {
        channel.a(new com.newland.c.a.d.b_2(path));
    }

    @Override
    public void moveFile(String source, String dest) {
        channel.a(new f_2(source, dest));
    }

    @Override
    public void deleteFile(String pathOrName) {
    }

    @Override
    public FileHandle openFile(String path) {
        return new k_2(channel, path);
    }

    @Override
    public FileChannel openChannel(String path) {
        return null;
    }

    @Override
    public int getTotalSize() {
        // Size and count use the same i_2 request, but each getter sends its own. Reading both
        // costs two round trips, and the two values can describe different moments.
        i_2.a_2 response =
                (i_2.a_2) channel.a(new i_2());
        return response.c();
    }

    @Override
    public int getFileCount() {
        i_2.a_2 response =
                (i_2.a_2) channel.a(new i_2());
        return response.a();
    }

    @Override
    public boolean exists(String path) {
        // The cast assumes the executor answers a c_2 request with a c_2.a_2 response. Any other
        // type throws ClassCastException.
        c_2.a_2 response =
                (c_2.a_2) channel.a(new c_2(path));
        return response.a();
    }
}
