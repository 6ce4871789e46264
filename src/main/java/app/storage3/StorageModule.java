/*
 * Declares the file storage operations a terminal device offers on top of BaseDevice: creating and
 * deleting named files, saving whole contents, reading and writing at byte offsets, and secure
 * variants that take PIN and MAC key strings.
 */
package app.storage3;

import com.newland.mtype.module.common.storage.ReadFileResult;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.storage.WriteFileResult;

import terminal.BaseDevice;

public interface StorageModule extends BaseDevice {

    public boolean createFile(String fileName, int fileSize, int storageType,
                              int backupCount, int timeoutDays, int offsetByte);

    public int deleteFile(String fileName);

    public StorageResult saveFile(String fileName, byte[] writeByte);

    public StorageResult writeSecureFile(String fileName, int offsetByte, String pinKey,
                                         String macKey, byte[] writeByte);

    /**
     * Unlike readFile, the secure read returns raw bytes instead of a result object and takes no
     * offset.
     */
    public byte[] readSecureFile(String fileName, int readByte, String pinKey, String macKey);

    public ReadFileResult readFile(String fileName, int readByte, int offsetByte);

    public WriteFileResult writeFile(String fileName, int offsetByte, byte[] writeByte);

}
