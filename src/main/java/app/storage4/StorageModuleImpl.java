/*
 * Failures reach callers in three ways. createFile turns any exception into false. readFile and
 * writeFile turn a null reply into a failure result. The remaining operations cast and read the
 * reply directly, so exceptions from execute reach the caller.
 */
package app.storage4;

import com.newland.device.storage.StorageCommands;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.storage.ReadFileResult;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.storage.WriteFileResult;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.AbstractDeviceOperation;

/**
 * Storage module that sends each file operation as a command object through execute and turns the
 * response into a result.
 */
public class StorageModuleImpl extends AbstractDeviceOperation implements app.storage3.StorageModule {

    private com.newland.mtype.log.Logger logger = com.newland.mtype.log.LoggerFactory.getLogger(StorageModuleImpl.class);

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
        // Catching Exception means a device error and an unexpected unchecked exception both just
        // yield false.
        try {
            this.execute(new StorageCommands.CreateFile(path, fileType, recordLen, maxRecord, charLen, numLen));
            // True only means that execute returned; its reply is not inspected.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public byte[] readSecureFile(String path, int index, String secKeyName, String ivName) {
        // The cast assumes this command's reply is a SecureData; any other reply type raises
        // ClassCastException.
        StorageCommands.ReadSecureFile.SecureData response = (StorageCommands.ReadSecureFile.SecureData) this.execute(new StorageCommands.ReadSecureFile(path, index, secKeyName, ivName));
        return response.getData();
    }

    @Override
    public int deleteFile(String path) {
        StorageCommands.DeleteFile.DeleteReply resp;
        resp = (StorageCommands.DeleteFile.DeleteReply) execute(new StorageCommands.DeleteFile(path));
        // The raw status code is handed back without interpretation.
        return resp.getStatus();
    }

    @Override
    public ReadFileResult readFile(String fileName, int offset, int length) {
        StorageCommands.ReadFile.ReadReply resp = (StorageCommands.ReadFile.ReadReply) this.execute(new StorageCommands.ReadFile(fileName, offset, length));
        // A null reply becomes CMD_READFILE_FAILED with length -1 and no data, instead of an
        // exception.
        if (resp != null) {
            return new ReadFileResult(resp.getResultCode(), resp.getLength(), resp.getData());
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
        StorageCommands.StatusReply response = (StorageCommands.StatusReply) this.execute(new StorageCommands.WriteSecureFile(secKeyName, offset, ivName, fileName, data));
        // The device's StorageResult is returned as is.
        return response.getResult();
    }

    @Override
    public boolean isSupported() {
        // Support is reported unconditionally, without querying the device.
        return true;
    }

    @Override
    public WriteFileResult writeFile(String fileName, int offset, byte[] data) {
        StorageCommands.WriteFile.WriteReply resp = (StorageCommands.WriteFile.WriteReply) execute(new StorageCommands.WriteFile(fileName, offset, data));
        // A null reply becomes CMD_WRITE_FAILED; otherwise the reply's own result code is wrapped.
        if (resp != null) {
            return new WriteFileResult(resp.getResultCode());
        } else {
            return new WriteFileResult(WriteFileResult.WriteFileResultCode.CMD_WRITE_FAILED);
        }
    }

    @Override
    public StorageResult saveFile(String fileName, byte[] data) {
        // Uses the same reply handling as writeSecureFile, written as a single expression.
        return ((StorageCommands.StatusReply) execute(new StorageCommands.SaveFile(fileName, data))).getResult();
    }
}
