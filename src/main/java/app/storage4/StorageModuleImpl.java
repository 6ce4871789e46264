package app.storage4;

import com.newland.c.a.o.e_2;
import com.newland.c.a.o.f_2;
import com.newland.c.a.o.g_2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.storage.ReadFileResult;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.storage.WriteFileResult;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

/**
 * Storage module that sends each file operation as a command object through R3 and turns the
 * response into a result.
 */
public class StorageModuleImpl extends AbstractDeviceOperation implements app.storage3.StorageModule {

    private com.newland.mtype.log.Logger logger = com.newland.mtype.log.LoggerFactory.c(StorageModuleImpl.class);

    public StorageModuleImpl(DeviceBase device) {
        super(device);
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public boolean createFile(String path, int fileType, int recordLen, int maxRecord,
                              int charLen, int numLen) {
        // Any exception from the command is reported as false, and its cause is discarded.
        try {
            this.execute(new com.newland.c.a.o.d_2(path, fileType, recordLen, maxRecord, charLen, numLen));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public byte[] readSecureFile(String path, int index, String secKeyName, String ivName) {
        com.newland.c.a.o.b_2.a_2 response = (com.newland.c.a.o.b_2.a_2) this.execute(new com.newland.c.a.o.b_2(path, index, secKeyName, ivName));
        return response.a();
    }

    @Override
    public int deleteFile(String path) {
        com.newland.c.a.o.c_2.a_2 resp;
        resp = (com.newland.c.a.o.c_2.a_2) execute(new com.newland.c.a.o.c_2(path));
        // Returns the integer status from the response without mapping it.
        return resp.a();
    }

    @Override
    public ReadFileResult readFile(String fileName, int offset, int length) {
        e_2.a_2 resp = (e_2.a_2) this.execute(new e_2(fileName, offset, length));
        // A null response becomes CMD_READFILE_FAILED with length -1 and no data, so callers never
        // get a null result.
        if (resp != null) {
            return new ReadFileResult(resp.a(), resp.b(), resp.c());
        } else {
            return new ReadFileResult(ReadFileResult.ReadFileResultCode.CMD_READFILE_FAILED, -1, null);
        }
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_STORAGE;
    }

    @Override
    public StorageResult writeSecureFile(String secKeyName, int offset, String ivName, String fileName, byte[] data) {
        f_2.a_2 response = (f_2.a_2) this.execute(new f_2(secKeyName, offset, ivName, fileName, data));
        return response.a();
    }

    @Override
    public boolean isSupported() {
        // Always reports support; no device query is made.
        return true;
    }

    @Override
    public WriteFileResult writeFile(String fileName, int offset, byte[] data) {
        g_2.a_2 resp = (g_2.a_2) execute(new g_2(fileName, offset, data));
        // A null response becomes CMD_WRITE_FAILED rather than a null result.
        if (resp != null) {
            return new WriteFileResult(resp.a());
        } else {
            return new WriteFileResult(WriteFileResult.WriteFileResultCode.CMD_WRITE_FAILED);
        }
    }

    @Override
    public StorageResult saveFile(String fileName, byte[] data) {
        // Saves the whole file in one command, with no offset, and returns the device's status.
        return ((com.newland.c.a.o.a_2.a_3) execute(new com.newland.c.a.o.a_2(fileName, data))).a();
    }
}
