/*
 * Appends lines to text files and reads them back, each file named by a directory plus a file name
 * joined with the platform separator. appendLine creates the directory and file first, then opens
 * the file in rwd mode, seeks to its end and writes the line with a CRLF ending. readFile returns
 * the text with every line ending in LF. Failures are printed and swallowed, so appendLine returns
 * quietly and readFile returns whatever it had read, or an empty string.
 */
package app.storage2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * 字符文本文件
 */

public class FileUtils {

    // 确保目录存在
    private static void ensureDirectory(String dir) {
        try {
            File f = new File(dir);
            // mkdir creates only the last level; when parents are missing, appendLine's mkdirs on
            // the file's parent covers them.
            if(!f.exists()) f.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 添加一行字符串到文件
    public static void appendLine(String content, String dir,
        String subjectOperationName) {
        createFile(dir, subjectOperationName);
        String filename = dir + File.separator + subjectOperationName;
        // readLine drops the terminator, so appending "a" twice stores "a\r\na\r\n" and readFile
        // returns "a\na\n".
        String str = content + "\r\n";
        try {
            File file = new File(filename);
            if (!file.exists()) {
                File parentDir = file.getParentFile();
                parentDir.mkdirs();
                file.createNewFile();
            }
            // Mode rwd writes each content update to the storage device before write returns.
            RandomAccessFile randomFile = new RandomAccessFile(file, "rwd");
            // Seeking to the current length makes the write an append; without it the bytes would
            // overwrite the file from the start.
            randomFile.seek(file.length());
            // Encoded with the platform default charset, the same one readFile's InputStreamReader
            // uses for decoding.
            randomFile.write(str.getBytes());
            randomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 创建目录下的文件
    private static File createFile(String dir, String subjectOperationName) {
        ensureDirectory(dir);
        File file = null;
        try {
            file = new File(dir + File.separator + subjectOperationName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 读取文件
    public static String readFile(String dir, String subjectOperationName) {
        File file = new File(dir + File.separator + subjectOperationName);
        if (file.isDirectory()) {
            // A directory path yields an empty string, the same result as a missing file.
            return "";
        }
        String ret = "";
        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            try {
                String _line;
                while ((_line = br.readLine()) != null)
                    ret += _line + "\n";
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
