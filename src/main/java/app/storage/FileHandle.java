package app.storage;

import java.io.Closeable;

/**
 * 文件句柄
 **/
public interface FileHandle extends Closeable {

    /**
     * 读
     *
     * @param dest 读缓冲区
     * @return 读取字节数
     */
    int read(byte[] dest);

    /**
     * 写
     *
     * @param src 写入源
     */
    void write(byte[] src);

    /**
     * 文件指针移动到指定位置
     *
     * @param position 移动到的位置
     */
    void seek(int position);

    /**
     * 获取文件长度
     *
     * @return 文件长度
     */
    int length();

    /**
     * 获取文件指针当前位置
     *
     * @return 当前位置
     */
    int getPosition();

    /**
     * 获取文件句柄
     *
     * @return 句柄
     */
    int getHandler();

    /**
     * 获取文件名
     *
     * @return 文件名
     */
    String getName();
}
