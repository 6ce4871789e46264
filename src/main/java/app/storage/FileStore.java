package app.storage;

import java.nio.channels.FileChannel;

import terminal.BaseDevice;

/**
 * 文件储存接口
 **/
public interface FileStore extends BaseDevice {

    /**
     * 根据路径打开文件
     *
     * @param path 文件路径
     * @return FileHandle
     */
    FileHandle openFile(String path);

    /**
     * 根据路径打开文件通道
     *
     * @param path 文件路径
     * @return FileChannel
     */
    FileChannel openChannel(String path);

    /**
     * 创建目录
     *
     * @param dir 目录名
     */
    void createDir(String dir);

    /**
     * 删除文件或目录
     *
     * @param path 文件路径
     */
    void deleteFile(String path);

    /**
     * 将文件从源路径移到目的路径
     *
     * @param src  源路径
     * @param dest 目的路径
     */
    void moveFile(String src, String dest);

    /**
     * 检测某个文件或目录是否存在
     *
     * @param path 文件路径
     */
    boolean exists(String path);

    /**
     * 获取文件或目录的数目
     *
     * @return 文件/目录数目
     */
    int getFileCount();

    /**
     * 获取文件系统的存储容量
     *
     * @return 总容量
     */
    int getTotalSize();
}
